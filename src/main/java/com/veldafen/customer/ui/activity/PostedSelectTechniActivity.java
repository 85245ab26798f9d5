/*
 * Lets the user pick a technician from a store's technician grid while posting a review. onCreate
 * reads the store id, styles the title bar, attaches an adapter and item listener to the grid,
 * then sends a store detail request. onRequestOK recognises that response by the RPCInfo handle
 * kept when it was sent, and fills the adapter with the store's technician list. The static
 * accessor gives code outside the activity access to the private adapter.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedGridView;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.veldafen.customer.net.data.PostedTechni;
import com.veldafen.customer.net.req.StoreDetailReq;
import com.veldafen.customer.net.res.StoreDetailRes;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PostedTechniAdapter;
import com.veldafen.frame.net.MYClient;
import unnamed.SelectTechniItemClickListener;

/**
 * 发表评论选择技师
 * */
public class PostedSelectTechniActivity extends BaseActivity implements View.OnClickListener{

    private ExtendedGridView techniGrid;

    /**
     * Stays 0 when the intent has no "store_id" extra, and is sent in the request as it is.
     */
    private long storeId;

    private List<PostedTechni> techniList = new ArrayList<PostedTechni>();
    private PostedTechniAdapter adapter;

    private RPCInfo storeDetailRpc;

    /**
     * Static so that code holding only an activity instance can reach the private adapter.
     */
    public static PostedTechniAdapter getTechniAdapter(PostedSelectTechniActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_select_techni);

        // Without this check, getIntent() would be dereferenced twice on a null value; storeId
        // then keeps its default of 0.
        if(null != getIntent()){
            storeId = getIntent().getLongExtra("store_id",0);
        }

        mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
        mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mTitleBarText.setText(R.string.select_techni);
        mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));

        techniGrid = (ExtendedGridView) findViewById(R.id.gv_techni);

        // The adapter is created before the request is sent, so it already exists when onRequestOK
        // fills it.
        adapter = new PostedTechniAdapter(this);
        techniGrid.setAdapter(adapter);

        techniGrid.setOnItemClickListener(new SelectTechniItemClickListener(this));

        StoreDetailReq req = new StoreDetailReq();
        req.token = Prefs.getObject("USER_TOKEN");
        req.storeId = storeId;
        // Location falls back to 0 when nothing is stored under "LAT" or "LON".
        req.lat = Prefs.getLocationDouble("LAT", 0);
        req.lon = Prefs.getLocationDouble("LON", 0);

        // The returned handle is kept so onRequestOK can tell this response from any other.
        storeDetailRpc = MYClient.doRequest(req, PostedSelectTechniActivity.this);
    }

    @Override
    public void onRequestOK(RPCInfo rpc, Object data) {
        super.onRequestOK(rpc, data);
        // Compared by identity: any response other than the one started in onCreate is passed only
        // to super.
        if(rpc == storeDetailRpc){
            StoreDetailRes res = (StoreDetailRes) data;
            // A failed result or a null data object leaves the grid empty.
            if(res.result){
                if(null != res.data){
                    adapter.setData(res.data.techPersonList);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
