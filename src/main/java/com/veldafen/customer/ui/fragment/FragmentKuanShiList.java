/*
 * Shows a paged list of styles on top of FragmentPullRefresh. onCreateReq builds the first-page
 * request and onLoadMore builds the next one; both carry the saved location from Prefs and an
 * optional type filter. onReceiveRes replaces or appends the adapter data depending on isRefresh,
 * then tells the list whether more pages may follow. Loading after view creation is turned off, so
 * nothing loads until refresh is called.
 */
package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.req.StyleListReq;
import com.veldafen.customer.net.res.StyleListRes;
import com.veldafen.customer.ui.adapter.StyleListAdapter;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentPullRefresh;

public class FragmentKuanShiList extends FragmentPullRefresh {

    private StyleListAdapter styleListAdapter;

    private int styleType;

    @Override
    protected CommonReq onLoadMore() {
        StyleListReq styleListReq = new StyleListReq();
        styleListReq.pageSize = PAGE_SIZE;
        // With PAGE_SIZE 20 and 10 adapter rows: 10 * 2 / 20 + 1 = 2.
        styleListReq.currentPage = mListAdapter.getCount() * 2 / PAGE_SIZE + 1;
        // A location that was never stored is sent as 0, 0.
        styleListReq.lon = Prefs.getDouble("LON", 0);
        styleListReq.lat = Prefs.getDouble("LAT", 0);

        // A type of 0 sends no filter and leaves the field unset.
        if (styleType != 0) {
            styleListReq.type = styleType;
        }

        return styleListReq;
    }

    @Override
    protected ListAdapter onCreateAdapter() {
        styleListAdapter = new StyleListAdapter(mActivity);
        return styleListAdapter;
    }

    @Override
    protected CommonReq onCreateReq() {
        StyleListReq styleListReq = new StyleListReq();
        styleListReq.currentPage = 1;
        styleListReq.pageSize = PAGE_SIZE;
        styleListReq.lon = Prefs.getDouble("LON", 0);
        styleListReq.lat = Prefs.getDouble("LAT", 0);

        if (styleType != 0) {
            styleListReq.type = styleType;
        }

        return styleListReq;
    }

    /**
     * In the style picker a tap on a style picks it (the parent FragmentStyle's
     * styleImageClickListener) instead of opening it; refresh() applies it.
     */
    public boolean selectable;

    /**
     * The parent is cast to FragmentStyle only when selectable is true; when it is false the
     * listener is cleared and any parent works.
     */
    public void refresh() {
        styleListAdapter.setOnClickListener(selectable ? ((FragmentStyle) getParentFragment()).styleImageClickListener : null);
        refresh(styleType);
    }

    /**
     * The type is stored first, so the requests built after this point filter by it.
     */
    public void refresh(int styleType) {
        this.styleType = styleType;
        onCreateReq();
        doRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected boolean willLoadDataAfterViewCreated() {
        return false;
    }

    @Override
    protected void onReceiveRes(ListAdapter adapter, CommonRes res) {
        StyleListRes styleListRes = (StyleListRes) res;

        // On refresh the old data is dropped and replaced; on load-more the new page is appended.
        if (isRefresh) {
            styleListAdapter.setData(null);
            styleListAdapter.setData(styleListRes.data);
        } else {
            styleListAdapter.addData(styleListRes.data);
        }

        // With PAGE_SIZE 20, a page of 20 items allows further loading, while 19 items or null
        // data marks the end.
        if (styleListRes.data != null && styleListRes.data.size() >= PAGE_SIZE) {
            mPullRefreshListView.onLoadNoMore(false);
        } else {
            mPullRefreshListView.onLoadNoMore(true);
        }
        onLoadFinish();
    }
}
