/*
 * Shows two lists for one store or technician: user recommendations (posts) and user comments,
 * each loaded as a first page of pageSize items. onCreate reads the ids and counts from the
 * intent, builds a header with the count and a "show all" footer for each list, then sends both
 * requests. onRequestOK routes each response by the handle it was sent with, hides a list that
 * came back empty and shows its footer only when a full page arrived. onClick closes the screen on
 * the back image or, for a footer, opens the full list with the same ids and count.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedListView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.veldafen.customer.net.req.GetPostListByStoreIdOrTechIdReq;
import com.veldafen.customer.net.req.JudgeListReq;
import com.veldafen.customer.net.res.GetPostListByStoreIdOrTechIdRes;
import com.veldafen.customer.net.res.JudgeListRes;
import com.obvivik.customer.R;

import com.veldafen.customer.ui.adapter.CommentAdapter;
import com.veldafen.frame.net.MYClient;
import unnamed.RecommendItemClickListener;
import unnamed.RecommendListAdapter;

/**
 * 门店，技师详情之用户推荐和评论
 * */
public class RecommendAndCommentActivity extends BaseActivity implements View.OnClickListener{

    private ExtendedListView commentListView;
    private ExtendedListView recommendListView;

    private ExtendedTextView commentFooter;
    private ExtendedTextView recommendFooter;

    private RecommendListAdapter recommendAdapter;
    private CommentAdapter commentAdapter;

    /**
     * -1 means "not given"; when both ids are set, the store id wins in both requests.
     */
    private long storeIdArg = -1l;
    private long techIdArg = -1l;

    private RPCInfo postRpc;
    private RPCInfo judgeRpc;
    /**
     * Both counts come only from the intent; they are shown in the headers and forwarded, never
     * updated from responses.
     */
    private long postCount;
    private long commentCount;

    /**
     * The two footers are inflated from the same layout, so these tags are what onClick uses to
     * tell them apart.
     */
    private final int recommendTag = 1;
    private final int commentTag = 2;

    /**
     * Used both as the requested page size and as the threshold for showing a footer: a full page
     * of 10 suggests there is more to see.
     */
    private final int pageSize = 10;

    public static RecommendListAdapter getRecommendAdapter(RecommendAndCommentActivity activity) {
        return activity.recommendAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_and_comment);

        if(null != getIntent()){
            storeIdArg = getIntent().getLongExtra("store_id",-1);
            techIdArg = getIntent().getLongExtra("tech_id",-1);
            postCount = getIntent().getLongExtra("post_count",0);
            commentCount = getIntent().getLongExtra("comment_count",0);
        }

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        commentListView = (ExtendedListView) findViewById(R.id.lv_comment);
        recommendListView = (ExtendedListView) findViewById(R.id.lv_recommend);

        commentAdapter = new CommentAdapter(this);
        recommendAdapter = new RecommendListAdapter(this);

        ExtendedTextView recommendHeader = (ExtendedTextView) mLayoutInflater.inflate(R.layout.header_title_red_box,null);
        // The count goes in parentheses after the title, e.g. 5 posts gives the title followed by
        // "(5)".
        recommendHeader.setText(getString(R.string.user_recommend) + "(" + postCount + ")");

        ExtendedTextView commentHeader = (ExtendedTextView) mLayoutInflater.inflate(R.layout.header_title_red_box,null);
        commentHeader.setText(getString(R.string.user_comment) + "(" + commentCount + ")");

        commentFooter = (ExtendedTextView) mLayoutInflater.inflate(R.layout.footer_show_all, null);
        // Only the footers get tags, which is what lets onClick run its tag branch just for them.
        commentFooter.setTag(commentTag);

        recommendFooter = (ExtendedTextView) mLayoutInflater.inflate(R.layout.footer_show_all,null);
        recommendFooter.setTag(recommendTag);

        commentListView.setAdapter(commentAdapter);
        recommendListView.setAdapter(recommendAdapter);

        commentListView.addHeaderView(commentHeader);
        recommendListView.addHeaderView(recommendHeader);

        commentFooter.setOnClickListener(this);
        recommendFooter.setOnClickListener(this);

