/*
 * Base for screens that pay through WeChat: requestPrePay asks the server for a prepay order, and
 * a good reply is turned into a PayReq sent through the WeChat SDK. Subclasses implement
 * onPayAborted, which runs when the prepay step fails and also from onResume, depending on
 * AppConfig.payStatus and waitingForPay. The WeChat API and app id are kept in static holders
 * shared with other code.
 */
package com.veldafen.customer.ui.activity;

import android.text.TextUtils;

import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.req.WechatPrePay;
import com.veldafen.customer.net.req.WechatPrePayReq;
import com.veldafen.customer.net.res.WechatPrePayRes;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.AppConfig;
import unnamed.WechatApiHolder;
import unnamed.WechatAppIdHolder;
import com.veldafen.frame.net.MYClient;

abstract public class PayBaseActivity extends BaseActivity{

	protected final int
			codeOk = 0,
			codeError = -1,
			codeCancel = -2;


	private RPCInfo prepayRequest;

	protected boolean waitingForPay = false;



	@Override
	protected void onResume() {
		super.onResume();

		// onPayAborted runs unless payStatus is 100 and waitingForPay is already false; for
		// example, a resume while waitingForPay is still true after requestPrePay calls it. The
		// flag is cleared either way.
		if (AppConfig.payStatus != 100) {
			onPayAborted();
		} else {
			if(waitingForPay){
				onPayAborted();
			}
		}

		waitingForPay = false;
	}

	public abstract void onPayAborted();

	public final void requestPrePay(String pkg, String name, String outTradeNo) {
		// Marks a payment in progress before the request, so onResume can judge the outcome.
		AppConfig.payStatus = 100;
		waitingForPay = true;
		showProgressDialog("正在获取预支付订单..", true);
		WechatPrePayReq req = new WechatPrePayReq();
		req.body = pkg;
		req.detail = name;
		req.orderNo = outTradeNo;
		prepayRequest = MYClient.doRequest(req, this);
	}

	@Override
	public void onRequestOK(RPCInfo req, Object res) {
		super.onRequestOK(req, res);
		if (req == prepayRequest) {
			WechatPrePayRes preRes = (WechatPrePayRes) res;
			if (!preRes.result || preRes.data == null || preRes.data.prepayid == null
					|| TextUtils.isEmpty(preRes.data.prepayid)) {
				ToastHelper.show("微信预下单失败！");
				onPayAborted();
			} else {
				WechatPrePay pre = preRes.data;

				waitingForPay = true;

				String wechatId = pre.appid;

				if (WechatApiHolder.instance == null) {
					WechatApiHolder.instance = new WechatApiHolder();
				}
				// The API is rebuilt with the app id from each reply rather than a fixed one, and
				// that id is stored for other code.
				WechatApiHolder.api = WXAPIFactory.createWXAPI(this, wechatId);
				WechatApiHolder.api.registerApp(wechatId);
				WechatAppIdHolder.appId = wechatId;

				// Runtime class of the concrete subclass, named below as the callback class for
				// the pay result.
				String payCallback = getClass().getName();
				PayReq request = new PayReq();
				request.appId = pre.appid;
				request.partnerId = pre.partnerid;
				request.prepayId = pre.prepayid;
				request.nonceStr = pre.noncestr;
				request.packageValue = pre.packageValue;
				request.timeStamp = pre.timestamp;
				request.sign = pre.sign;
				request.options = new PayReq.Options();
				request.options.callbackClassName = payCallback;
				WechatApiHolder.api.sendReq(request);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo req, Exception ex) {
		super.onRequestER(req, ex);
		if (req == prepayRequest) {
			ToastHelper.show("微信预下单失败！");
			onPayAborted();
		}
	}
}
