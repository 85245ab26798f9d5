/*
 * Shows paged search results for one of three kinds: stores, technicians or styles.
 * setSearchParams picks the kind and installs a fresh adapter for it. It must run before any
 * doSearch or clearResult call, because both use that adapter without a null check. onViewCreated
 * places a filter tab and three selector fragments, and filter changes arrive in onFilter, which
 * stores type, area and sort. doSearch sends one paging request at a time and keeps its handle in
 * mRPCLoadData; onRequestOK and onRequestER act only on replies that match it. The isRefresh flag,
 * set by doSearch and read in onRequestOK, decides whether a reply replaces the rows or is
 * appended to them.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.customer.net.req.ListStoreServiceReq;
import com.veldafen.customer.net.req.ListTechniServiceReq;
import com.veldafen.customer.net.req.StyleListReq;
import com.veldafen.customer.net.res.ListStoreServiceRes;
import com.veldafen.customer.net.res.ListTechniServiceRes;
import com.veldafen.customer.net.res.StyleListRes;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.ShangJiaListAdapter;
import com.veldafen.customer.ui.adapter.ShouYiRenListAdapter;
import com.veldafen.customer.ui.adapter.StyleListAdapter;
import com.veldafen.customer.ui.fragment.FragmentSearch.SearchListener;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

public class FragmentSearchResult extends FragmentBase implements View.OnClickListener,
        FragmentFilterTab.FilterTabListener, PullRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        RPCListener, LoadMoreListView.OnLoadMoreListener {
    private ExtendedLinearLayout mFragmentRoot;
    private ExtendedImageView mTitleBarLImage;
    private ExtendedTextView mTitleBarSearch;
    private ExtendedViewFlipper mListItemContainer;
    private PullRefreshLayout mPullRefreshLayout;
    private LoadMoreListView mPullRefreshListView;
    private ExtendedViewFlipper mEmptyOrErrorView;

    /**
     * Handle of the newest list request. Replies carrying any other RPCInfo only close the
     * load-more footer, and onRefresh cancels this request before sending a new one.
     */
    protected RPCInfo mRPCLoadData;

    private ShangJiaListAdapter shangJiaListAdapter;
    private ShouYiRenListAdapter shouYiRenListAdapter;
    private StyleListAdapter styleListAdapter;

    private SearchResultListener mSearchResultListener;

    /**
     * Compared against the SearchListener.TYPE_* constants to choose the adapter, the request
     * class and the click target.
     */
    private int mSearchType;
    /**
     * Filter values from onFilter. They are copied into store and technician requests; the style
     * request does not send them.
     */
    private long mType, mArea, mSort;
    private String mKey;
    /**
     * True replaces the adapter data on the next successful reply, false appends to it.
     * onRequestOK clears it after a refresh is applied, so later pages append.
     */
    private boolean isRefresh = true;
    /**
     * Sent as the page length, and used both to compute the next page number and to decide whether
     * another page can exist.
     */
    private final int PAGE_SIZE = 20;

    @Override
    public void loadMore() {
        // Called by the list when the user reaches its end; asks for the next page rather than
        // page 1.
        doSearch(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    public interface SearchResultListener {
        void onCloseSearchResult();
        void onResearchRequest();
    }

    /**
     * May stay null; onClick checks before each call.
     */
    public void setSearchResultListener(SearchResultListener searchResultListener) {
        mSearchResultListener = searchResultListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFragmentRoot = (ExtendedLinearLayout) mRootView.findViewById(R.id.fragmentRoot);
        mTitleBarLImage = (ExtendedImageView) mRootView.findViewById(R.id.titleBarLImage);
        mTitleBarSearch = (ExtendedTextView) mRootView.findViewById(R.id.titleBarSearch);
        mListItemContainer = (ExtendedViewFlipper) mRootView.findViewById(R.id.listItemContainer);
        mPullRefreshLayout = (PullRefreshLayout) mRootView.findViewById(R.id.pullRefreshLayout);
        mPullRefreshListView = (LoadMoreListView) mRootView.findViewById(R.id.pullRefreshListView);
        mEmptyOrErrorView = (ExtendedViewFlipper) mRootView.findViewById(R.id.emptyOrErrorView);

        mPullRefreshLayout.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        // The list shows mEmptyOrErrorView whenever it has no rows; setEmptyView and setErrorView
        // choose which child of it is visible.
        mPullRefreshListView.setEmptyView(mEmptyOrErrorView);

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mTitleBarSearch.setOnClickListener(this);

        mPullRefreshListView.setLoadMoreListen(this);

        // The filter tab goes in its own container, while the three selectors are stacked in
        // filterItemContainer for the tab to show and hide.
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        /* Filters */
        FragmentFilterTab fragmentFilterTab = new FragmentFilterTab();
        FragmentSelectClass fragmentSelectClass = new FragmentSelectClass();
        FragmentSelectArea fragmentSelectArea = new FragmentSelectArea();
        FragmentSelectMethod fragmentSelectMethod = new FragmentSelectMethod();

        ft.add(R.id.filterTabContainer, fragmentFilterTab);
        ft.add(R.id.filterItemContainer, fragmentSelectClass);
        ft.add(R.id.filterItemContainer, fragmentSelectArea);
        ft.add(R.id.filterItemContainer, fragmentSelectMethod);

        // commit schedules the transaction rather than running it, so the bindings below only hand
        // over references and must not need the selectors' views yet.
        ft.commit();

        /* Binding */
        fragmentFilterTab.setFragmentSelectClass(fragmentSelectClass);
        fragmentFilterTab.setFragmentSelectArea(fragmentSelectArea);
        fragmentFilterTab.setFragmentSelectMethod(fragmentSelectMethod);
        fragmentFilterTab.setFilterTabListener(this);

        // Asks the tab to report its current filter. Until setSearchParams installs an adapter,
        // any onFilter call only records the values and starts no search.
        fragmentFilterTab.notifyListener();
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the results and the search text asks for a new search; both are
        // dropped when no listener is set.
        int resId = view.getId();
        switch (resId) {
            case R.id.titleBarLImage:
                if (mSearchResultListener != null) {
                    mSearchResultListener.onCloseSearchResult();
                }
                break;
            case R.id.titleBarSearch:
                if (mSearchResultListener != null) {
                    mSearchResultListener.onResearchRequest();
                }
                break;
            default:
        }
    }

    /**
     * False before setSearchParams has installed an adapter, and also after a search that found
     * nothing.
     */
    public boolean hasResult() {
        ListAdapter listAdapter = mPullRefreshListView.getAdapter();
        return listAdapter != null && listAdapter.getCount() > 0;
    }

    /**
     * Every call builds a new, empty adapter, so earlier rows are discarded. Any type other than
     * store or technician gets the style adapter. The view must already exist, since the title
     * text is set here.
     */
    public void setSearchParams(int searchType, String keyWord) {
        mSearchType = searchType;
        mKey = keyWord;

        mTitleBarSearch.setText(keyWord);

        if (mSearchType == SearchListener.TYPE_STORE) {
            shangJiaListAdapter = new ShangJiaListAdapter(mActivity);
            mPullRefreshListView.setAdapter(shangJiaListAdapter);
        } else if (mSearchType == SearchListener.TYPE_TECHNICIAN) {
            shouYiRenListAdapter = new ShouYiRenListAdapter(mActivity, false);
            mPullRefreshListView.setAdapter(shouYiRenListAdapter);
        } else {
            styleListAdapter = new StyleListAdapter(mActivity);
            mPullRefreshListView.setAdapter(styleListAdapter);
        }
    }

    /* Implements */
    @Override
    public void onFilter(long type, long area, long sort, String filterText, String qry) {
        mType = type;
        mArea = area;
        mSort = sort;
        // Once a search was made, also when it found nothing.
        if (mPullRefreshListView.getAdapter() != null) {
            this.onRefresh(mPullRefreshLayout);
        }
    }

    /**
     * A refresh asks for page 1. Otherwise the next page is the row count divided by PAGE_SIZE
     * plus one, so 40 rows give page 3. A page is requested only when the rows fill whole pages; a
     * partial last page means the end was reached, and the footer is simply closed.
     */
    public void doSearch(boolean isRefresh) {
        DLog.d("leedebug", "keyWord:" + mKey);
        this.isRefresh = isRefresh;
        int currentPage;
        if (this.isRefresh) {
            currentPage = 1;
            // Re-arms load-more, which an earlier search may have switched off at its last page.
            mPullRefreshListView.onLoadNoMore(false);
        } else {
            currentPage = mPullRefreshListView.getCount() / PAGE_SIZE + 1;
        }
        switch (mSearchType) {
            case SearchListener.TYPE_STORE:
                // Example: with 45 rows, 45 % 20 = 5, so no request is sent and onLoadComplete
                // ends the footer's loading state.
                if (isRefresh || shangJiaListAdapter.getCount() % PAGE_SIZE == 0) {
                    ListStoreServiceReq listStoreServiceReq = new ListStoreServiceReq();
                    // The session and position come from Prefs; latitude and longitude default to
                    // 0.0 when none are stored.
                    listStoreServiceReq.session = Prefs.getObject("USER_SESSION");
                    listStoreServiceReq.pageSize = PAGE_SIZE;
                    listStoreServiceReq.currentPage = currentPage;
                    listStoreServiceReq.lat = Prefs.getDouble("LAT", 0.0);
                    listStoreServiceReq.lon = Prefs.getDouble("LON", 0.0);
                    listStoreServiceReq.keyWord = mKey;
                    listStoreServiceReq.type = mType;
                    listStoreServiceReq.area = mArea;
                    listStoreServiceReq.sort = mSort;
                    mRPCLoadData = MYClient.doRequest(listStoreServiceReq, this);
                    // While a further page loads, child 0 of mListItemContainer is shown, and
                    // onLoadFinish switches back to child 1. A refresh relies on the pull
                    // indicator instead.
                    if (!isRefresh) {
                        mListItemContainer.setDisplayedChild(0);
                    }
                } else {
                    mPullRefreshListView.onLoadComplete();
                }
                break;
            case SearchListener.TYPE_TECHNICIAN:
                if (isRefresh || shouYiRenListAdapter.getCount() % PAGE_SIZE == 0) {
                    ListTechniServiceReq listTechniServiceReq = new ListTechniServiceReq();
                    listTechniServiceReq.session = Prefs.getObject("USER_SESSION");
                    listTechniServiceReq.pageSize = PAGE_SIZE;
                    listTechniServiceReq.currentPage = currentPage;
                    listTechniServiceReq.lat = Prefs.getDouble("LAT", 0.0);
                    listTechniServiceReq.lon = Prefs.getDouble("LON", 0.0);
                    listTechniServiceReq.keyWord = mKey;
                    listTechniServiceReq.type = mType;
                    listTechniServiceReq.area = mArea;
                    listTechniServiceReq.sort = mSort;
                    mRPCLoadData = MYClient.doRequest(listTechniServiceReq, this);
                    if (!isRefresh) {
                        mListItemContainer.setDisplayedChild(0);
                    }
                } else {
                    mPullRefreshListView.onLoadComplete();
                }
                break;
            case SearchListener.TYPE_STYLE:
                // The adapter counts rows of two styles.
                if (isRefresh || styleListAdapter.getCount() * 2 % PAGE_SIZE == 0) {
                    StyleListReq styleListReq = new StyleListReq();
                    styleListReq.pageSize = PAGE_SIZE;
                    // Page number from styles rather than rows: 10 adapter rows are 20 styles, so
                    // 20 / 20 + 1 asks for page 2.
                    styleListReq.currentPage = isRefresh ? 1 : styleListAdapter.getCount() * 2 / PAGE_SIZE + 1;
                    styleListReq.keyWord = mKey;
                    styleListReq.lat = Prefs.getDouble("LAT", 0.0);
                    styleListReq.lon = Prefs.getDouble("LON", 0.0);
                    // Unlike the other two kinds, this branch sends no session and no filters, and
                    // it does not switch mListItemContainer.
                    mRPCLoadData = MYClient.doRequest(styleListReq, this);
                } else {
                    mPullRefreshListView.onLoadComplete();
                }
                break;
            // Any other type sends nothing and leaves the footer untouched.
            default:
                break;
        }
    }

    /**
     * Loads the next page; it is not a refresh.
     */
    public void doSearch() {
        this.doSearch(false);
    }

    /**
     * Empties only the adapter of the current type by passing null to setData. That adapter must
     * already exist.
     */
    public void clearResult() {
        switch (mSearchType) {
            case SearchListener.TYPE_STORE:
                shangJiaListAdapter.setData(null);
                break;
            case SearchListener.TYPE_TECHNICIAN:
                shouYiRenListAdapter.setData(null);
                break;
            case SearchListener.TYPE_STYLE:
                styleListAdapter.setData(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mSearchType == SearchListener.TYPE_STORE) {
            StoreListInfo storeListInfo = shangJiaListAdapter.getItem(position);
            if (storeListInfo != null) {
                Intent intent = new Intent(mActivity, ActivityShangJiaDetail.class);
                intent.putExtra("EXTRA_STORE_ID", storeListInfo.id);
                startActivity(intent);
            }
        } else if (mSearchType == SearchListener.TYPE_TECHNICIAN) {
            TechPersonListInfo techPersonListInfo = shouYiRenListAdapter.getItem(position);
            if (techPersonListInfo != null) {
                Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
                intent.putExtra("EXTRA_TECHNI_ID", techPersonListInfo.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Switches back from the loading child to the list and stops the pull indicator after any
     * reply to the current request.
     */
    protected void onLoadFinish() {
        if (mListItemContainer.getDisplayedChild() != 1) {
            mListItemContainer.setDisplayedChild(1);
        }
        mPullRefreshLayout.setRefreshing(false);
    }

    /**
     * Child 0 of mEmptyOrErrorView is the empty state and child 1 the error state. Either one is
     * visible only while the list has no rows.
     */
    protected void setEmptyView() {
        if (mEmptyOrErrorView.getDisplayedChild() != 0) {
            mEmptyOrErrorView.setDisplayedChild(0);
        }
    }

    protected void setErrorView() {
        if (mEmptyOrErrorView.getDisplayedChild() != 1) {
            mEmptyOrErrorView.setDisplayedChild(1);
        }
    }

    /* Implements */
    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Cancelling the old request and replacing mRPCLoadData means a late reply to it fails the
        // identity check below.
        if (mRPCLoadData != null) {
            mRPCLoadData.requestCancel();
        }
        doSearch(true);
    }

    /* Implements */
    @Override
    public void onRequestOK(RPCInfo requestInfo, Object response) {
        // Runs for every reply, stale ones included, so the footer never stays in its loading
        // state.
        mPullRefreshListView.onLoadComplete();
        if (requestInfo == mRPCLoadData) {
            onLoadFinish();
            CommonRes resInfo = (CommonRes) response;
            // A false result flag shows the server's message in a toast and selects the error
            // state.
            if (resInfo.result) {
                if (resInfo instanceof ListStoreServiceRes) {
                    ListStoreServiceRes storeServiceRes = (ListStoreServiceRes) resInfo;

                    // The first successful reply to a refresh replaces the rows and clears the
                    // flag, so following pages append.
                    if (isRefresh) {
                        isRefresh = false;
                        shangJiaListAdapter.setData(storeServiceRes.data);
                    } else {
                        shangJiaListAdapter.addData(storeServiceRes.data);
                    }
                    // Exactly PAGE_SIZE items means another page may exist; fewer, or null data,
                    // switches load-more off. 20 items keeps it on, while 7 turns it off.
                    if (storeServiceRes.data != null && storeServiceRes.data.size() == PAGE_SIZE){
                        mPullRefreshListView.onLoadNoMore(false);
                    } else {
                        mPullRefreshListView.onLoadNoMore(true);
                    }
                } else if (resInfo instanceof ListTechniServiceRes) {
                    ListTechniServiceRes techniServiceRes = (ListTechniServiceRes) resInfo;
                    if (isRefresh) {
                        isRefresh = false;
                        shouYiRenListAdapter.setData(techniServiceRes.data);
                    } else {
                        shouYiRenListAdapter.addData(techniServiceRes.data);
                    }
                    if (techniServiceRes.data != null && techniServiceRes.data.size() == PAGE_SIZE){
                        mPullRefreshListView.onLoadNoMore(false);
                    } else {
                        mPullRefreshListView.onLoadNoMore(true);
                    }
                } else if (resInfo instanceof StyleListRes) {
                    StyleListRes styleListRes = (StyleListRes) resInfo;
                    if (isRefresh) {
                        isRefresh = false;
                        styleListAdapter.setData(styleListRes.data);
                    } else {
                        styleListAdapter.addData(styleListRes.data);
                    }
                    if (styleListRes.data != null && styleListRes.data.size() == PAGE_SIZE){
                        mPullRefreshListView.onLoadNoMore(false);
                    } else {
                        mPullRefreshListView.onLoadNoMore(true);
                    }
                }
                // Set after every successful reply, so an empty result shows the empty state
                // rather than the error state.
                setEmptyView();
            } else {
                ToastHelper.show(resInfo.errMsg);
                setErrorView();
            }
        }
    }

    /* Implements */
    @Override
    public void onRequestER(RPCInfo requestInfo, Exception e) {
        // A network failure keeps any rows already shown, selects the error state and shows a
        // fixed message.
        mPullRefreshListView.onLoadComplete();
        if (requestInfo == mRPCLoadData) {
            onLoadFinish();
            setErrorView();
            ToastHelper.show("网络连接出错了...");
        }
    }
}
