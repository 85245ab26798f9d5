/*
 * Shows a paged list of the technicians in one store. The store id comes from setStoreId, and both
 * onCreateReq and onLoadMore send it with the session and a page number. The list can run in
 * selection mode through setSelect, and a listener given to setOnItemClickListener takes over row
 * taps. Without that listener, a tap opens the technician detail screen.
 * willLoadDataAfterViewCreated returns false.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.customer.net.req.TechniListByStoreReq;
import com.veldafen.customer.net.res.TechniListByStoreRes;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.ShouYiRenListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentTechnicianList extends FragmentPullRefresh {
    /**
     * Stays 0 until setStoreId is called, and it is read each time a request is built.
     */
    private long mStoreId;
    private ShouYiRenListAdapter shouYiRenListAdapter;
    /**
     * Given to the adapter when it is created, and to an existing adapter by setSelect.
     */
    private boolean isSelect;

    /**
     * When this is set, it receives row taps instead of the default navigation to the detail
     * screen.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Returns null until onCreateAdapter has run.
     */
    public ShouYiRenListAdapter getShouYiRenListAdapter() {
        return shouYiRenListAdapter;
    }

    @Override
    protected ListAdapter onCreateAdapter() {
        shouYiRenListAdapter = new ShouYiRenListAdapter(mActivity, isSelect);
        return shouYiRenListAdapter;
    }

    public void setStoreId(long id) {
        mStoreId = id;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        // If the adapter already exists, it is updated now. Otherwise the flag is applied when
        // onCreateAdapter creates it.
        if (shouYiRenListAdapter != null) shouYiRenListAdapter.setIsSelect(isSelect);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected CommonReq onCreateReq() {
        TechniListByStoreReq techniListByStoreReq = new TechniListByStoreReq();
        techniListByStoreReq.session = Prefs.getObject("USER_SESSION");
        techniListByStoreReq.storeId = mStoreId;
        techniListByStoreReq.currentPage = 1;
        techniListByStoreReq.pageSize = PAGE_SIZE;
        return techniListByStoreReq;
    }

    @Override
    protected CommonReq onLoadMore() {
        TechniListByStoreReq techniListByStoreReq = new TechniListByStoreReq();
        techniListByStoreReq.session = Prefs.getObject("USER_SESSION");
        techniListByStoreReq.storeId = mStoreId;
        // The page number is the loaded row count divided by PAGE_SIZE, plus one. If PAGE_SIZE
        // were 20, 20 rows would request page 2.
        techniListByStoreReq.currentPage = mListAdapter.getCount() / PAGE_SIZE + 1;
        techniListByStoreReq.pageSize = PAGE_SIZE;
        return techniListByStoreReq;
    }

    @Override
    protected boolean willLoadDataAfterViewCreated() {
        return false;
    }

    @Override
    protected void onReceiveRes(ListAdapter adapter, CommonRes commonRes) {
        TechniListByStoreRes techniListByStoreRes = (TechniListByStoreRes) commonRes;
        if (isRefresh) {
            shouYiRenListAdapter.setData(techniListByStoreRes.data);
        } else {
            shouYiRenListAdapter.addData(techniListByStoreRes.data);
        }
        // Only a full page keeps paging open. A short page or null data marks the end of the list.
        if (techniListByStoreRes.data != null && techniListByStoreRes.data.size() >= PAGE_SIZE) {
            mPullRefreshListView.onLoadNoMore(false);
        } else {
            mPullRefreshListView.onLoadNoMore(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handling runs first, and then either the external listener or the default
        // navigation handles the tap.
        super.onItemClick(parent, view, position, id);
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        } else {
            TechPersonListInfo techPersonListInfo = shouYiRenListAdapter.getItem(position);
            // A null item at the position opens nothing.
            if (techPersonListInfo != null) {
                Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
                intent.putExtra("EXTRA_TECHNI_ID", techPersonListInfo.id);
                startActivity(intent);
            }
        }
    }
}
