/*
 * Loads the first page of up to ten stores and shows them in a list. It then gives the list a
 * fixed height equal to the sum of its rows, so every row is laid out at once. A successful
 * response shows and fills the section, and a failed one hides it. After either result a
 * FragmentHome parent is told that the refresh has finished. Tapping a row opens that store's
 * detail screen, and "more" opens the salon list with DISPLAY_PAGE 0.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.req.ListStoreServiceReq;
import com.veldafen.customer.net.res.ListStoreServiceRes;
import com.veldafen.customer.ui.activity.ActivityHairSalonList;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.adapter.ShangJiaListAdapter;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

public class PopStoresFragment extends FragmentBase implements RPCListener, AdapterView.OnItemClickListener, View.OnClickListener
{
    private ExtendedListView lvStores;
    private ShangJiaListAdapter storesAdapter;
    private View view;
    /**
     * Handle of the latest store request, matched by identity in onRequestOK.
     */
    private RPCInfo storesRpc;
    /**
     * Set in onViewCreated; until then refreshData sends nothing, because the list and adapter do
     * not exist yet.
     */
    private boolean inited = false;

    public static PopStoresFragment newInstance()
    {
        PopStoresFragment fragment = new PopStoresFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pop_stores, container, false);
        lvStores = (ExtendedListView)view.findViewById(R.id.lv_pop_stores);
        storesAdapter = new ShangJiaListAdapter(mActivity);
        lvStores.setOnItemClickListener(this);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inited = true;
        refreshData();
    }

    public void refreshData()
    {
        if(inited) {
            ListStoreServiceReq req = new ListStoreServiceReq();
            String session = Prefs.getObject("USER_SESSION");
            // The session is attached only when Prefs holds a non-empty value; otherwise the
            // request's field keeps its default.
            if (!TextUtils.isEmpty(session)) {
                req.session = session;
            }
            // An empty keyword, page 1 and up to 10 rows per page.
            req.keyWord = "";
            req.currentPage = 1;
            req.pageSize = 10;
            storesRpc = MYClient.doRequest(req, this);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onRequestOK(RPCInfo r, Object result) {
        DLog.d("leedebug", "pop store onRequestOK");
        if(r == storesRpc)
        {
            view.setVisibility(View.VISIBLE);
            ListStoreServiceRes res = (ListStoreServiceRes)result;
            storesAdapter.setData(res.data);
            lvStores.setAdapter(storesAdapter);
            // The height is recomputed after every successful load, so it follows the new row
            // count.
            setHeight();
        }

        // Runs whether or not r matched storesRpc, so the parent is told about every completed
        // request.
        if(getParentFragment() instanceof FragmentHome)
        {
            ((FragmentHome)getParentFragment()).onRefreshed(R.id.fragment_pop_store);
        }
    }

    /**
     * Sums the rows' measured heights plus the dividers between them, then writes the total into
     * the list's layout params. For example, three rows of 120 px with a 2 px divider give 360 + 2
     * * 2 = 364 px.
     */
    private void setHeight() {
        int totalHeight = 0;
        // A single inflated row is passed as the convertView for every position; each height is
        // read right after its own measure, so the reuse does not affect the sum. Inflating with a
        // null root means the row's own layout_ attributes are not applied.
        View tempView = mLayoutInflater.inflate(R.layout.group_store_info,null);
        for (int i = 0,len = storesAdapter.getCount(); i<len; i++) {//storesAdapter.getCount()返回数据项的数目
            View listItem = storesAdapter.getView(i, tempView, lvStores);
            listItem.measure(0,0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lvStores.getLayoutParams();
        // The divider count is one less than the row count, because dividers sit only between
        // rows.
        params.height = totalHeight+ (lvStores.getDividerHeight() * (storesAdapter.getCount()-1));
        //lvStores.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        lvStores.setLayoutParams(params);
    }

    @Override
    public void onRequestER(RPCInfo r, Exception e) {
        DLog.d("leedebug", "pop store onRequestER");
        // Any failure hides the whole section, whichever request it came from.
        view.setVisibility(View.GONE);
        if(getParentFragment() instanceof FragmentHome)
        {
            ((FragmentHome)getParentFragment()).onRefreshed(R.id.fragment_pop_store);
        }
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The store id comes from the adapter item at the tapped position.
        StoreListInfo storeListInfo = storesAdapter.getItem(position);
        Intent intent = new Intent(mActivity, ActivityShangJiaDetail.class);
        intent.putExtra("EXTRA_STORE_ID", storeListInfo.id);
        startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_more:
			Intent intent = new Intent(mActivity, ActivityHairSalonList.class);
			intent.putExtra("DISPLAY_PAGE", 0);
			intent.putExtra("DISPLAY_SORT", 2L);
			startActivity(intent);
			break;
		}
	}
}
