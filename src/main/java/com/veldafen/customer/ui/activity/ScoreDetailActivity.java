/*
 * Shows the user's points: the total in a list header and the point history as a paged list that
 * loads more on demand. onCreate sets up the list, header and load-more listener, loads page 1 and
 * requests the total. loadPage records in isRefresh whether the next list response replaces or
 * extends the adapter's data. onRequestOK routes each response by its stored handle and tells the
 * list whether more pages remain.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.RPCInfo;
import com.veldafen.customer.net.req.GetUserIntegralListReq;
import com.veldafen.customer.net.req.GetUserIntegralScoreReq;
import com.veldafen.customer.net.res.GetUserIntegralListRes;
import com.veldafen.customer.net.res.GetUserIntegralScoreRes;
import com.obvivik.customer.R;

import com.veldafen.frame.net.MYClient;
import unnamed.ScoreDetailAdapter;
import unnamed.ScoreLoadMoreListener;

/**
 * my score
 * */
public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener{

    private LoadMoreListView scoreList;

    private ScoreDetailAdapter scoreAdapter;

    private RPCInfo listRpc;
    private RPCInfo scoreRpc;

    private ExtendedTextView totalScoreView;//总积分

    /**
     * Set by the most recent loadPage call and read when the list response arrives, so it always
     * follows the last request sent.
     */
    private boolean isRefresh;

    /**
     * Static entry point that lets code outside the activity ask for the next page.
     */
    public static void loadMore(ScoreDetailActivity activity) {
        activity.loadPage(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);

        mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
        mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mTitleBarText.setText(R.string.point_detail);
        mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));

        scoreList = (LoadMoreListView) findViewById(R.id.lv_score);

        scoreAdapter = new ScoreDetailAdapter(this);
        scoreList.setAdapter(scoreAdapter);
        scoreList.setLoadMoreListen(new ScoreLoadMoreListener(this));

        View headerView = getLayoutInflater().inflate(R.layout.list_header_score_detail,null);
        totalScoreView = (ExtendedTextView) headerView.findViewById(R.id.tv_total_score);

        scoreList.addHeaderView(headerView);

        // The first load replaces the adapter's data and clears the list's no-more state.
        loadPage(false);

        //获取用户总积分
        scoreRpc = MYClient.doRequest(new GetUserIntegralScoreReq(),this );
    }

    /**
     * 加载分页数据
     * @params appendToList 是否为加载更多数据
     * */
    private void loadPage(boolean appendToList){
        if(appendToList){
            isRefresh = false;
        }else{
            isRefresh = true;
        }
        GetUserIntegralListReq listReq = new GetUserIntegralListReq();
        if(appendToList){
            // The page number comes from the items already held, assuming 20 per page: 40 items
            // gives page 3, and 45 also gives page 3 because of integer division.
            listReq.currentPage = (scoreAdapter.getCount() / 20) + 1;
        }else{
            // Resets the no-more state so that loading more works again after a refresh.
            scoreList.onLoadNoMore(false);
            listReq.currentPage = 1;
        }
        // listRpc is overwritten on each call, so only the latest list request's response is
        // handled.
        listRpc = MYClient.doRequest(listReq, ScoreDetailActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleBarLImage:
                close();
                break;
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpc, final Object data) {
        super.onRequestOK(rpc, data);
        if(rpc == scoreRpc){
            GetUserIntegralScoreRes res = (GetUserIntegralScoreRes) data;
            if(res.result){
                if(res.data != null){
                    // Concatenating "" turns the numeric score into text for setText.
                    totalScoreView.setText(res.data.score + "");
                }
            }
        }else if(rpc == listRpc){
            GetUserIntegralListRes res = (GetUserIntegralListRes) data;
            if(res.result){
                if(res.data != null){
                    if(isRefresh){
                        scoreAdapter.setData(res.data.list);
                    }else{
                        scoreAdapter.addData(res.data.list);
                    }

                    // A page of 20 or more items means more may follow; fewer, e.g. 12, marks the
                    // end of the list.
                    if(res.data != null && res.data.list.size() >= 20){
                        scoreList.onLoadNoMore(false);
                    }else{
                        scoreList.onLoadNoMore(true);
                    }
                }
            }
        }
    }
}