        // Only the recommendation list gets an item listener; comment rows have none.
        recommendListView.setOnItemClickListener(new RecommendItemClickListener(this));

        //加载用户推荐数据
        GetPostListByStoreIdOrTechIdReq postReq = new GetPostListByStoreIdOrTechIdReq();
        postReq.page = 1;
        postReq.pageSize = pageSize;
        // When neither id was given, the request goes out with only page and size, and id and type
        // keep their defaults.
        if(storeIdArg != -1){
            postReq.id = storeIdArg;
            postReq.type = GetPostListByStoreIdOrTechIdReq.TYPE_STORE;
        }else if(techIdArg != -1){
            postReq.id = techIdArg;
            postReq.type = GetPostListByStoreIdOrTechIdReq.TYPE_TECH;
        }
        postRpc = MYClient.doRequest(postReq, RecommendAndCommentActivity.this);

        //评论列表
        JudgeListReq judgeReq = new JudgeListReq();
        // The comment request carries the user token; the post request does not.
        judgeReq.token = Prefs.getObject("USER_TOKEN");
        judgeReq.currentPage = 1;
        judgeReq.pageSize = pageSize;
        if(storeIdArg != -1){
            judgeReq.storeId = storeIdArg;
        }else if(techIdArg != -1){
            judgeReq.techId = techIdArg;
        }
        judgeRpc = MYClient.doRequest(judgeReq,RecommendAndCommentActivity.this);
    }

    @Override
    public void onRequestOK(RPCInfo rpc, Object data) {
        super.onRequestOK(rpc, data);
        // Each branch matches one of the two handles kept in onCreate; any other response goes
        // only to super.
        if(rpc == judgeRpc){
            JudgeListRes res = (JudgeListRes) data;
            if(res.result){
                // A null or empty list hides the whole list view, including its header.
                if(res.data != null && res.data.size() > 0){
                    commentListView.setVisibility(View.VISIBLE);
                    commentAdapter.setData(res.data);
                }else{
                    commentListView.setVisibility(View.GONE);
                }

                // Uses the adapter's count after the update: 10 items adds the footer, 7 removes
                // it, and an empty result (count 0) also removes it.
                if(commentAdapter.getCount() >= pageSize){
                    commentListView.addFooterView(commentFooter);
                }else{
                    commentListView.removeFooterView(commentFooter);
                }
            }
        }else if(rpc == postRpc){
            GetPostListByStoreIdOrTechIdRes res = (GetPostListByStoreIdOrTechIdRes) data;
            if(res.result){
                if(res.data != null && res.data.size() > 0){
                    recommendListView.setVisibility(View.VISIBLE);
                    recommendAdapter.setData(res.data);
                }else{
                    recommendListView.setVisibility(View.GONE);
                }

                if(recommendAdapter.getCount() >= pageSize){
                    recommendListView.addFooterView(recommendFooter);
                }else{
                    recommendListView.removeFooterView(recommendFooter);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the back image only; the tag check below still runs for every click.
        switch (view.getId()){
            case R.id.titleBarLImage:
                close();
                break;
        }

        // Views without a tag, such as the back image, skip both branches.
        if(view.getTag() != null){
            if(((Integer)view.getTag()) == commentTag){
                // The receiving screens use different extra keys ("EXTRA_STORE_ID",
                // "EXTRA_TECHNI_ID") from this one; both ids are forwarded, with -1 for the one
                // that was not given.
                Intent intent = new Intent(this, ActivityComments.class);
                intent.putExtra("EXTRA_STORE_ID", storeIdArg);
                intent.putExtra("EXTRA_TECHNI_ID", techIdArg);
                intent.putExtra("comment_count", commentCount);
                startActivity(intent);
            }else if( ((Integer)view.getTag()) == recommendTag){
                Intent intent = new Intent(this, RecommendListActivity.class);
                intent.putExtra("EXTRA_STORE_ID", storeIdArg);
                intent.putExtra("EXTRA_TECHNI_ID", techIdArg);
                intent.putExtra("post_count", postCount);
                startActivity(intent);
            }
        }
    }
}
