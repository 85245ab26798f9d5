/*
 * Shows the user's points screen: a task list under a header holding the total score, filled by
 * two requests sent from onCreate. Each reply reaches onRequestOK and is matched to its request by
 * comparing the returned RPCInfo handle with the one stored when the request was sent. Event 7 in
 * onEvent sends a sign-in request, and a successful sign-in sends both loading requests again so
 * the score and the tasks refresh. The right title button and the list items are handled by
 * separate listener classes that receive this activity; getPointAdapter gives them the adapter.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.LoadMoreListView;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.req.GetUserIntegralScoreReq;
import com.veldafen.customer.net.req.GetUserTaskInfoReq;
import com.veldafen.customer.net.req.SignReq;
import com.veldafen.customer.net.res.GetUserIntegralScoreRes;
import com.veldafen.customer.net.res.GetUserTaskInfoRes;
import com.veldafen.customer.net.res.SignRes;
import com.obvivik.customer.R;

import unnamed.PointDetailClickListener;
import unnamed.PointItemClickListener;
import unnamed.PointAdapter;
import com.veldafen.frame.net.MYClient;

public class PointXboxActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView pointList;
    private PointAdapter pointAdapter;
    private ExtendedTextView totalPointText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_xbox);
        mTitleBarText.setText(R.string.point);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarRButton.setText(R.string.point_detail);
        mTitleBarRButton.setOnClickListener(new PointDetailClickListener(this));
        pointList = (LoadMoreListView) findViewById(R.id.lv_point_xbox);
        // Inflated without a parent because addHeaderView below attaches it to the list.
        View v = mLayoutInflater.inflate(R.layout.header_point_xbox, null);
        totalPointText = (ExtendedTextView) v.findViewById(R.id.tv_total_point);

        pointList.addHeaderView(v);
        pointAdapter = new PointAdapter(this);
        pointList.setAdapter(pointAdapter);
        pointList.setOnItemClickListener(new PointItemClickListener(this));
        // The footer is set to no-more at once; nothing in this class asks the list for further
        // pages.
        pointList.onLoadNoMore(true);

        requestTaskInfo();
        requestIntegralScore();
    }

    /**
     * Replies are matched by identity, so a reply to an earlier, replaced request falls through
     * every branch of onRequestOK.
     */
    private RPCInfo taskInfoRequest;

    private void requestTaskInfo() {
        GetUserTaskInfoReq req = new GetUserTaskInfoReq();
        taskInfoRequest = MYClient.doRequest(req, this);
    }

    private RPCInfo scoreRequest;

    private void requestIntegralScore() {
        GetUserIntegralScoreReq req = new GetUserIntegralScoreReq();
        scoreRequest = MYClient.doRequest(req, this);
    }

    private RPCInfo signInfo;

    @Override
    public void onRequestOK(RPCInfo info, Object res) {
        super.onRequestOK(info, res);
        if (info == taskInfoRequest) {
            GetUserTaskInfoRes taskRes = (GetUserTaskInfoRes) res;
            // On failure or missing data the adapter keeps whatever it showed before.
            if (taskRes.result && taskRes.data != null) {
                pointAdapter.setData(taskRes.data.taskInfo);
            }
        } else if (info == scoreRequest) {
            GetUserIntegralScoreRes scoreRes = (GetUserIntegralScoreRes) res;
            if (scoreRes.result && scoreRes.data != null) {
                // Appending an empty string turns the numeric score into text for the view.
                totalPointText.setText(scoreRes.data.score + "");
            }
        } else if (info == signInfo) {
            SignRes signRes = (SignRes) res;
            if (signRes.result) {
                ToastHelper.show("签到成功");
                // Both screens' data change after signing in, so both requests are sent again.
                requestIntegralScore();
                requestTaskInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleBarLImage:
            close();
            break;
        }
    }

    /**
     * Gives code outside the class, such as the listener classes, the private adapter.
     */
    public static PointAdapter getPointAdapter(PointXboxActivity activity) {
        return activity.pointAdapter;
    }

    @Override
    public void onEvent(int e, Object param) {
        // event 7 requests a sign-in
        if (e == 7) {
            SignReq req = new SignReq();
            // Stored so that onRequestOK can tell the sign-in reply from the two loading replies.
            signInfo = MYClient.doRequest(req, this);
        }
    }

}
