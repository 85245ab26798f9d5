/*
 * Lets the user pick a store for a post and returns it to the caller as store_id, store_name and
 * store_address extras. The list is paged: requestStores sends a request sorted by distance from
 * the saved location and sets replaceData, and onRequestOK uses that flag to replace or extend the
 * adapter rows. A store already chosen by the caller is shown in a header row that returns it when
 * tapped, and it is removed from every page of results. Search text, item taps and load-more go
 * through separate listener classes, which reach this activity through its static methods.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.net.req.ListStoreServiceReq;
import com.veldafen.customer.net.res.ListStoreServiceRes;
import com.obvivik.customer.R;

import unnamed.StoreSearchWatcher;
import unnamed.StoreItemClickListener;
import unnamed.StoreLoadMoreListener;
import com.veldafen.customer.ui.adapter.ShangJiaListAdapter;
import com.veldafen.frame.net.MYClient;

public class PostedSelectStoreActivity extends BaseActivity implements View.OnClickListener, RPCListener {

    private LoadMoreListView storeList;
    private ShangJiaListAdapter storeAdapter;
    private ExtendedEditText searchEdit;
    private ExtendedImageView searchButton;
    private ExtendedLinearLayout selectedStoreLayout;
    private ExtendedTextView selectedStoreNameView, selectedStoreAddressView;

    private RPCInfo storeListInfo;
    /**
     * Rows asked for per page; a shorter page also marks the end of the list.
     */
    private final int pageSize = 20;
    /**
     * Zero means the caller had no store chosen.
     */
    private long selectedStoreId = 0;
    private String storeName = "", storeAddress = "";
    /**
     * Set by each request and read by its reply, so it reflects only the most recent request.
     */
    private boolean replaceData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_select_store);
        mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
        mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarText.setText(R.string.select_store);
        mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));

        if(getIntent()!=null){
            // These extras come from the caller's current choice; name and address may be null
            // when it has none.
            selectedStoreId = getIntent().getLongExtra("store_id", 0);
            storeAddress=getIntent().getStringExtra("store_address");
            storeName=getIntent().getStringExtra("store_name");
        }

        View header = getLayoutInflater().inflate(R.layout.header_post_select_store, null);
        selectedStoreLayout = (ExtendedLinearLayout) header.findViewById(R.id.layout_selected_store);
        selectedStoreAddressView = (ExtendedTextView) header.findViewById(R.id.tv_store_address);
        selectedStoreNameView = (ExtendedTextView) header.findViewById(R.id.tv_store_name);
        storeList = (LoadMoreListView) findViewById(R.id.lv_store);
        searchEdit = (ExtendedEditText) findViewById(R.id.et_search);
        searchButton = (ExtendedImageView) findViewById(R.id.btn_search);


        storeList.addHeaderView(header);
        storeAdapter = new ShangJiaListAdapter(this);
        storeList.setAdapter(storeAdapter);
        searchEdit.addTextChangedListener(new StoreSearchWatcher(this));
        storeList.setOnItemClickListener(new StoreItemClickListener(this));

        selectedStoreLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The header row is made visible only when a store was already chosen.
        if (selectedStoreId > 0) {
            selectedStoreLayout.setVisibility(View.VISIBLE);
            selectedStoreNameView.setText(storeName);
            selectedStoreAddressView.setText(storeAddress);
        }

        // The first load uses an empty keyword and page 1; the load-more listener is attached
        // after it.
        requestStores("", false);
        storeList.setLoadMoreListen(new StoreLoadMoreListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleBarLImage:
            close();
            break;
        case R.id.btn_search:
            WindowHelper.hideSoftInput(searchEdit);
            // A search always starts a new list from page 1.
            requestStores(searchEdit.getText().toString(), false);
            break;
        case R.id.layout_selected_store:
            // Returns the store that was already chosen, unchanged.
            finishWithStore(storeName, storeAddress, selectedStoreId);
            break;
        }
    }

    private void finishWithStore(String name, String address, long id) {
        Intent intent = new Intent();
        intent.putExtra("store_id", id);
        // Name and address go back only for a positive id.
        if (id > 0) {
            intent.putExtra("store_name", name);
            intent.putExtra("store_address", address);
        }
        close(RESULT_OK, intent);
    }

    /**
     * 获取门店列表
     * 
     * @param keyWord
     *            搜索关键字
     * @param append
     *            是否继续在列表末尾添加 true 继续添加
     */
    private void requestStores(String keyWord, boolean append) {
        // append == true asks for the next page; false starts a new list from page 1.
        replaceData = !append;

        // Page 1 unless more rows are being appended.
        int currentPage = 1;
        if (append) {
            // The next page number comes from the rows already loaded. For example, 40 rows with
            // pageSize 20 gives page 3; so does 39, when the chosen store was left out of them.
            currentPage = (storeAdapter.getCount() + 1) / pageSize + 1;
        } else {
            // A new list clears the no-more state, so load-more works again after a search.
            storeList.onLoadNoMore(false);
        }

        ListStoreServiceReq req = new ListStoreServiceReq();
        req.token = Prefs.getObject("USER_TOKEN");
        req.currentPage = currentPage;
        req.pageSize = pageSize;
        req.lon = Prefs.getLocationDouble("LON", 0.0);
        req.lat = Prefs.getLocationDouble("LAT", 0.0);
        req.keyWord = keyWord;
        req.sortKey = "SortClosestDistance";

        // Only the latest handle is kept; a reply to an earlier request fails the identity check
        // and is ignored.
        storeListInfo = MYClient.doRequest(req, this);
    }

    @Override
    public void onRequestOK(RPCInfo requestInfo, Object object) {
        super.onRequestOK(requestInfo, object);
        if (requestInfo == storeListInfo) {
            // The load state is finished for any reply to the current request, successful or not.
            storeList.onLoadComplete();
            final ListStoreServiceRes res = (ListStoreServiceRes) object;
            if (res.result) {
                // A page shorter than 20 ends paging, for example 13 rows; null data leaves paging
                // open.
                if (res.data != null && res.data.size() < pageSize) {
                    storeList.onLoadNoMore(true);
                } else {
                    storeList.onLoadNoMore(false);
                }

                // 过滤已选择的门店
                if (res.data != null) {
                    // The size check above runs before this removal, so a full page of 20 minus
                    // the chosen store still allows more pages.
                    for (StoreListInfo store : res.data) {
                        if (store.id == selectedStoreId) {
                            res.data.remove(store);
                            // Stops right after removing one match, so the for-each never moves on
                            // over the changed list.
                            break;
                        }
                    }
                }

                // A new list replaces the rows; a further page is added after them.
                if (replaceData) {
                    storeAdapter.setData(res.data);
                } else {
                    storeAdapter.addData(res.data);
                }
            }
        }
    }

    /**
     * Static accessors let the listener classes reach the search field, the button and the
     * adapter.
     */
    public static ExtendedEditText getSearchEdit(PostedSelectStoreActivity activity) {
        return activity.searchEdit;
    }

    /**
     * Lets an item click return a store the same way the header row does.
     */
    public static void selectStore(PostedSelectStoreActivity activity, String name, String address, long id) {
        activity.finishWithStore(name, address, id);
    }

    /**
     * Lets the search watcher and the load-more listener start requests.
     */
    public static void loadStores(PostedSelectStoreActivity activity, String keyWord, boolean append) {
        activity.requestStores(keyWord, append);
    }

    public static ExtendedImageView getSearchButton(PostedSelectStoreActivity activity) {
        return activity.searchButton;
    }

    public static ShangJiaListAdapter getStoreAdapter(PostedSelectStoreActivity activity) {
        return activity.storeAdapter;
    }
}
