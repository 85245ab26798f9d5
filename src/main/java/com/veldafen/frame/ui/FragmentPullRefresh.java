/*
 * Base fragment for a pull-to-refresh list that pages data over RPC. Subclasses supply the
 * adapter, the first-page request, the next-page request and the code that merges a response.
 * onViewCreated wires up the layout's flipper, refresh layout and load-more list, then may start
 * loadData. Pull gestures, doRefresh and the list's load-more callback each store the returned
 * RPCInfo in mRPCLoadData, and the callbacks act only on a reply that matches that latest handle,
 * so a superseded request is ignored. isRefresh tells subclasses whether a response starts a fresh
 * list or appends a page.
 */
package com.veldafen.frame.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.frame.R;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

public abstract class FragmentPullRefresh extends FragmentBase implements PullRefreshLayout.OnRefreshListener, RPCListener, AdapterView.OnItemClickListener {

    /**
     * Number of items per page, for subclasses to use when they build paged requests.
     */
    protected final int PAGE_SIZE = 20;

    /**
     * The fragment's root view as a flipper; child 1 is shown once any load finishes.
     */
    protected ExtendedViewFlipper mFragmentRoot;

    protected PullRefreshLayout mPullRefreshLayout;
    protected LoadMoreListView mPullRefreshListView;

    /**
     * Flipper set as the list's empty view: child 0 is shown for an empty result and child 1 for
     * an error.
     */
    protected ExtendedViewFlipper mEmptyOrErrorView;

    protected ListAdapter mListAdapter;

    /**
     * Handle of the most recent request; callbacks for any other handle are dropped, and onRefresh
     * cancels this one before starting a new one.
     */
    protected RPCInfo mRPCLoadData;

    /**
     * True when the pending response should replace the list, false when it is a load-more page;
     * subclasses can read it in onReceiveRes.
     */
    protected boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pull_refresh, container, false);
    }

    /**
     * Subclasses return false here to start loading themselves, for example through doRefresh.
     */
    protected boolean willLoadDataAfterViewCreated() {
        return true;
    }

    /**
     * Asks the subclass for the first-page request; a null request skips the network and only ends
     * the loading state through onLoadFinish.
     */
    protected void loadData() {
        CommonReq req = onCreateReq();
        if (req != null) {
            mRPCLoadData = MYClient.doRequest(req, this);
        } else onLoadFinish();
    }

    /**
     * Scrolls to the top and shows the refresh spinner as if the user had pulled, then loads the
     * first page.
     */
    public void doRefresh() {
        mPullRefreshListView.setSelection(0);
        mPullRefreshLayout.setRefreshing(true);
        isRefresh = true;
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inflated layout's root must be an ExtendedViewFlipper, or this cast throws.
        mFragmentRoot = (ExtendedViewFlipper)mRootView;

        mPullRefreshLayout = (PullRefreshLayout) mRootView.findViewById(R.id.pullRefreshLayout);
        mPullRefreshListView = (LoadMoreListView) mRootView.findViewById(R.id.pullRefreshListView);

        mEmptyOrErrorView = (ExtendedViewFlipper) mRootView.findViewById(R.id.emptyOrErrorView);

        mPullRefreshLayout.setOnRefreshListener(this);

        mListAdapter = onCreateAdapter();
        mPullRefreshListView.setAdapter(mListAdapter);
        mPullRefreshListView.setOnItemClickListener(this);
        // As an AdapterView empty view, the empty/error flipper takes the list's place while the
        // adapter holds no items.
        mPullRefreshListView.setEmptyView(mEmptyOrErrorView);

        if (willLoadDataAfterViewCreated()) loadData();

        mPullRefreshListView.setLoadMoreListen(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Marks the coming response as an appended page; a null request from onLoadMore
                // closes the load-more state without a network call.
                isRefresh = false;
                CommonReq req = onLoadMore();
                if (req != null) {
                    mRPCLoadData = MYClient.doRequest(req, FragmentPullRefresh.this);
                } else {
                    mPullRefreshListView.onLoadComplete();
                    onLoadFinish();
                }
            }
        });
    }

    protected void onLoadFinish() {
        // Switches the root flipper only when it is not already on child 1, then stops the refresh
        // spinner.
        if (mFragmentRoot.getDisplayedChild() != 1) mFragmentRoot.setDisplayedChild(1);
        mPullRefreshLayout.setRefreshing(false);
    }

    protected void setEmptyView() {
        if (mEmptyOrErrorView.getDisplayedChild() != 0) mEmptyOrErrorView.setDisplayedChild(0);
    }

    protected void setErrorView() {
        if (mEmptyOrErrorView.getDisplayedChild() != 1) mEmptyOrErrorView.setDisplayedChild(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Cancels the in-flight request so that a refresh always restarts from the first page; the
        // identity checks in the callbacks also drop its reply.
        if (mRPCLoadData != null) {
            mRPCLoadData.requestCancel();
        }
        isRefresh = true;
        loadData();
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        // Replies from cancelled or superseded requests fail this check and are ignored.
        if (rpcInfo == mRPCLoadData) {
            mPullRefreshListView.onLoadComplete();
            onLoadFinish();
            // The reply is cast to CommonRes; result false shows the server's errMsg as a toast
            // and switches the empty flipper to its error page.
            CommonRes res = (CommonRes) data;
            if (res.result) {
                onReceiveRes(mListAdapter, res);
                // This only picks which page the empty flipper shows; that flipper is visible only
                // while the adapter is empty.
                setEmptyView();
            } else {
                ToastHelper.show(res.errMsg);
                setErrorView();
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        if (rpcInfo == mRPCLoadData) {
            mPullRefreshListView.onLoadComplete();
            onLoadFinish();
            setErrorView();
            // A network failure shows a fixed toast message and the error page.
            ToastHelper.show("网络连接出错了...");
        }
    }

    protected abstract ListAdapter onCreateAdapter();
    protected abstract CommonReq onLoadMore();
    protected abstract CommonReq onCreateReq();
    protected abstract void onReceiveRes(ListAdapter listAdapter, CommonRes res);
}
