/*
 * Shows a paged list of technicians filtered by type, area, sort order and keyword. The setters
 * only store the filter values, and both onCreateReq and onLoadMore copy them, with the session
 * and saved coordinates, into a ListTechniServiceReq. onReceiveRes replaces or appends adapter
 * data depending on isRefresh, then tells the list view whether more pages may follow. Tapping a
 * row opens the technician detail screen with that row's id. willLoadDataAfterViewCreated returns
 * false.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.customer.net.req.ListTechniServiceReq;
import com.veldafen.customer.net.res.ListTechniServiceRes;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.ShouYiRenListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentShouYiRenList extends FragmentPullRefresh {
    /**
     * Filter values, sent with every request. They stay 0, or null for the key, until their
     * setters are called.
     */
    private long mClazz;
    private long mArea;
    private long mSort;
    private String mKey;
    private ShouYiRenListAdapter shouYiRenListAdapter;

    @Override
    protected ListAdapter onCreateAdapter() {
        // Creates the adapter with its second argument false, the flag that FragmentTechnicianList
        // passes from isSelect.
        shouYiRenListAdapter = new ShouYiRenListAdapter(mActivity, false);
        return shouYiRenListAdapter;
    }

    public void setType(long type) {
        mClazz = type;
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
        ListTechniServiceReq listTechniServiceReq = new ListTechniServiceReq();
        listTechniServiceReq.session = Prefs.getObject("USER_SESSION");
        listTechniServiceReq.pageSize = PAGE_SIZE;
        listTechniServiceReq.currentPage = 1;
        // The filter and the stored position are sent. A refresh always starts at page 1.
        listTechniServiceReq.keyWord = mKey;
        listTechniServiceReq.type = mClazz;
        listTechniServiceReq.area = mArea;
        listTechniServiceReq.sort = mSort;
        listTechniServiceReq.lat = Prefs.getDouble("LAT", 0D);
        listTechniServiceReq.lon = Prefs.getDouble("LON", 0D);
        return listTechniServiceReq;
    }

    @Override
    protected CommonReq onLoadMore() {
        ListTechniServiceReq listTechniServiceReq = new ListTechniServiceReq();
        listTechniServiceReq.session = Prefs.getObject("USER_SESSION");
        listTechniServiceReq.pageSize = PAGE_SIZE;
        // The next page number comes from the rows already loaded. If PAGE_SIZE were 20, 40 rows
        // give page 3; 45 rows, where a short page was appended, also give page 3.
        listTechniServiceReq.currentPage = mListAdapter.getCount() / PAGE_SIZE + 1;
        listTechniServiceReq.keyWord = mKey;
        listTechniServiceReq.type = mClazz;
        listTechniServiceReq.area = mArea;
        listTechniServiceReq.sort = mSort;
        listTechniServiceReq.lat = Prefs.getDouble("LAT", 0D);
        listTechniServiceReq.lon = Prefs.getDouble("LON", 0D);
        return listTechniServiceReq;
    }

    @Override
    protected boolean willLoadDataAfterViewCreated() {
        return false;
    }

    @Override
    protected void onReceiveRes(ListAdapter adapter, CommonRes commonRes) {
        ShouYiRenListAdapter shouYiRenListAdapter = (ShouYiRenListAdapter) adapter;
        ListTechniServiceRes listTechniServiceRes = (ListTechniServiceRes) commonRes;
        // A refresh replaces the adapter contents, and a load-more appends to them.
        if (isRefresh) {
            shouYiRenListAdapter.setData(listTechniServiceRes.data);
        } else {
            shouYiRenListAdapter.addData(listTechniServiceRes.data);
        }
        // Only a non-null page shorter than PAGE_SIZE ends paging. A null data list calls
        // onLoadNoMore(false).
        if (listTechniServiceRes.data != null && listTechniServiceRes.data.size() < PAGE_SIZE) {
            mPullRefreshListView.onLoadNoMore(true);
        } else {
            mPullRefreshListView.onLoadNoMore(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The row is looked up in the adapter by position, and a null item opens nothing.
        TechPersonListInfo techPersonListInfo = shouYiRenListAdapter.getItem(position);
        if(techPersonListInfo != null) {
            Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
            intent.putExtra("EXTRA_TECHNI_ID", techPersonListInfo.id);
            startActivity(intent);
        }
    }
}
