/*
 * Shows the detail of one service order. It reads the order number from the launching intent, asks
 * the server for the order, and fills the technician, store, price, coupon, skill and work-style
 * views from the returned OrderInfo. The order's status sets both the labels on the two bottom
 * buttons and what a tap on each does, so showBottomButton, leftClick and rightClick must stay in
 * step. The detail, cancel and balance-pay requests all report to the same RPC callbacks, which
 * tell them apart by comparing the returned RPCInfo with three stored handles. A successful cancel
 * or payment fetches the detail again.
 */
package com.veldafen.customer.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.PullRefreshHeader;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.BalancePayOrderReq;
import com.veldafen.customer.net.req.OrderDetailReq;
import com.veldafen.customer.net.req.UserCancelOrderReq;
import com.veldafen.customer.net.res.BalancePayOrderRes;
import com.veldafen.customer.net.res.OrderDetailRes;
import com.veldafen.customer.net.res.UserCancelOrderRes;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.customer.utils.AlipayUtil;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

/**
 * The activity is its own click, pull-refresh, RPC and Alipay listener, so each callback below
 * must check which view or request it is handling.
 */
public class ActivityCustomerOrderDetail extends BaseActivity implements View.OnClickListener,
		PullRefreshLayout.OnRefreshListener,RPCListener,AlipayUtil.AlipayDelegate {

	/**
	 * This is the intent extra key that getOrderDetail reads. A missing or empty value closes the
	 * screen before any request is sent.
	 */
	public static String ORDER_NO = "orderNo";

	private ExtendedLinearLayout mActivityRoot;

	private PullRefreshLayout mPullRefreshLayout;
	private PullRefreshHeader mPullRefreshHeader;

	private ExtendedScrollView mPullRefreshScrollView;
	// 余额
	private MultiTextView mRemain;
	// 最后需要自己支付的价格
	private MultiTextView mFinalPay;
	//优惠券
	private ExtendedLinearLayout mLayoutCoupon;
	private ExtendedLinearLayout mLayoutCouponGroup;
	//工作展示
	private ExtendedFrameLayout layoutStyle;
	private ExtendedTextView tvStyleContent;
	private ExtendedTextView tvStyleTitle;
	private BitmapView imageStyle;
	// 技师头像
	private BitmapView mTechnicianHeadPhoto;
	// 技师名字
	private ExtendedTextView mTechnicianName;
	// 技师从业时间
	private ExtendedTextView mTechnicianYears;
	// 技师等级 星星bar
	private RatingBar mRatingBar;
	// 预约次数
	private MultiTextView mBookTimes;
	// 技能展示
	private FlowLayout mSlillContainer;

	// 预约时间
	private ExtendedTextView mBookTime;

	// 店面图片
	private BitmapView mImageShop;

	// 店面名字
	private ExtendedTextView mTextShopName;
	// 店面地址
	private ExtendedTextView mTextShopAddress;
	// 店面距离
	private ExtendedTextView mTextShopDistance;

	// 预约人
	private ExtendedTextView mBookPeople;

	// 电话
	private ExtendedTextView mPhone;

	// 订单号
	private ExtendedTextView mOrderNum;

	// 售价
	private MultiTextView mSelletPay;
	// 原价
	private MultiTextView mRawPay;

	// 底部 左右按钮
	private ExtendedTextView mBtnLeft;
	private ExtendedTextView mBtnRight;

	/**
	 * These handles are compared by identity in onRequestOK and onRequestER. Each new request
	 * overwrites its handle, so only the response to the latest request of each kind is matched,
	 * and an older response is ignored.
	 */
	private RPCInfo orderDetailInfo;
	private RPCInfo cancelOrderInfo;
	private RPCInfo payOrderInfo;

	/**
	 * This stays null until the first detail response that carries data. It is then replaced on
	 * each later success and read by refreshViews, the click handlers and payOrder.
	 */
	private OrderInfo mOrderInfo;

	/**
	 * The back arrow reports to onClick, where titleBarLImage closes the screen.
	 */
	private void setTitleBar() {
		mTitleBarText.setText("订单详情");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);

		mTitleBarLImage.setOnClickListener(this);
	}

	/**
	 * This must run after setContentView, because findViewById only finds views in the inflated
	 * layout. The refresh header id comes from the frame library's R, and the skill container is
	 * looked up through mRootView instead of the activity. The listeners set at the end feed
	 * onClick and onRefresh.
	 */
	private void setViews() {
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
		mPullRefreshHeader = (PullRefreshHeader) findViewById(com.veldafen.frame.R.id.pullRefreshHeader);
		mPullRefreshScrollView = (ExtendedScrollView) findViewById(R.id.pullRefreshScrollView);
		mRemain = (MultiTextView) findViewById(R.id.tv_remain);
		mFinalPay = (MultiTextView) findViewById(R.id.tv_final_pay);
		mLayoutCoupon = (ExtendedLinearLayout) findViewById(R.id.ll_coupon);
		mLayoutCouponGroup = (ExtendedLinearLayout) findViewById(R.id.ll_coupon_group);
		
		layoutStyle = (ExtendedFrameLayout) findViewById(R.id.layout_style);
		tvStyleContent = (ExtendedTextView) findViewById(R.id.content_style);
		tvStyleTitle = (ExtendedTextView) findViewById(R.id.title_style);
		imageStyle = (BitmapView) findViewById(R.id.image_style);
		
		mTechnicianHeadPhoto = (BitmapView) findViewById(R.id.technicianHeadPhoto);
		mTechnicianName = (ExtendedTextView) findViewById(R.id.technicianName);
		mTechnicianYears = (ExtendedTextView) findViewById(R.id.technicianYears);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		mBookTimes = (MultiTextView) findViewById(R.id.bookTimes);
		
		mBookTime = (ExtendedTextView) findViewById(R.id.bookTime);
		
		mImageShop = (BitmapView) findViewById(R.id.imageShop);
		mTextShopName = (ExtendedTextView) findViewById(R.id.textShopName);
		mTextShopAddress = (ExtendedTextView) findViewById(R.id.textShopAddress);
		mTextShopDistance = (ExtendedTextView) findViewById(R.id.textShopDistance);

		mBookPeople = (ExtendedTextView) findViewById(R.id.bookPeople);
		mPhone = (ExtendedTextView) findViewById(R.id.phone);
		mOrderNum = (ExtendedTextView) findViewById(R.id.orderNum);
		mBtnLeft = (ExtendedTextView) findViewById(R.id.btn_left);
		mBtnRight = (ExtendedTextView) findViewById(R.id.btn_right);

		mSelletPay = (MultiTextView) findViewById(R.id.tv_sellet_pay);
		mRawPay = (MultiTextView) findViewById(R.id.tv_raw_pay);
		
		mSlillContainer = (FlowLayout) mRootView.findViewById(R.id.skillContainer);

		mBtnRight.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		mPullRefreshLayout.setOnRefreshListener(this);
		findViewById(R.id.ll_techni).setOnClickListener(this);
		findViewById(R.id.fl_store).setOnClickListener(this);
		layoutStyle.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_order_detail);
		setTitleBar();
		setViews();

		// The request is sent last so that every view field is bound before a response can reach
		// refreshViews.
		getOrderDetail();
	}

	/**
	 * Sends the detail request. It is called on create, on a pull and again after a cancel, a
	 * balance payment or an Alipay payment succeeds.
	 */
	private void getOrderDetail() {
		showProgressDialog("获取详情中...");
		String orderno = null;
		if (getIntent() != null) {
			orderno = getIntent().getStringExtra(ORDER_NO);
		}
		// Here the progress dialog is already showing, and the screen closes without sending a
		// request.
		if (TextUtils.isEmpty(orderno)) {
			close();
			return;
		}

		OrderDetailReq orderDetailReq = new OrderDetailReq();
		// The cancel and balance-pay requests read the session from the same preference key.
		orderDetailReq.session = Prefs.getObject("USER_SESSION");
		orderDetailReq.orderNo = orderno;
		// The handle is kept so that onRequestOK can recognise this response among the three
		// request kinds.
		orderDetailInfo = MYClient.doRequest(orderDetailReq, this);
	}

	/**
	 * This expects mOrderInfo to be non-null and is called only from onRequestOK, right after that
	 * field is set. It rebuilds every view from the current order, so it can run again after each
	 * refresh.
	 */
	private void refreshViews() {
		mTechnicianHeadPhoto.loadFromURLSource(mOrderInfo.techni_avatar);
		mTechnicianName.setText(mOrderInfo.techni_name);
		mBookTime.setText(mOrderInfo.serv_time);
		mTextShopName.setText(mOrderInfo.store_name);
		mBookPeople.setText(mOrderInfo.surname);
		mPhone.setText(mOrderInfo.mobile);
		mOrderNum.setText(mOrderInfo.order_no);
		mRemain.setSecondText(StringConverter.money(mOrderInfo.payed_balance));
		mFinalPay.setSecondText(StringConverter.money(mOrderInfo.payed_cash));
		mSelletPay.setSecondText(StringConverter.money(mOrderInfo.total_price));
		mRawPay.setSecondText(StringConverter.money(mOrderInfo.original_price));
		//优惠券
		if(mOrderInfo.discount != null && mOrderInfo.discount.size() >0){
			mLayoutCouponGroup.setVisibility(View.VISIBLE);
			mLayoutCoupon.removeAllViews();
			for (String item : mOrderInfo.discount) {
				// The row is inflated against the list to get its layout params but not attached,
				// because addView attaches it on the next line.
				ExtendedTextView tvCoupon = (ExtendedTextView) mLayoutInflater.inflate(R.layout.text_view_coupon, mLayoutCoupon, false);
				tvCoupon.setText(item);
				mLayoutCoupon.addView(tvCoupon);
			}
		}else{
			mLayoutCouponGroup.setVisibility(View.GONE);
		}
		// This must come after mOrderInfo is set, because the button labels depend on its status.
		showBottomButton();

		mImageShop.loadFromURLSource(mOrderInfo.store_thumb);
		mTextShopAddress.setText(mOrderInfo.store_address);
		mTechnicianYears.setText(mOrderInfo.work_age + "年");
		mBookTimes.setSecondText("" + mOrderInfo.order_num);
		// If the star value has a fraction, the cast drops it, so 4.7 shows as 4 points.
		mRatingBar.setPoint((int) mOrderInfo.techni_star);
		
		
		// The skill chips are built in code and cleared first for the same reason as the coupons.
		// Each chip is a rounded rectangle in the shared skill colour with white text, and a null
		// skill list leaves the container empty.
		mSlillContainer.removeAllViews();
		if (mOrderInfo.serve_type != null) {
			for (String skill : mOrderInfo.serve_type) {
				ExtendedTextView extendedTextView = new ExtendedTextView(this);
				extendedTextView.setPadding(UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1), UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1));
				extendedTextView.setDrawRoundRect(true);
				extendedTextView.setRoundRectColor(TechnicianInfo.getSkillBgColor());
				extendedTextView.setRoundRectRadius(UnitHelper.dipToPx(2));
				extendedTextView.setTextColor(0xFFFFFFFF);
				extendedTextView.setTextSize(12);
				extendedTextView.setText(skill);
				mSlillContainer.addView(extendedTextView);
			}
		}
		// The work-style card shows only when style_id is positive and the style object exists.
		// Otherwise it is GONE and can't be tapped, so the style.id read in onClick never sees a
		// null style.
		if(mOrderInfo.style_id > 0 && mOrderInfo.style != null){
			layoutStyle.setVisibility(View.VISIBLE);
			tvStyleContent.setText(mOrderInfo.style.context);
			tvStyleTitle.setText(mOrderInfo.style.title);
			imageStyle.loadFromURLSource(mOrderInfo.style.cover);
		}else{
			layoutStyle.setVisibility(View.GONE);
		}

	}

	/**
	 * This maps status to labels: unpaid gives cancel and pay; paid or confirmed gives cancel and
	 * contact merchant; served gives contact and rate; rated gives contact and view rating. Any
	 * other status hides the left button and leaves only contact. leftClick and rightClick use the
	 * same cases, so a change here must be mirrored there.
	 */
	private void showBottomButton() {
		switch (mOrderInfo.status) {
		// 未支付
		case OrderInfo.ORDER_STATUS_INIT:
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnLeft.setText("取消订单");
			mBtnRight.setText("立即付款");
			break;
		// 待技师确定
		case OrderInfo.ORDER_STATUS_PAYED:
		// 商家未确认
		case OrderInfo.ORDER_STATUS_CONFIRMD:
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnLeft.setText("取消订单");
			mBtnRight.setText("联系商家");
			break;
		// 服务完成未评价
		case OrderInfo.ORDER_STATUS_SERVED:
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnLeft.setText("联系商家");
			mBtnRight.setText("立即评价");
			break;
		// 服务完成已评价
		case OrderInfo.ORDER_STATUS_APPRAISE:
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnLeft.setText("联系商家");
			mBtnRight.setText("查看评价");
			break;
		default:
			mBtnLeft.setVisibility(View.GONE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnRight.setText("联系商家");
			break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_style:
			Intent intent = new Intent(this, ActivityWorkShow.class);
			intent.putExtra(ActivityWorkShow.STYLE_ID, mOrderInfo.style.id);
			startActivity(intent);
			break;
		case R.id.ll_techni:
			intent = new Intent(this, ActivityShouYiRenDetail.class);
			intent.putExtra("EXTRA_TECHNI_ID", mOrderInfo.techni_id);
			startActivity(intent);
			break;
		case R.id.fl_store:
			intent = new Intent(this, ActivityShangJiaDetail.class);
			intent.putExtra("EXTRA_STORE_ID", mOrderInfo.store_id);
			startActivity(intent);
			break;
		case R.id.btn_left:
			leftClick();
			break;
		case R.id.btn_right:
			rightClick();
			break;
		case R.id.titleBarLImage:
			close();
			break;
		}
	}

	/**
	 * Cancelling an unpaid order sends STATUS_INIT, and cancelling a paid or confirmed order sends
	 * STATUS_PAYED, so the server knows which stage is being cancelled. After service, this button
	 * dials the store's phone instead.
	 */
	private void leftClick() {
		switch (mOrderInfo.status) {
		// 未支付
		case OrderInfo.ORDER_STATUS_INIT:
			cancelOrder(UserCancelOrderReq.STATUS_INIT);
			break;
		// 待技师确定
		case OrderInfo.ORDER_STATUS_PAYED:
		// 商家未确认
		case OrderInfo.ORDER_STATUS_CONFIRMD:
			cancelOrder(UserCancelOrderReq.STATUS_PAYED);
			break;
		// 服务完成未评价
		case OrderInfo.ORDER_STATUS_SERVED:
		// 服务完成已评价
		case OrderInfo.ORDER_STATUS_APPRAISE:
			DeviceHelper.callPhone(this, mOrderInfo.store_tels);
			break;
		default:
			
			break;
		}

	}

	/**
	 * Tapping rate on a served order opens the comment screen editable and passes the effect
	 * pictures. Viewing the rating on a rated order opens it read-only without pictures. Every
	 * status except unpaid and the two served states dials the store, which matches the contact
	 * label set by showBottomButton.
	 */
	private void rightClick() {
		switch (mOrderInfo.status) {
		// 未支付
		case OrderInfo.ORDER_STATUS_INIT:
			payOrder();
			break;
		// 待技师确定
		case OrderInfo.ORDER_STATUS_PAYED:
		// 商家未确认
		case OrderInfo.ORDER_STATUS_CONFIRMD:
			DeviceHelper.callPhone(this, mOrderInfo.store_tels);
			break;
		// 服务完成未评价
		case OrderInfo.ORDER_STATUS_SERVED:
			Intent intent = new Intent(this, ActivityCustomerOrderComment.class);
			intent.putExtra("order_no", mOrderInfo.order_no);
			intent.putExtra("techni_id", mOrderInfo.techni_id);
			intent.putExtra("pics", mOrderInfo.effect_pics);
			intent.putExtra("edit", true);
			startActivity(intent);

			break;
		// 服务完成已评价
		case OrderInfo.ORDER_STATUS_APPRAISE:
			intent = new Intent(this, ActivityCustomerOrderComment.class);
			intent.putExtra("order_no", mOrderInfo.order_no);
			intent.putExtra("techni_id", mOrderInfo.techni_id);
			intent.putExtra("edit", false);
			startActivity(intent);

			break;
		default:
			DeviceHelper.callPhone(this, mOrderInfo.store_tels);
			break;
		}
	}

	/**
	 * Nothing is sent until the positive button is pressed, and the negative button only dismisses
	 * the dialog. The status is declared final so the anonymous listener can capture it.
	 */
	private void cancelOrder(final int status) {
		new AlertDialog.Builder(this).setTitle("警告").setMessage("确认取消订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgressDialog("取消订单中...");
				UserCancelOrderReq cancelOrderReq = new UserCancelOrderReq();
				cancelOrderReq.session = Prefs.getObject("USER_SESSION");
				cancelOrderReq.orderNo = mOrderInfo.order_no;
				cancelOrderReq.status = status;
				// Inside the anonymous listener, "this" would be the dialog listener, so the outer
				// activity is named as the RPC listener.
				cancelOrderInfo = MYClient.doRequest(cancelOrderReq, ActivityCustomerOrderDetail.this);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * The branch depends on the cash part still owed. For example, payed_cash 25 sends 25 through
	 * Alipay, and the result comes back in payCallBack. A value of 0 or less pays from the balance
	 * instead, through a server request whose answer reaches onRequestOK under payOrderInfo.
	 */
	private void payOrder() {
		if (mOrderInfo.payed_cash > 0) {
			// The activity is passed twice: once as the context and once as the delegate that
			// receives payCallBack.
			AlipayUtil.getInstance().pay(mOrderInfo.order_no, mOrderInfo.payed_cash, this, this);
		} else {
			showProgressDialog("支付中...");
			BalancePayOrderReq balancePayOrderReq = new BalancePayOrderReq();
			balancePayOrderReq.session = Prefs.getObject("USER_SESSION");
			balancePayOrderReq.order_no = mOrderInfo.order_no;
			payOrderInfo = MYClient.doRequest(balancePayOrderReq, this);
		}
	}

	@Override
	public void onRefresh(PullRefreshLayout pullRefreshLayout) {
		// Fetches the order again; the spinner stops after 3000 ms.
		getOrderDetail();
		// The spinner is stopped after a fixed delay, whether or not the detail response has
		// arrived by then.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshLayout.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		// The dialog is dismissed first, so every response kind, even an unmatched one, clears the
		// progress indicator.
		dismissProgressDialog();
		if (rpcInfo == orderDetailInfo) {
			OrderDetailRes orderDetailRes = (OrderDetailRes) data;
			// When data is null but an earlier detail exists, the old detail stays on screen and
			// no message is shown.
			if (orderDetailRes.data != null) {
				mOrderInfo = orderDetailRes.data;
				// The canceled banner is set on every response, because a cancel or refund can
				// change the status between refreshes. The four cancel or refund statuses show it,
				// and any other status hides it.
				if(mOrderInfo.status == OrderInfo.ORDER_STATUS_CANNEL_USER || mOrderInfo.status == OrderInfo.ORDER_STATUS_REFUND_APPLY || mOrderInfo.status == OrderInfo.ORDER_STATUS_REFUND_PASS || mOrderInfo.status == OrderInfo.ORDER_STATUS_CANCELED){
					findViewById(R.id.ll_canceled).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.ll_canceled).setVisibility(View.GONE);
				}
				refreshViews();
			} else if (mOrderInfo == null) {
				// With no detail loaded there is nothing to show, so the screen closes, as when
				// the request fails.
				ToastHelper.show(orderDetailRes.errMsg);
				close();
			}
		}else if (rpcInfo == cancelOrderInfo) {
			UserCancelOrderRes cancelOrderRes = (UserCancelOrderRes) data;
			// An errCode of 0 counts as success. The detail is fetched again so that the new
			// status, banner and buttons appear.
			if(cancelOrderRes.errCode==0){
				getOrderDetail();
			}else{
				ToastHelper.show(cancelOrderRes.errMsg);
			}
		}else if(rpcInfo == payOrderInfo){
			dismissProgressDialog();
			BalancePayOrderRes payOrderRes = (BalancePayOrderRes) data;
			// Balance payment success is judged by the result flag, not by errCode as in the
			// cancel branch.
			if(payOrderRes.result){
				ToastHelper.show("支付成功");
				getOrderDetail();
			}else{
				ToastHelper.show(payOrderRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception exception) {
		dismissProgressDialog();
		if (rpcInfo == orderDetailInfo) {
			ToastHelper.show("获取详情失败。");
			// Without the detail there is nothing to show, so the screen closes. A failed cancel
			// or balance payment only shows a toast.
			close();
		}else if (rpcInfo == cancelOrderInfo) {
			ToastHelper.show("操作失败。");
		}else if (rpcInfo == payOrderInfo) {
			ToastHelper.show("支付失败。");
		}
		// The stack trace is printed for every failed request, including one whose handle matches
		// none of the three.
		exception.printStackTrace();
	}

	@Override
	public void payCallBack(String payStatus, String memo, String result) {
		// AlipayUtil.payResult decides from the status string whether the payment went through.
		// Only then is the detail fetched again; on failure nothing is shown and the screen is
		// unchanged.
		if(AlipayUtil.payResult(payStatus)) getOrderDetail();
	}
}
