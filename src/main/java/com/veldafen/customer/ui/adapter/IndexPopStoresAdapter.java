/*
 * Shows up to four popular stores, each row with a name and a thumbnail. The list holds only store
 * ids, and the names and images arrive later. Setting data sends one detail request for all ids,
 * and until its reply lands the rows find no details and render blank. A successful reply replaces
 * the cached details and triggers a redraw, after which each row looks up its store by id.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.data.ListStoreInfo;
import com.veldafen.customer.net.data.StoreIdDist;
import com.veldafen.customer.net.req.ListStoreDetailReq;
import com.veldafen.customer.net.res.ListStoreDetailRes;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

public class IndexPopStoresAdapter extends ExtendedBaseAdapter<StoreIdDist> implements RPCListener {

    public IndexPopStoresAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void setData(List<StoreIdDist> data) {
        super.setData(data);
        // The request covers every id in the new data, not just the four that are shown.
        loadStoreDetail();
    }

    @Override
    public int getCount() {
        return mData.size() <= 4 ? mData.size() : 4;
    }

    @Override
    public View getView(int position, View layout, ViewGroup viewGroup) {
        if (layout == null)
            layout = mLayoutInflater.inflate(R.layout.item_index_pop_store, null);
        ExtendedTextView tvStoreName = (ExtendedTextView) layout.findViewById(R.id.tv_pop_store);
        BitmapView bitmapView = (BitmapView) layout.findViewById(R.id.bitmapView);
        StoreIdDist storeIdDist = getItem(position);
        // Returns null before any reply arrives or when the reply lacks this id, and either case
        // sends the row to the blank branch.
        ListStoreInfo info = getListStoreInfo(storeIdDist.id);
        if (info != null) {
            tvStoreName.setText(info.name);
            bitmapView.loadFromURLSource(info.thumb);
        } else {
            tvStoreName.setText("");
            bitmapView.loadFromURLSource("");
        }
        return layout;
    }

    private List<ListStoreInfo> mDetails;

    private ListStoreInfo getListStoreInfo(long storeId) {
        if (mDetails != null) {
            for (ListStoreInfo detail : mDetails) {
                // Linear search by id; if ids repeat, the first match wins.
                if (detail.id == storeId)
                    return detail;
            }
        }
        return null;
    }

    private void loadStoreDetail() {
        ListStoreDetailReq req = new ListStoreDetailReq();
        List<Long> storeIds = new ArrayList<Long>();
        for (StoreIdDist d : mData) {
            storeIds.add(d.id);
        }
        req.session = Prefs.getObject("USER_SESSION");
        req.lst_id = storeIds;
        MYClient.doRequest(req, this);
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        ListStoreDetailRes res = (ListStoreDetailRes) data;
        // The reply is not matched against a request, so any successful reply replaces the cached
        // details.
        mDetails = res.body;
        notifyDataSetChanged();
    }

    /**
     * On failure the cache keeps its previous value, so rows stay blank or keep showing the older
     * details.
     */
    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
    }
}
