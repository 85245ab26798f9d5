package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.veldafen.customer.net.data.PostedItem;
import com.veldafen.customer.net.req.GetPostListByStoreIdOrTechIdReq;
import com.veldafen.customer.net.req.PostListReq;
import com.veldafen.customer.net.res.GetPostListByStoreIdOrTechIdRes;
import com.veldafen.customer.net.res.PostListRes;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

import unnamed.RecommendListAdapter;

/**
 * Users' posts about a store (storeId), a technician (techId) or by a user (userId); the owner
 * sets one id (-1 = not given) and calls refresh. A row opens the post.
 */
public class FragmentRecommendList extends FragmentPagedList<PostedItem> {
	public long storeId = -1;
	public long techId = -1;
	public long userId = -1;

	@Override
	protected ExtendedBaseAdapter<PostedItem> createAdapter() {
		return new RecommendListAdapter(mActivity);
	}

	@Override
	protected CommonReq createReq(int page) {
		if (userId > 0) {
			PostListReq req = new PostListReq(userId);
			req.page = page;
			req.pageSize = PAGE_SIZE;
			return req;
		}
		GetPostListByStoreIdOrTechIdReq req = new GetPostListByStoreIdOrTechIdReq();
		req.type = storeId > 0 ? GetPostListByStoreIdOrTechIdReq.TYPE_STORE : GetPostListByStoreIdOrTechIdReq.TYPE_TECH;
		req.id = storeId > 0 ? storeId : techId;
		req.page = page;
		req.pageSize = PAGE_SIZE;
		return req;
	}

	@Override
	protected List<PostedItem> getData(CommonRes res) {
		return res instanceof PostListRes ? ((PostListRes) res).data : ((GetPostListByStoreIdOrTechIdRes) res).data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openPost(this, mAdapter.getItem(position));
	}

	/**
	 * Opens a post of a list row (null: the row is no post).
	 */
	static void openPost(Fragment fragment, PostedItem item) {
		if (item != null) fragment.startActivity(new Intent(fragment.getActivity(), PostedDetailActivity.class).putExtra("post_id", item.pid));
	}
}
