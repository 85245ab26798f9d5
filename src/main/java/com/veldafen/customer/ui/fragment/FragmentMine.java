/*
 * Hosts the "mine" page: a ViewFlipper holds a customer child fragment, then a technician one, and
 * event 1 flips to the next. When the login flag in Prefs is set, it requests user info with the
 * stored session. On success it caches the returned data in Prefs and posts event 2. Error code
 * 2011 clears the saved user info and opens login.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

public class FragmentMine extends FragmentBase implements RPCListener {

    private RPCInfo mRPCUserInfo;

    private ViewFlipper mContainer;

    private FragmentMineCustomer mFragmentMineCustomer;

    private FragmentMineTechnician mFragmentMineTechnician;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * When the login flag is not set, no request is sent and mRPCUserInfo keeps its earlier value.
     */
    public void loadUserInfo() {
        if (Prefs.getBoolean("USER_LOGIN", false)) {
            UserInfoReq reqData = new UserInfoReq();
            reqData.session = Prefs.getObject("USER_SESSION");

            mRPCUserInfo = MYClient.doRequest(reqData, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContainer = (ViewFlipper) mRootView.findViewById(com.veldafen.frame.R.id.container);

        mFragmentMineCustomer = new FragmentMineCustomer();
        mFragmentMineTechnician = new FragmentMineTechnician();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(com.veldafen.frame.R.id.container, mFragmentMineCustomer);
        // A transaction of its own: within one, the support library may create the last added
        // view first, which would put the technician page in front.
        transaction.commit();
        transaction = mFragmentManager.beginTransaction();
        transaction.add(com.veldafen.frame.R.id.container, mFragmentMineTechnician);
        transaction.commit();

        loadUserInfo();
    }

    @Override
    public void onEvent(int eventType, Object eventArg) {
        switch (eventType) {
            case 1:
                // ViewFlipper wraps around, so with two children a second event 1 brings back the
                // customer page.
                mContainer.showNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpc, Object oRes) {
        // The error code is checked before the request is matched, so a 2011 reply to any request
        // handled here sends the user to login.
        CommonRes res = (CommonRes) oRes;
        // 2011: session expired, log in again
        if (res.errCode == 2011) {
            MYUtils.removeUserInfoFromPrefs();
            Intent intent = new Intent(getActivity(), ActivityLogin.class);
            startActivity(intent);
        } else if (rpc == mRPCUserInfo) {
            UserInfoRes userInfoRes = (UserInfoRes) oRes;
            // When result is false, the server's message is shown and the cached data is left
            // unchanged.
            if (userInfoRes.result) {
                Prefs.putObject("USER_DATA", userInfoRes.data);
                EventPoster.post(2);
            } else {
                ToastHelper.show(userInfoRes.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpc, Exception er) {
        // Failures of other requests are ignored.
        if (rpc == mRPCUserInfo) {
            ToastHelper.show("出现网络错误！");
        }
    }

}
