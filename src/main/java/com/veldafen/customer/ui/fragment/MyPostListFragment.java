package com.veldafen.customer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.veldafen.customer.net.data.PostedItem;
import com.veldafen.customer.net.req.MyPostListReq;
import com.veldafen.customer.net.res.MyPostListRes;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

import unnamed.RecommendListAdapter;

/**
 * The user's own posts (list type MyPostListReq.TYPE_MY) or the posts the user took part in
 * (TYPE_PARTAKE); the owner sets the type and calls loadData. A row opens the post.
 */
public class MyPostListFragment extends FragmentPagedList<PostedItem> {
	private int mListType = MyPostListReq.TYPE_MY;

	public void setListType(int listType) {
		mListType = listType;
	}

	@Override
	protected ExtendedBaseAdapter<PostedItem> createAdapter() {
		return new RecommendListAdapter(mActivity);
	}

	@Override
	protected CommonReq createReq(int page) {
		MyPostListReq req = new MyPostListReq();
		req.listType = mListType;
		req.page = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected List<PostedItem> getData(CommonRes res) {
		return ((MyPostListRes) res).data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentRecommendList.openPost(this, mAdapter.getItem(position));
	}
}
