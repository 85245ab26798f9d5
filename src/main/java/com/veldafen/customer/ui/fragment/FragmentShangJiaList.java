/*
 * Shows a paged list of stores that pulls to refresh and loads more on demand. The owner sets the
 * type, area, sort and keyword before loading, because nothing loads automatically after the view
 * is created. onCreateReq asks for page 1 and onLoadMore works out the next page from how many
 * items the adapter holds. onReceiveRes replaces or appends the data depending on whether the
 * response answers a refresh. Tapping a row opens the detail screen for that store.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.req.ListStoreServiceReq;
import com.veldafen.customer.net.res.ListStoreServiceRes;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.adapter.ShangJiaListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentShangJiaList extends FragmentPullRefresh {
    private long mType;
    private long mArea;
    private long mSort;
    private String mKey;
    /**
     * Kept so that onItemClick can read typed items. It is the same adapter the base class holds
     * as mListAdapter.
     */
    private ShangJiaListAdapter shangJiaListAdapter;

    @Override
    protected ListAdapter onCreateAdapter() {
        shangJiaListAdapter = new ShangJiaListAdapter(mActivity);
        return shangJiaListAdapter;
    }

    public void setType(long clazz) {
        mType = clazz;
    }

    public void setArea(long area) {
        mArea = area;
    }

    public void setSort(long sort) {
        mSort = sort;
    }

    public void setKey(String key) {
        mKey = key;
    }

    @Override
    protected CommonReq onCreateReq() {
        ListStoreServiceReq listStoreServiceReq = new ListStoreServiceReq();
        listStoreServiceReq.session = Prefs.getObject("USER_SESSION");
        listStoreServiceReq.currentPage = 1;
        listStoreServiceReq.pageSize = PAGE_SIZE;
        listStoreServiceReq.keyWord = mKey;
        listStoreServiceReq.type = mType;
        listStoreServiceReq.area = mArea;
        listStoreServiceReq.sort = mSort;
        listStoreServiceReq.lat = Prefs.getDouble("LAT", 0D);
        listStoreServiceReq.lon = Prefs.getDouble("LON", 0D);
        return listStoreServiceReq;
    }

    @Override
    protected CommonReq onLoadMore() {
        ListStoreServiceReq listStoreServiceReq = new ListStoreServiceReq();
        listStoreServiceReq.session = Prefs.getObject("USER_SESSION");
        // The next page comes from integer division of the current item count. With a PAGE_SIZE of
        // 10, 20 items give page 3, and so do 25 items, since the extra 5 are lost in the
        // division.
        listStoreServiceReq.currentPage = mListAdapter.getCount() / PAGE_SIZE + 1;
        listStoreServiceReq.pageSize = PAGE_SIZE;
        listStoreServiceReq.keyWord = mKey;
        listStoreServiceReq.type = mType;
        listStoreServiceReq.area = mArea;
        listStoreServiceReq.sort = mSort;
        listStoreServiceReq.lat = Prefs.getDouble("LAT", 0D);
        listStoreServiceReq.lon = Prefs.getDouble("LON", 0D);
        return listStoreServiceReq;
    }


    @Override
    protected boolean willLoadDataAfterViewCreated() {
        return false;
    }

    @Override
    protected void onReceiveRes(ListAdapter adapter, CommonRes commonRes) {
        ShangJiaListAdapter shangJiaListAdapter = (ShangJiaListAdapter) adapter;
        ListStoreServiceRes listStoreServiceRes = (ListStoreServiceRes) commonRes;

        // A refresh replaces the adapter's data, and a load-more response appends to it.
        if (isRefresh) {
            shangJiaListAdapter.setData(listStoreServiceRes.data);
        } else {
            shangJiaListAdapter.addData(listStoreServiceRes.data);
        }

        // A page shorter than PAGE_SIZE means no more pages. A full page or a null list leaves
        // load-more enabled.
        if (listStoreServiceRes.data != null && listStoreServiceRes.data.size() < PAGE_SIZE) {
            mPullRefreshListView.onLoadNoMore(true);
        } else {
            mPullRefreshListView.onLoadNoMore(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked position is used directly as the adapter index, and a null item opens
        // nothing.
        StoreListInfo storeListInfo = shangJiaListAdapter.getItem(position);
        if (storeListInfo != null) {
            Intent intent = new Intent(mActivity, ActivityShangJiaDetail.class);
            intent.putExtra("EXTRA_STORE_ID", storeListInfo.id);
            startActivity(intent);
        }

    }

}
