/*
 * Account screen that shows the signed-in user's avatar, nickname, phone and sex from the
 * USER_DATA object in Prefs and lets the user change them. Nickname and sex changes go out as
 * UpdateUserInfoReq calls. On success the local USER_DATA copy is patched, EVT_USER_INFO_CHANGED
 * is posted and setViews redraws. An avatar change first uploads the picked bitmap and sends the
 * returned url in an update request; it then fetches the whole profile again and stores it. Every
 * reply arrives in onRequestOK or onRequestER, which tell requests apart by comparing the returned
 * RPCInfo with the handle kept for each kind of call.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.belrolia.helpers.CircleImageView;
import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.LogoutReq;
import com.veldafen.customer.net.req.UpdateUserInfoReq;
import com.veldafen.customer.net.req.UserInfoReq;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.UpdateUserInfoRes;
import com.veldafen.customer.net.res.UserInfoRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.MYCodes;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.ActivityEditText;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.ui.DialogListAction;
import com.veldafen.frame.ui.widget.ListItemView;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;

public class ActivityAccountManage extends GetPhotoBaseActivity implements View.OnClickListener, RPCListener
	{
		private CircleImageView mHeadPhoto;   		//头像
		private ListItemView mEditNickName;			//昵称
		private ListItemView mEditPhone;			//手机号码
		private ListItemView mEditPassword;			//密码
		private ListItemView mEditSex;			//性别

		private LinearLayout mEditHeadPhoto;

		/**
		 * Kept between sending the nickname update and getting its reply, so onRequestOK can store
		 * the value the server accepted.
		 */
		private String mNewNickName;
		/**
		 * Value the sex dialog reported; the request and USER_DATA both get this plus one.
		 */
		private int mNewSex;
		private static final int REQUEST_CODE_EDIT_NAME = 4;

		private ImageUploader mImageUploader;
		/**
		 * One handle per kind of request, each holding the latest call of that kind; onRequestOK
		 * matches a reply to its branch by comparing these references.
		 */
		private RPCInfo mRPCUpdateUserInfoAvatar;
		private RPCInfo mRPCUpdateUserInfoNick;
		private RPCInfo mRPCUpdateUserInfoSex;
		private RPCInfo mRPCUserInfo;
		private RPCInfo mRPCLogout;

		private ExtendedTextView mLogout;			//登出

		private void setViews()
			{
				// Redraws every field from the stored profile; with no stored profile nothing
				// changes.
				UserData userData = Prefs.getObject("USER_DATA");
				if (userData != null)
					{
						// A missing or empty avatar url keeps whatever image the view already
						// shows.
						if (userData.avatar != null && userData.avatar.length() > 0)
							{
								imageLoader.displayImage(userData.avatar, mHeadPhoto, options);
							}
						mEditNickName.setText(userData.nickName);
						mEditPhone.setText(userData.mobile);
						// A value other than 0, 1 or 2 matches no case and leaves the previous
						// label in place.
						switch (userData.sex)
							{
								case 0:
									mEditSex.setText("");
									break;
								case 1:
									mEditSex.setText("男");
									break;
								case 2:
									mEditSex.setText("女");
									break;
							}
					}
			}

		private void initViews()
			{
				mEditHeadPhoto = (LinearLayout) findViewById(R.id.editHeadPhoto);
				mHeadPhoto = (CircleImageView) findViewById(R.id.headPhoto);
				mEditNickName = (ListItemView) findViewById(R.id.editNickName);
				mEditPhone = (ListItemView) findViewById(R.id.editPhone);
				mEditPassword = (ListItemView) findViewById(R.id.editPassword);
				mEditSex = (ListItemView) findViewById(R.id.editSex);
				mLogout = (ExtendedTextView) findViewById(R.id.logout);

				mTitleBarText.setText("账号管理");
				mTitleBarLImage.setImageResource(R.drawable.icon_back);
				mTitleBarLImage.setOnClickListener(this);
				mEditHeadPhoto.setOnClickListener(this);
				mEditNickName.setOnClickListener(this);
				mEditPhone.setOnClickListener(this);
				mEditPassword.setOnClickListener(this);
				mEditSex.setOnClickListener(this);
				mLogout.setOnClickListener(this);
			}

		protected ImageLoader imageLoader = ImageLoader.getInstance();
		protected DisplayImageOptions options;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_account_manage);
				// Must be set before setViews, which passes options to displayImage when an avatar
				// url is stored.
				options = MYApp.getPeopleOptions();
				initViews();
				setViews();
			}

		@Override
		public void onClick(View v)
			{
				switch (v.getId())
					{
						case R.id.titleBarLImage:
							close();
							break;
						case R.id.editHeadPhoto:
							doGetPhoto(1.0f);
							break;
						case R.id.editNickName:
							// The editor gets the current nickname as starting text, with
							// ALLOW_EMPTY false and a MAX_LENGTH of 12; its answer comes back in
							// onActivityResult under REQUEST_CODE_EDIT_NAME.
							Intent intent = new Intent(this, ActivityEditText.class);
							intent.putExtra("TITLE", "修改昵称");
							intent.putExtra("HINT", "输入昵称");
							intent.putExtra("ALLOW_EMPTY", false);
							intent.putExtra("MAX_LENGTH", 12);
							UserData userData = Prefs.getObject("USER_DATA");
							if (userData != null)
								{
									intent.putExtra("TEXT", userData.nickName);
								}
							startActivityForResult(intent, REQUEST_CODE_EDIT_NAME);
							break;

						case R.id.editPhone:
							Intent iPhoneNum = new Intent(ActivityAccountManage.this, ActivityChangePhone.class);
							startActivity(iPhoneNum);
							break;

						case R.id.editPassword:
							Intent iPass = new Intent(ActivityAccountManage.this, ActivityFindPassword.class);
							iPass.putExtra(ActivityFindPassword.IS_FIND, false);
							startActivity(iPass);
							break;

						case R.id.editSex:
							final DialogListAction dialogListAction = new DialogListAction(this);
							dialogListAction.setActions("男", "女");
							dialogListAction.setOnUserActionListener(new DialogBase.OnUserActionListener()
								{
									@Override
										public void onUserAction(int action, Object data)
										{
											// The picked value is sent plus one: 0 sends sex 1,
											// which setViews shows as 男, and 1 sends 2, shown as
											// 女.
											mNewSex = (Integer)data;
											
											UpdateUserInfoReq req = new UpdateUserInfoReq();
											req.session = Prefs.getObject("USER_SESSION");
											req.sex = mNewSex+1;
											mRPCUpdateUserInfoSex = MYClient.doRequest(req, ActivityAccountManage.this);
										}
								});
							dialogListAction.show();
							break;
						case R.id.logout:
							// Local login info is cleared before the logout request is built, and
							// the logout reply is not acted on beyond dismissing the progress
							// dialog.
							clearLoginInfo();
							logout();
							break;
						default:
							break;
					}
			}

		private void logout()
			{
				LogoutReq logoutReq = new LogoutReq();
				logoutReq.session = Prefs.getObject("USER_SESSION");
				mRPCLogout = MYClient.doRequest(logoutReq,this);
			}

		@Override
		protected void onGetPhoto(Bitmap bitmap, float cropRectPercent)
			{
				// Uploads the picked bitmap with the session string; each callback below moves its
				// work onto the UI thread with runOnUiThread before touching dialogs or toasts.
				mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload",
						bitmap,
						Prefs.getObject("USER_SESSION").toString())
					{
						@Override
						public void onStartConnect(HttpURLConnection urlConnection) throws Exception
							{
								super.onStartConnect(urlConnection);
								runOnUiThread(new Runnable()
									{
										@Override
										public void run()
											{
												showProgressDialog("正在上传图片...");
											}
									});
							}

						@Override
						public void onSuccess() throws Exception
							{
								super.onSuccess();
								runOnUiThread(new Runnable()
									{
										@Override
										public void run()
											{
												// After a successful upload the progress dialog
												// stays up: the returned url goes out in an avatar
												// update, and onRequestOK dismisses the dialog when
												// that reply arrives.
												ImageUploadRes uploadRes = new Gson().fromJson(mImageUploader.getResult(),
														ImageUploadRes.class);
												if (uploadRes.result)
													{
														UpdateUserInfoReq req = new UpdateUserInfoReq();
														req.session = Prefs.getObject("USER_SESSION");
														req.avatar = uploadRes.data.url;
														mRPCUpdateUserInfoAvatar = MYClient.doRequest(req,
																ActivityAccountManage.this);
													}
												else
													{
														dismissProgressDialog();
														ToastHelper.show("图片上传失败！");
													}
											}
									});
							}

						@Override
						public void onError(Exception e)
							{
								super.onError(e);
								runOnUiThread(new Runnable()
									{
										@Override
										public void run()
											{
												dismissProgressDialog();
												ToastHelper.show("图片上传失败！");
											}
									});
							}
					};
				mImageUploader.start();
			}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				super.onActivityResult(requestCode, resultCode, data);
				switch (requestCode)
					{
						case REQUEST_CODE_EDIT_NAME:
							if (resultCode == RESULT_OK)
								{
									// data is read only on RESULT_OK, so a cancelled edit sends
									// nothing.
									mNewNickName = data.getStringExtra("TEXT");
									UpdateUserInfoReq req = new UpdateUserInfoReq();
									req.session = Prefs.getObject("USER_SESSION");
									req.nick_name = mNewNickName;
									mRPCUpdateUserInfoNick = MYClient.doRequest(req, this);
								}
							break;
					}

			}

		private void getUserInfo()
			{
				UserInfoReq userInfoReq = new UserInfoReq();
				userInfoReq.session = Prefs.getObject("USER_SESSION");
				mRPCUserInfo = MYClient.doRequest(userInfoReq, this);
			}
			
		@Override 
		public void onRequestOK(RPCInfo rpcInfo, Object data) 
			{
				// Every reply dismisses the progress dialog and is cast to CommonRes first, so
				// each reply type handled here must be a CommonRes.
				dismissProgressDialog();
				CommonRes comRes = (CommonRes)data;
				// Session expiry is checked before the per-request branches, so an expired reply
				// clears the login and skips them whichever request it answers.
				if (comRes.errCode == MYCodes.CODE_SESSION_EXPIRE) 
					{
						ToastHelper.show("登录已过期，请重新登录。");
						clearLoginInfo();
					}
				else if(rpcInfo == mRPCUpdateUserInfoAvatar) 
					{
						dismissProgressDialog();
						UpdateUserInfoRes userInfoRes = (UpdateUserInfoRes)data;
						if(userInfoRes.result) 
							{
								// The accepted avatar is not patched into USER_DATA locally; the
								// whole profile is fetched again, and the mRPCUserInfo branch
								// stores it.
								getUserInfo();
							}
						else 
							{
								ToastHelper.show(userInfoRes.errMsg);
							}
					}
				else if(rpcInfo == mRPCUpdateUserInfoNick) 
					{
						UpdateUserInfoRes userInfoRes = (UpdateUserInfoRes)data;
						if(userInfoRes.result) 
							{
								UserData userData = Prefs.getObject("USER_DATA");
								// With no stored profile a fresh UserData is made, which then
								// holds only the new nickname.
								if (userData == null)
									{
										userData = new UserData();
									}
								userData.nickName = mNewNickName;
								Prefs.putObject("USER_DATA", userData);
								EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
								setViews();
							}
						else 
							{
								ToastHelper.show(userInfoRes.errMsg);
							}
					}
				else if(rpcInfo == mRPCUpdateUserInfoSex) 
					{
						UpdateUserInfoRes userInfoRes = (UpdateUserInfoRes)data;
						if(userInfoRes.result) 
							{
								UserData userData = Prefs.getObject("USER_DATA");
								if (userData == null)
									{
										userData = new UserData();
									}
								// Uses the same mapping as the request, so mNewSex 0 stores 1.
								userData.sex = mNewSex+1;
								Prefs.putObject("USER_DATA", userData);
								EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
								setViews();
							}
						else 
							{
								ToastHelper.show(userInfoRes.errMsg);
							}
					}
				else if(rpcInfo == mRPCUserInfo) 
					{
						UserInfoRes userInfoRes = (UserInfoRes)data;
						if(userInfoRes.result) 
							{
								// Replaces the stored profile as a whole with the server's copy.
								Prefs.putObject("USER_DATA", userInfoRes.data);
								EventPoster.post(MYFinals.EVT_USER_INFO_CHANGED);
								setViews();
							}
						else 
							{
								ToastHelper.show(userInfoRes.errMsg);
							}
					}
				else if(rpcInfo == mRPCLogout) 
					{
						
					}
			}

		@Override 
		public void onRequestER(RPCInfo rpcInfo, Exception e) 
			{
				dismissProgressDialog();
				// Only the three update requests toast on failure; a failed profile fetch or
				// logout just dismisses the progress dialog.
				if(mRPCUpdateUserInfoAvatar == rpcInfo || mRPCUpdateUserInfoNick == rpcInfo || mRPCUpdateUserInfoSex == rpcInfo) 
					{
						ToastHelper.show("修改失败！");
					}
			}
	}
