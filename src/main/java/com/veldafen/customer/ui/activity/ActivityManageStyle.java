/*
 * Lists the current user's styles page by page, with one status per tab: tab n requests status
 * n+1. Every reload path (tab change, pull-to-refresh, the adapter's onRefresh callback, a
 * successful return from ActivityPostStyle) sets isRefresh and calls getList for page 1, while
 * loadMore clears the flag to fetch the next page. isRefresh is shared state that is read again
 * when the answer arrives, and it decides whether the adapter's data is replaced or appended. Only
 * the answer to the latest request, held in getListInfo, is handled.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.req.StyleListByTechniReq;
import com.veldafen.customer.net.res.StyleListByTechniRes;
import com.veldafen.customer.ui.adapter.ManageStyleListAdapter;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

import java.util.ArrayList;

public class ActivityManageStyle extends ActivityBase implements View.OnClickListener, TabLayout.OnItemSelectedListener, PullRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener, RPCListener, ManageStyleListAdapter.ManageStyleListListener {
    public static final int REQUEST_PUBLISH = 0;
    private TabLayout mTabLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private LoadMoreListView mPullRefreshListView;

    private ManageStyleListAdapter mManageStyleListAdapter;

    /**
     * Items per request, and also the threshold below which a page counts as the last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Set just before each getList and read in onRequestOK, so it describes the most recent
     * request.
     */
    private boolean isRefresh = true;

    private void setTitleBar() {
        mTitleBarText.setText(R.string.style_manager);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mTitleBarRButton.setText("增加");
        mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
        mTitleBarRButton.setPadding(10, 0, 10, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleBarRButton.getLayoutParams();
        // The height is set on the same params object that gets the margin. Sizes are converted
        // from dip, so the button is 24dp high with a 10dp right margin.
        mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
        layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
        mTitleBarRButton.setTextSize(12);
        mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
        mTitleBarRButton.setOnClickListener(this);
    }

    private void setViews() {
        mTabLayout = (TabLayout) findViewById(R.id.selector);

        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        mPullRefreshListView = (LoadMoreListView) findViewById(R.id.pullRefreshListView);

        mManageStyleListAdapter = new ManageStyleListAdapter(this);
        mManageStyleListAdapter.setOnClickListener(this);

        mTabLayout.setOnItemSelectedListener(this);
        mTabLayout.setSelectedItem(0);

        mPullRefreshLayout.setOnRefreshListener(this);
        mManageStyleListAdapter.setOnClickListener(this);

        mPullRefreshListView.setAdapter(mManageStyleListAdapter);
        mPullRefreshListView.setLoadMoreListen(this);

        mManageStyleListAdapter.setListListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_style);
        setTitleBar();
        setViews();
        getList();
    }

    private RPCInfo getListInfo;

    private void getList() {
        // Statuses are 1-based while tab items are 0-based, so tab 0 requests status 1.
        int status = mTabLayout.getSelectedItem() + 1;
        StyleListByTechniReq styleListByTechniReq = new StyleListByTechniReq();
        styleListByTechniReq.session = Prefs.getObject("USER_SESSION");
        // The next page follows from the items already held: 20 items give 20/10+1 = 3, and with
        // integer division 25 items also give 3.
        int currentPage = mManageStyleListAdapter.getCount() / PAGE_SIZE + 1;
        styleListByTechniReq.currentPage = isRefresh ? 1 : currentPage;
        styleListByTechniReq.pageSize = PAGE_SIZE;
        styleListByTechniReq.status = status;
        // Replacing getListInfo makes the callbacks ignore any earlier request still in flight.
        getListInfo = MYClient.doRequest(styleListByTechniReq, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.titleBarRButton:
                Intent intent = new Intent(this, ActivityPostStyle.class);
                // The result comes back in onActivityResult, which reloads from page 1 on
                // RESULT_OK.
                startActivityForResult(intent, REQUEST_PUBLISH);
                break;
        }
    }


    @Override
    public void onItemSelected(TabLayout tabLayout, int item) {
        // The status is read from the tab layout rather than from item. The list is emptied before
        // the reload so the previous tab's rows are not shown in the meantime.
        mManageStyleListAdapter.setStatus(mTabLayout.getSelectedItem() + 1);
        mManageStyleListAdapter.setData(new ArrayList<>());
        isRefresh = true;
        getList();
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        isRefresh = true;
        getList();
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        getList();
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        // Identity check: answers to superseded requests are dropped, and so are answers to any
        // other request reaching this listener.
        if (rpcInfo == getListInfo) {
            mPullRefreshLayout.setRefreshing(false);
            mPullRefreshListView.onLoadComplete();
            StyleListByTechniRes styleListByTechniRes = (StyleListByTechniRes) data;

            // A refresh replaces the list even when the page is null; a load-more appends only
            // non-null data.
            if (isRefresh) {
                mManageStyleListAdapter.setData(styleListByTechniRes.data);
            } else {
                if (styleListByTechniRes.data != null) {
                    mManageStyleListAdapter.addData(styleListByTechniRes.data);
                }
            }
            // Fewer than PAGE_SIZE rows, or none, marks the end: 7 rows turn load-more off, while
            // exactly 10 keep it on.
            if (styleListByTechniRes.data == null || styleListByTechniRes.data.size() < PAGE_SIZE) {
                mPullRefreshListView.onLoadNoMore(true);
            } else {
                mPullRefreshListView.onLoadNoMore(false);
            }

        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        // A failed page ends the refresh or load-more as an answer does, so either can be tried again.
        if (rpcInfo == getListInfo) {
            mPullRefreshLayout.setRefreshing(false);
            mPullRefreshListView.onLoadComplete();
            ToastHelper.show("网络连接出错了...");
        }
    }

    /**
     * Adapter callback after a status switch: reloads the tab from page 1.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PUBLISH) {
            isRefresh = true;
            getList();
        }
    }
}
