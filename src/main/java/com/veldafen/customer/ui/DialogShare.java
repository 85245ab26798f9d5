package com.veldafen.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.ToastHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldafen.customer.app.Configs;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

import java.io.File;

/**
 * Share dialog that slides up from the bottom of the screen with four share entries. Every entry
 * reports its clicks to onClick, which tells them apart by view id, shares and closes the dialog.
 */
public class DialogShare extends DialogBase implements View.OnClickListener
	{
		private ExtendedTextView mWxShare;   		//微信分享
		private ExtendedTextView mPyqShare;   		//朋友圈分享
		private ExtendedTextView mWbShare;			//微博分享
		private ExtendedTextView mQqShare;			//QQ分享
		private LinearLayout mDialogRoot;	
		// What share() was given: link, title, second title, text and thumbnail
		private String mUrl, mTitle, mTitle2, mContent;
		private Bitmap mThumb;

		public DialogShare(Context context)
			{
				super(context);
				
			}

		/**
		 * Builds the dialog's views ahead of share().
		 */
		public void init()
			{
				create();
			}

		/**
		 * Keeps what is to be shared and shows the entries to share it with.
		 */
		public void share(String url, String title, String title2, String content, Bitmap thumb)
			{
				mUrl = url;
				mTitle = title;
				mTitle2 = title2;
				mContent = content;
				mThumb = thumb;
				show();
			}

		/**
		 * This needs the window, which exists once super.onCreate has run. The style applies the
		 * slide animation to showing and dismissing.
		 */
		private void setWindow()
			{
				Window window = getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.DialogAnimationSlide);
			}

		private void setViews()
			{
				mDialogRoot = (LinearLayout) findViewById(R.id.dialogRoot);

				mWxShare = (ExtendedTextView) findViewById(R.id.wxShare);
				mWxShare.setOnClickListener(this);
				mPyqShare = (ExtendedTextView) findViewById(R.id.pyqShare);
				mPyqShare.setOnClickListener(this);
				mWbShare = (ExtendedTextView) findViewById(R.id.wbShare);
				mWbShare.setOnClickListener(this);
				mQqShare = (ExtendedTextView) findViewById(R.id.qqShare);
				mQqShare.setOnClickListener(this);
			}


		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setWindow();

				setContentView(R.layout.dialog_share);
				// This must follow setContentView. Before the layout is set, findViewById returns
				// null and the setOnClickListener calls would throw.
				setViews();
			}

		@Override
		public void onClick(View v)
			{
				switch (v.getId())
					{
					case R.id.wxShare:
					case R.id.pyqShare:
						shareToWeChat(v.getId() == R.id.wxShare);
						break;
					case R.id.wbShare:
						shareByIntent("com.sina.weibo");
						break;
					case R.id.qqShare:
						shareByIntent("com.tencent.mobileqq");
						break;
					}
				dismiss();
			}

		/**
		 * A share given no title (the Mine tab's row) shares the app by its name and site.
		 */
		private String title(String title)
			{
				return title != null ? title : getContext().getString(R.string.app_name);
			}

		private String url()
			{
				return mUrl != null ? mUrl : MYFinals.SERVER_MAIN;
			}

		/**
		 * The link as a web page to a WeChat chat (session) or to Moments, which shows only the
		 * second title.
		 */
		private void shareToWeChat(boolean session)
			{
				String appId = Configs.wechatAppId();
				IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
				api.registerApp(appId);
				WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url()));
				message.title = title(session ? mTitle : mTitle2);
				message.description = mContent;
				if (mThumb != null)
					message.setThumbImage(mThumb);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.message = message;
				req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				if (!api.sendReq(req))
					ToastHelper.show("微信分享失败");
			}

		/**
		 * Targets with no SDK here get Android's share intent: to their app when it is installed,
		 * else through the chooser.
		 */
		private void shareByIntent(String packageName)
			{
				Context context = getContext();
				Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
						.putExtra(Intent.EXTRA_SUBJECT, title(mTitle))
						.putExtra(Intent.EXTRA_TEXT, (mContent != null ? mContent + " " : "") + url());
				File image = new File(Paths.SAV_IMAGE, "share.jpg");
				// Without a written image the text alone is shared.
				if (mThumb != null && ImageHelper.saveToFile(mThumb, image.getPath()))
					send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
				if (send.resolveActivity(context.getPackageManager()) == null)
					send = Intent.createChooser(send.setPackage(null), null);
				context.startActivity(send);
			}

	}
