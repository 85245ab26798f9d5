/*
 * Handles a password reset or change by SMS code, followed by an automatic sign-in. The IS_FIND
 * intent extra picks the mode: true resets a forgotten password, false changes the password of the
 * stored user with the phone field locked. Requests go through MYClient, and each reply comes back
 * to onRequestOK or onRequestER, which tell replies apart by comparing them with the stored
 * RPCInfo handles. A successful submit chains three requests in order: reset, login with the new
 * password, then user info. After that the user is marked as signed in and leaves the screen.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RegexHelper;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UITimer;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.FetchVerifyCodeReq;
import com.veldafen.customer.net.req.FindBackPasswordReq;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.req.UserLoginReq;
import com.veldafen.customer.net.res.FetchVerifyCodeRes;
import com.veldafen.customer.net.res.FindBackPasswordRes;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.customer.net.res.UserLoginRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityFindPassword extends ActivityBase implements View.OnClickListener, RPCListener {

    /**
     * Intent extra key read in onCreate. A missing extra counts as true.
     */
    public static String IS_FIND = "is_find";

    private ExtendedLinearLayout mActivityRoot;
    private ExtendedEditText mUsername;
    private ExtendedTextView mSendVerifyCode;
    private ExtendedEditText mVerifyCode;
    private ExtendedEditText mPassword;
    private ExtendedTextView mSubmit;

    /**
     * True selects the reset flow and false the change flow. It decides the title, the submit
     * label, whether the phone field is prefilled, and where a finished flow goes.
     */
    private boolean isFind = true;
    /**
     * Seconds left before a new code may be requested. onClick sets it and mCountDowner counts it
     * down.
     */
    private int mCountNumber;



    private RPCInfo mRPCFindBackPassword;
    private RPCInfo mRPCFetchVerifyCode;
    private RPCInfo mRPCUserLogin;
    private RPCInfo mRPCUserInfo;

    /**
     * Each tick shows the current count and then decreases it. When the count reaches 0, the
     * button is enabled and relabelled and the timer stops. Starting from 3, the ticks show 3s and
     * then 2s; the third tick writes 1s but replaces it at once with the label.
     */
    private UITimer mCountDowner = new UITimer(1000) {
        @Override
        public void doOnUIThread() {
            mSendVerifyCode.setText(mCountNumber + "s");
            mCountNumber--;
            if (mCountNumber == 0) {
                mSendVerifyCode.setEnabled(true);
                mSendVerifyCode.setText(R.string.verify);
                stop();
            }
        }
    };

    private void setTitleBar(){
        mTitleBarText.setText(isFind ? "找回密码" : "修改密码");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    private void setViews(){
        mActivityRoot = (ExtendedLinearLayout)findViewById(R.id.activityRoot);
        mUsername = (ExtendedEditText)findViewById(R.id.username);
        mSendVerifyCode = (ExtendedTextView)findViewById(R.id.sendVerifyCode);
        mVerifyCode = (ExtendedEditText)findViewById(R.id.verifyCode);
        mPassword = (ExtendedEditText)findViewById(R.id.password);
        mSubmit = (ExtendedTextView)findViewById(R.id.submit);

        if (isFind) mSubmit.setText("确认找回");
        else {
            mSubmit.setText("确认修改");

            // Change mode needs a stored USER_DATA. Its mobile fills the phone field, which is
            // disabled so the code goes to the signed-in number.
            UserData userData = Prefs.getObject("USER_DATA");
            mUsername.setText(userData.mobile);
            mUsername.setEnabled(false);
        }

        mSendVerifyCode.setText(R.string.verify);
        mSendVerifyCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        // Read before setTitleBar and setViews because both depend on the mode.
        isFind = getIntent().getBooleanExtra(IS_FIND, true);
        setTitleBar();
        setViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.sendVerifyCode:
                if (RegexHelper.isMobilePhoneNumber(mUsername.getText().toString())) {

                    FetchVerifyCodeReq req = new FetchVerifyCodeReq();
                    req.mobile = mUsername.getText().toString();
                    req.type = FetchVerifyCodeReq.SMS_FINDPWD;
                    mRPCFetchVerifyCode = MYClient.doRequest(req, this);

                    // The button is disabled as soon as the request is sent, and the countdown
                    // starts only after the server accepts. A refusal or a network error enables
                    // the button again.
                    mCountNumber = MYFinals.SEND_VERIFY_TIME;
                    mSendVerifyCode.setEnabled(false);

                } else {
                    ToastHelper.show(R.string.phone_error);
                }
                break;
            case R.id.submit:
                String username = mUsername.getText().toString();
                // Submit checks only that the phone number is 11 characters long, not the pattern
                // used when sending the code. It then requires a non-empty code and a password of
                // at least 6 characters. The first check that fails shows a toast and breaks out
                // of the switch.
                if (TextUtils.isEmpty(username) || username.length() != 11) {
                    ToastHelper.show("手机号码格式不正确！");
                    break;
                }

                String verifyCode = mVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastHelper.show("请输入验证码！");
                    break;
                }

                String password = mPassword.getText().toString();
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastHelper.show("密码格式不正确！");
                    break;
                }
                FindBackPasswordReq findBackPasswordReq = new FindBackPasswordReq();
                findBackPasswordReq.mobile = username;
                findBackPasswordReq.verify_code = verifyCode;
                // Only the MD5 of the password is sent, and login() hashes it the same way.
                findBackPasswordReq.pwd = SecurityHelper.getMD5String(password);
                mRPCFindBackPassword = MYClient.doRequest(findBackPasswordReq, this);

                // Submit stays disabled for the whole reset, login and info chain. Each failure
                // branch in onRequestOK and onRequestER enables it again.
                mSubmit.setEnabled(false);

                break;
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        if (rpcInfo == mRPCFetchVerifyCode) {
            FetchVerifyCodeRes res = (FetchVerifyCodeRes)data;
            if (res.result){
                mCountDowner.start(true);
            } else {
                mSendVerifyCode.setEnabled(true);
                ToastHelper.show(res.errMsg);
            }
        } else if (rpcInfo == mRPCFindBackPassword) {
            FindBackPasswordRes res = (FindBackPasswordRes)data;
            if (res.result){
                // The session and token from the reset are stored here, and login replaces them
                // with its own if it succeeds.
                Prefs.putObject("USER_SESSION", res.session);
                Prefs.putObject("USER_TOKEN", res.token);
                login();
            } else {
                mSubmit.setEnabled(true);
                ToastHelper.show(res.errMsg);
            }
        } else if (rpcInfo == mRPCUserLogin){
            UserLoginRes res = (UserLoginRes)data;
            if (res.result){
                Prefs.putObject("USER_SESSION", res.session);
                Prefs.putObject("USER_TOKEN", res.token);
                loadUserInfo();
            } else {
                mSubmit.setEnabled(true);
                ToastHelper.show(res.errMsg);
            }
        } else if (rpcInfo == mRPCUserInfo) {
            UserInfoRes userInfoRes = (UserInfoRes)data;
            // The user counts as signed in only after the user info is stored, and
            // EVT_USER_INFO_CHANGED is posted for other listeners.
            if (userInfoRes.result){
                Prefs.putObject("USER_DATA", userInfoRes.data);
                EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);

                Prefs.putBoolean("USER_LOGIN", true);
                // Reset mode opens the main screen and has MYUtils close every activity in
                // ActivityBase.sInstances. Change mode only closes this screen.
                if (isFind) {
                    Intent intent = new Intent(this, ActivityMain.class);
                    startActivity(intent);
                    MYUtils.closeAllActivities(ActivityBase.sInstances);
                } else {
                    close();
                }
            } else {
                mSubmit.setEnabled(true);
                ToastHelper.show(userInfoRes.errMsg);
            }
        }
    }

    private void loadUserInfo() {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.session = Prefs.getObject("USER_SESSION");
        mRPCUserInfo = MYClient.doRequest(userInfoReq, this);
    }

    private void login() {
        UserLoginReq userLoginReq = new UserLoginReq();
        // Reads the phone and password fields again when the reset reply arrives, so it relies on
        // their content being unchanged since submit.
        userLoginReq.mobile = mUsername.getText().toString();
        userLoginReq.pwd = SecurityHelper.getMD5String(mPassword.getText().toString());
        mRPCUserLogin = MYClient.doRequest(userLoginReq, this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps it from ticking into the views of a destroyed activity.
        mCountDowner.stop();
        super.onDestroy();
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        if (rpcInfo == mRPCFetchVerifyCode) {
            mSendVerifyCode.setEnabled(true);
            ToastHelper.show("验证失败！");
        }
        // A network error at any step of the submit chain shows the same failure toast for the
        // current mode.
        if (rpcInfo == mRPCFindBackPassword || rpcInfo == mRPCUserLogin || rpcInfo == mRPCUserInfo) {
            mSubmit.setEnabled(true);
            ToastHelper.show(isFind ? "找回密码失败！" : "修改密码失败！");
        }
    }
}
