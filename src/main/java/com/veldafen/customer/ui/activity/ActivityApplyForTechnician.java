/*
 * Collects a technician application for one store. It loads the store name, sends an SMS
 * verification code to the user's stored mobile number and takes a head photo. On confirm it
 * uploads the photo, then submits the join request with the image URL the server returns. Network
 * replies arrive in onRequestOK or onRequestER and are routed by comparing the RPCInfo handle with
 * the one saved when each request was sent. The upload runs through ImageUploader, whose callbacks
 * post their UI work back with runOnUiThread.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UITimer;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.app.MYUtils;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.FetchVerifyCodeReq;
import com.veldafen.customer.net.req.StoreDetailReq;
import com.veldafen.customer.net.req.TechniJoinReq;
import com.veldafen.customer.net.res.FetchVerifyCodeRes;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.StoreDetailRes;
import com.veldafen.customer.net.res.TechniJoinRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.MYCodes;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.ActivityGetPhoto;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.BitmapUtil;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;

import java.net.HttpURLConnection;

public class ActivityApplyForTechnician extends ActivityGetPhoto implements
		View.OnClickListener, RPCListener {

	public static final String STORE_ID = "STORE_ID";

	/**
	 * Seconds left on the resend countdown. It is set when a code is requested, but it only counts
	 * down once the server confirms the code was sent.
	 */
	private int mCountNumber;

	private ExtendedLinearLayout mActivityRoot;
	private ExtendedImageView mHeadPhoto;
	private ExtendedTextView mStoreName;
	private ExtendedEditText mName;
	private ExtendedTextView mPhone;
	private ExtendedTextView mSendVerifyCode;
	private ExtendedEditText mVerifyCode;
	private ExtendedTextView mConfirmApply;

	// RPC
	private RPCInfo mRPCStoreDetail;
	private RPCInfo mRPCFetchVerifyCode;
	private RPCInfo mRPCTechniJoin;

	/**
	 * Null until a photo is picked. Submission is refused while it is null, and this bitmap is the
	 * one uploaded.
	 */
	private Bitmap headPhoto;
	private DialogLoading mDialogImageUp;
	private ImageUploader mImageUploader;
	private String uploadImageResult;

	/**
	 * Each tick shows the current count and then decrements it. A start value of 3 shows 3s, then
	 * 2s, then 1s; on that third tick the count reaches 0, so the label is restored, the button is
	 * re-enabled and the timer stops.
	 */
	private UITimer mCountDowner = new UITimer(1000) { // 验证码计时器
		public void doOnUIThread() {
			mSendVerifyCode.setText(mCountNumber + "s");
			mCountNumber--;
			if (mCountNumber == 0) {
				mSendVerifyCode.setEnabled(true);
				mSendVerifyCode.setText("验证");
				stop();
			}
		};
	};

	private void setTitleBar() {
		mTitleBarText.setText("技师入驻");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void loadData() {
		StoreDetailReq req = new StoreDetailReq();
		req.session = Prefs.getObject("USER_SESSION");
		// Falls back to store id 0 when the intent carries no STORE_ID. The same lookup is
		// repeated when the join request is built.
		req.storeId = mIntent.getLongExtra(STORE_ID, 0);

		mRPCStoreDetail = MYClient.doRequest(req, this);
	}

	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mHeadPhoto = (ExtendedImageView) findViewById(R.id.headPhoto);
		mStoreName = (ExtendedTextView) findViewById(R.id.storeName);
		mName = (ExtendedEditText) findViewById(R.id.name);
		mPhone = (ExtendedTextView) findViewById(R.id.phone);
		mSendVerifyCode = (ExtendedTextView) findViewById(R.id.sendVerifyCode);
		mVerifyCode = (ExtendedEditText) findViewById(R.id.verifyCode);
		mConfirmApply = (ExtendedTextView) findViewById(R.id.confirmApply);
		mHeadPhoto.setOnClickListener(this);

		loadData();

		// 验证按键初始化
		mSendVerifyCode.setText("验证");
		mSendVerifyCode.setOnClickListener(this);

		mConfirmApply.setOnClickListener(this);

		// The phone field is a read-only text view filled from the cached user data, so the code
		// goes to the logged-in account's number.
		UserData userData = Prefs.getObject("USER_DATA");
		mPhone.setText(userData.mobile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apply_for_technician);

		setTitleBar();

		setViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage: {
			close();
			break;
		}
		case R.id.headPhoto: {
			doGetPhoto(1.0f);
			break;
		}
		case R.id.sendVerifyCode: {
			mPhone.getText().toString();

			FetchVerifyCodeReq req = new FetchVerifyCodeReq();
			req.mobile = mPhone.getText().toString();
			req.type = FetchVerifyCodeReq.SMS_TECHNI_JOIN;

			mRPCFetchVerifyCode = MYClient.doRequest(req, this);

			// The button is disabled at once to block repeat taps. It is re-enabled by the
			// countdown, or by an error reply in onRequestOK or onRequestER.
			mCountNumber = MYFinals.SEND_VERIFY_TIME;
			mSendVerifyCode.setEnabled(false);

			break;
		}
		// Checks run in a fixed order, and only the first failure is shown: photo, then name, then
		// phone (empty or under 11 characters), then verification code.
		case R.id.confirmApply: {
			// 如果这几项里少了任何一项，就明文提示告诉是哪一项

			if (headPhoto == null)
				ToastHelper.show("请先上传图片！");
			else if (TextUtils.isEmpty(mName.getText().toString()))
				ToastHelper.show("名字不能为空！");
			else if (TextUtils.isEmpty(mPhone.getText().toString())
					|| (mPhone.getText().toString().length() < 11))
				ToastHelper.show("手机号码格式不正确！");
			else if (mVerifyCode.getText().toString() == null
					|| mVerifyCode.getText().toString().length() == 0)
				ToastHelper.show("请输入验证码！");
			else
				// 上传头像后提交入驻信息
				uploadImage();

			break;
		}
		}
	}

	@Override
	protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
		headPhoto = bitmap;
		mHeadPhoto.setImageBitmap(headPhoto);
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		CommonRes commonRes = (CommonRes) data;
		// The session-expiry code is checked first for every response. On a match, the progress
		// dialog is hidden, stored user info is cleared, login opens, and the per-request branches
		// below are skipped.
		if (commonRes.errCode == MYCodes.CODE_SESSION_EXPIRE) {
			dismissProgressDialog();
			ToastHelper.show("登录已过期，请重新登录。");
			MYUtils.removeUserInfoFromPrefs();
			startActivity(new Intent(ActivityApplyForTechnician.this,
					ActivityLogin.class));
		} else if (rpcInfo == mRPCStoreDetail) {
			StoreDetailRes res = (StoreDetailRes) data;
			if (res.result)
				mStoreName.setText(res.data.name);
			else
				ToastHelper.show(res.errMsg);
		} else if (rpcInfo == mRPCFetchVerifyCode) {

			// Only a successful send starts the countdown. A failed send re-enables the button at
			// once so the user can retry.
			FetchVerifyCodeRes res = (FetchVerifyCodeRes) data;
			if (res.result)
				mCountDowner.start(true);
			else {
				mSendVerifyCode.setEnabled(true);
				ToastHelper.show(res.errMsg);
			}
		} else if (rpcInfo == mRPCTechniJoin) {
			// Closes the progress dialog that the upload success callback opened before sending
			// the join request.
			dismissProgressDialog();

			TechniJoinRes res = (TechniJoinRes) data;
			if (res.result) {
				// On success the result screen opens with its texts and grey colours. This form
				// then closes, so back does not return to it.
				Intent intent = new Intent(this,ActivitySubmitResult.class);// 启动提交结果页面
                intent.putExtra("RESULT","提交成功！");
                intent.putExtra("RESULT_COLOR", Color.rgb(100, 100, 100));
                intent.putExtra("MESSAGE","请联系门店负责人审核通过，\n审核通过后即可发布作品给自己拓客了…");
                intent.putExtra("MESSAGE_COLOR", Color.rgb(150, 150, 150));
                startActivity(intent);
				close();
			} else{
				mSendVerifyCode.setEnabled(true);
				ToastHelper.show(res.errMsg);
			}
		}
	}

	private void uploadImage() {
		// The photo is compressed against a limit of 2 * 1024 * 1024 = 2,097,152 before upload,
		// and the session string is sent with it to the upload endpoint.
		mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN
				+ "upload/CommonUpload", BitmapUtil.compressImage(headPhoto,
				2 * 1024 * 1024),
				Prefs.getObject("USER_SESSION").toString()) {

			@Override
			public void onStartConnect(HttpURLConnection conn)
					throws Exception {
				super.onStartConnect(conn);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The upload dialog is created once and reused on later attempts. It
						// cannot be dismissed by outside taps while an upload is running.
						if (mDialogImageUp == null) {
							mDialogImageUp = new DialogLoading(
									ActivityApplyForTechnician.this);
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
						uploadImageResult = mImageUploader.getResult();
						mDialogImageUp.dismiss();
						uploadImageResult = mImageUploader.getResult();
						// The uploader's raw response is parsed as JSON. A null parse or a false
						// result counts as a failed upload, and nothing is submitted.
						ImageUploadRes data = new Gson().fromJson(
								uploadImageResult, ImageUploadRes.class);
						if (data != null && data.result) {

							showProgressDialog("提交中...");

							// 把图片的地址url加入到参数中
							TechniJoinReq req = new TechniJoinReq();

							req.session = (String) Prefs
									.getObject("USER_SESSION");
							req.avatar = data.data.url;
							req.storeId = mIntent.getLongExtra(STORE_ID, 0);
							req.mobile = mPhone.getText().toString();
							req.verify_code = mVerifyCode.getText().toString();
							req.nickName = mName.getText().toString();

							mRPCTechniJoin = MYClient.doRequest(req,
									ActivityApplyForTechnician.this);

						} else {
							ToastHelper.show("图片上传失败!");
						}
					}
				});
			}

			@Override
			public void onError(final Exception e) {
				super.onError(e);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// An upload error only hides the dialog and shows a toast. headPhoto is
						// kept, so confirming again retries the upload.
						mDialogImageUp.dismiss();
						ToastHelper.show("图片上传失败！");
					}
				});
			}
		};
		mImageUploader.start();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer keeps it from ticking against this screen's views after the screen is
		// destroyed.
		mCountDowner.stop();
		super.onDestroy();
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {

		// Only the code and join requests report errors here. A failed store-detail load leaves
		// the store name unset and shows no message.
		if (rpcInfo == mRPCFetchVerifyCode) {
			mSendVerifyCode.setEnabled(true);
			ToastHelper.show("验证失败！");
		}
		if (rpcInfo == mRPCTechniJoin) {
			dismissProgressDialog();
			ToastHelper.show("技师入驻失败！");
		}
	}
}
