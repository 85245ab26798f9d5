/*
 * Lets a newly registered user pick an avatar and enter a nickname, then sends both to the server
 * in two steps. Submit first uploads the avatar bitmap with ImageUploader and parses the JSON
 * reply into ImageUploadRes. If that succeeds, it sends an UpdateNickAvatarReq through MYClient
 * with the returned URL and the nickname. The reply comes back in onRequestOK or onRequestER. On
 * success the main screen is opened. Submit is enabled only when both an avatar and a nickname are
 * present.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.belrolia.helpers.CircleImageView;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.UpdateNickAvatarReq;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.UpdateNickAvatarRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityGetPhoto;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;

import java.net.HttpURLConnection;

public class ActivityEnrichAccount extends ActivityGetPhoto implements View.OnClickListener, RPCListener {

    private ExtendedLinearLayout mActivityRoot;
    private CircleImageView mHeadPhoto;
    private ExtendedEditText mNickName;
    private ExtendedTextView mSubmit;

    /**
     * The avatar the user picked. It is shown in mHeadPhoto and later handed to the uploader, and
     * it must be non-null before submit can be enabled.
     */
    private Bitmap mHeadBitmap;

    private ImageUploader mImageUploader;
    private DialogLoading mDialogImageUp;

    /**
     * The raw response body of the upload, kept so the success callback can parse it with Gson.
     */
    private String mImageUpResult;

    /**
     * Handle of the nickname and avatar request. onRequestOK and onRequestER compare replies
     * against it by identity to tell its reply from others.
     */
    private RPCInfo mRPCUpdateNickAvatar;

    private void setTitleBar(){
        mTitleBarText.setText("完成注册");
    }

    private void setViews(){
        mActivityRoot = (ExtendedLinearLayout)findViewById(R.id.activityRoot);
        mHeadPhoto = (CircleImageView)findViewById(R.id.headPhoto);
        mNickName = (ExtendedEditText)findViewById(R.id.nickName);
        mSubmit = (ExtendedTextView)findViewById(R.id.submit);

        mHeadPhoto.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when an avatar has been picked and the nickname is
                // non-empty. onGetPhoto applies the same rule from the other side, so the user can
                // fill the two in either order.
                mSubmit.setEnabled(mHeadBitmap != null && s.length() > 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrich_account);

        setTitleBar();
        setViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.headPhoto:
                // The photo is not returned here. It arrives later through onGetPhoto.
                doGetPhoto(1F);
                break;
            case R.id.submit:
                uploadImage();
                break;
        }
    }

    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
        mHeadBitmap = bitmap;
        mHeadPhoto.setImageBitmap(mHeadBitmap);
        // The bitmap has just arrived, so only the nickname length is left to check.
        mSubmit.setEnabled(mNickName.getText().toString().length() > 0);
    }

    private void uploadImage() {
        // Uploads mHeadBitmap to the common upload endpoint under MYFinals.SERVER_MAIN with the
        // stored session. Each callback calls super first and then posts its UI work through
        // runOnUiThread.
        mImageUploader =new ImageUploader(MYFinals.SERVER_MAIN+"upload/CommonUpload", mHeadBitmap, Prefs.getObject("USER_SESSION").toString()) {
            @Override
            public void onStartConnect(HttpURLConnection conn) throws Exception {
                super.onStartConnect(conn);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog is built once and reused, so a second submit after a
                        // failure shows the same dialog again.
                        if (mDialogImageUp == null) {
                            mDialogImageUp = new DialogLoading(ActivityEnrichAccount.this);
                            mDialogImageUp.setCanceledOnTouchOutside(false);
                        }
                        mDialogImageUp.setMessageText("正在上传图片...");
                        mDialogImageUp.show();
                    }
                });
            }

            @Override
            public void onSuccess() throws Exception {
                super.onSuccess();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageUpResult = mImageUploader.getResult();
                        Gson gson = new Gson();
                        ImageUploadRes imageUploadRes = gson.fromJson(mImageUpResult, ImageUploadRes.class);
                        if (imageUploadRes != null) {
                            if (imageUploadRes.result) {
                                // The upload dialog is swapped for the base class progress dialog
                                // before the second request. onRequestOK or onRequestER dismisses
                                // that dialog.
                                mDialogImageUp.dismiss();
                                showProgressDialog("上传信息中...");

                                UpdateNickAvatarReq req = new UpdateNickAvatarReq();
                                req.session = Prefs.getObject("USER_SESSION");
                                // The URL returned by the upload becomes the avatar field, so the
                                // profile request can only be sent after a successful upload.
                                req.avatar = imageUploadRes.data.url;
                                req.nick_name = mNickName.getText().toString();
                                mRPCUpdateNickAvatar = MYClient.doRequest(req, ActivityEnrichAccount.this);
                            } else {
                                mDialogImageUp.dismiss();
                                ToastHelper.show("图片上传失败！");
                            }
                        } else {
                            // Gson returns null for an empty body, which fails like a refused upload.
                            mDialogImageUp.dismiss();
                            ToastHelper.show("图片上传失败！");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialogImageUp.dismiss();
                        ToastHelper.show("图片上传失败！");
                    }
                });
            }
        };
        mImageUploader.start();
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        // The progress dialog is dismissed for any reply, before checking which request the reply
        // belongs to.
        dismissProgressDialog();

        if (rpcInfo == mRPCUpdateNickAvatar) {
            UpdateNickAvatarRes res = (UpdateNickAvatarRes)data;
            // A reply with result false keeps the user on this screen and shows the server's
            // errMsg, so they can submit again.
            if (!res.result) {
                ToastHelper.show(res.errMsg);
                return;
            }
            ToastHelper.show("提交成功！");
            // On success the main screen is started and close() is then called on this activity.
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            close();
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        dismissProgressDialog();
        if (rpcInfo == mRPCUpdateNickAvatar) {
            // Only the profile request's failure shows a toast here. Upload failures are reported
            // by the uploader's own callbacks.
            ToastHelper.show("提交失败！");
        }
    }
}
