/*
 * Confirms and pays for an order described by the CreateOrderInfo passed under ORDER_INFO, with an
 * optional style card filled from the EXTRA_STYLE_* extras. Tapping pay sends a create-order
 * request. If creation succeeds, a positive pay_ash amount goes to AlipayUtil, and zero goes to a
 * balance-payment request. Replies come back through onRequestOK and onRequestER and are matched
 * by identity against createInfo and payOrderInfo. Once payment has been tried, every outcome logs
 * a success or failure event, opens the order detail for orderNo and closes this screen.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.CreateOrderInfo;
import com.veldafen.customer.net.req.BalancePayOrderReq;
import com.veldafen.customer.net.req.CreateStoreOrderReq;
import com.veldafen.customer.net.res.BalancePayOrderRes;
import com.veldafen.customer.net.res.CreateStoreOrderRes;
import com.veldafen.customer.utils.AlipayUtil;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

public class ActivityPay extends ActivityBase implements View.OnClickListener, RPCListener, AlipayUtil.AlipayDelegate {
	/**
	 * setViews reads createOrderInfo and its table and techInfo without null checks, so the caller
	 * has to put a CreateOrderInfo under this key.
	 */
	public static final String ORDER_INFO = "order_info";
	public static final String EXTRA_STYLE_TITLE="EXTRA_STYLE_TITLE";
	/**
	 * If this extra is missing or equals -1, the style card stays hidden and the other style
	 * extras are not read.
	 */
	public static final String EXTRA_STYLE_ID="EXTRA_STYLE_ID";
	public static final String EXTRA_STYLE_IMAGE="EXTRA_STYLE_IMAGE";
	public static final String EXTRA_STYLE_PRICE="EXTRA_STYLE_PRICE";
	public static final String EXTRA_STYLE_ORDER_NUM="EXTRA_STYLE_ORDER_NUM";
	public static final String EXTRA_STYLE_ORIGIN_PRICE="EXTRA_STYLE_ORIGIN_PRICE";
    private ExtendedFrameLayout layoutStyle;
    private ExtendedTextView tvStyleTitle;
    private ExtendedTextView tvStylePrice;
    private ExtendedTextView tvOrderNum;
    private BitmapView imageStyle;
    private ExtendedTextView tvStyleOriginPrice;

    private CreateOrderInfo createOrderInfo;

	private ExtendedTextView mServices;
	private ExtendedTextView mTime;
	private ExtendedTextView mTechnician;
	private ExtendedTextView mStore;
	private ExtendedTextView mPay;
    private ExtendedTextView mSelletPay;
    private ExtendedTextView mRemain;
    private ExtendedTextView mFinalPay;
    private ExtendedTextView mRawPay;
    private ExtendedLinearLayout mLayoutCoupon;
    private ExtendedLinearLayout mLayoutCouponGroup;

	/**
	 * Handles of the outstanding create and balance-pay requests. Replies are routed by comparing
	 * against them, so a reply that matches neither is ignored.
	 */
	private RPCInfo createInfo;
	private RPCInfo payOrderInfo;
	/**
	 * Set from the create-order reply before either payment path starts, and read by gotoDetail.
	 */
	private String orderNo;

	private void setViews() {
		mServices = (ExtendedTextView) findViewById(R.id.services);
		mTime = (ExtendedTextView) findViewById(R.id.time);
		mTechnician = (ExtendedTextView) findViewById(R.id.technician);
		mStore = (ExtendedTextView) findViewById(R.id.store);
		mPay = (ExtendedTextView) findViewById(R.id.pay);
        mSelletPay = (ExtendedTextView) findViewById(R.id.tv_sellet_pay);
        mRawPay = (ExtendedTextView) findViewById(R.id.tv_raw_pay);
        mRemain = (ExtendedTextView) findViewById(R.id.tv_remain);
        mFinalPay = (ExtendedTextView) findViewById(R.id.tv_final_pay);
        mLayoutCoupon = (ExtendedLinearLayout) findViewById(R.id.ll_coupon);
        mLayoutCouponGroup = (ExtendedLinearLayout) findViewById(R.id.ll_coupon_group);
        layoutStyle=(ExtendedFrameLayout)findViewById(R.id.layout_style);
        tvStyleOriginPrice=(ExtendedTextView)findViewById(R.id.tv_style_origin_price);
        tvOrderNum=(ExtendedTextView)findViewById(R.id.style_order_num);
        tvStyleTitle=(ExtendedTextView)findViewById(R.id.title_style);
        tvStylePrice=(ExtendedTextView)findViewById(R.id.tv_price);
        imageStyle=(BitmapView)findViewById(R.id.image_style);

		mTitleBarText.setText("确认支付");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);

		mTitleBarLImage.setOnClickListener(this);
		mPay.setOnClickListener(this);

		mServices.setText(createOrderInfo.serType);
		mTime.setText(createOrderInfo.table.serTime);
        mRawPay.setText(SpanHelper.money(12, StringConverter.money(createOrderInfo.originPrice)));
        mSelletPay.setText(SpanHelper.money(12, StringConverter.money(createOrderInfo.settlePrice)));
        mRemain.setText(SpanHelper.money(12, StringConverter.money(createOrderInfo.payBalance)));
        mFinalPay.setText(SpanHelper.money(12, StringConverter.money(createOrderInfo.payCash)));
		mTechnician.setText(createOrderInfo.techInfo.nick_name);
		mStore.setText(createOrderInfo.techInfo.store_name);
		// A null or empty discount list hides the coupon group. Otherwise old chips are removed
		// first, so running this again does not duplicate them.
		if (createOrderInfo.discount != null && createOrderInfo.discount.size() > 0) {
            mLayoutCouponGroup.setVisibility(View.VISIBLE);
			mLayoutCoupon.removeAllViews();
			for (String s : createOrderInfo.discount) {
				// Each chip is inflated with attachToRoot false, so it is added to the layout only
				// by the addView below.
				ExtendedTextView tvDiscount = (ExtendedTextView) mLayoutInflater.inflate(R.layout.text_view_coupon, mLayoutCoupon, false);
				tvDiscount.setText(s);
				mLayoutCoupon.addView(tvDiscount);
			}
		} else {
			mLayoutCouponGroup.setVisibility(View.GONE);
		}

        // The card is hidden first and shown only when a style id was passed.
        layoutStyle.setVisibility(View.GONE);
        Intent intent=getIntent();
        long styleid=intent.getLongExtra(ActivityPay.EXTRA_STYLE_ID,-1);
        if (styleid==-1){
            layoutStyle.setVisibility(View.GONE);
        }else{
            layoutStyle.setVisibility(View.VISIBLE);
            // Missing price extras fall back to -1 and a missing count falls back to 0, which
            // shows the text "预约：0次".
            tvStylePrice.setText(SpanHelper.money(10,StringConverter.money(intent.getLongExtra(EXTRA_STYLE_PRICE,-1))));
            tvStyleTitle.setText(intent.getStringExtra(EXTRA_STYLE_TITLE));
            tvStyleOriginPrice.setText("￥"+StringConverter.money(intent.getLongExtra(EXTRA_STYLE_ORIGIN_PRICE,-1)));
            imageStyle.loadFromURLSource(intent.getStringExtra(EXTRA_STYLE_IMAGE));
            tvOrderNum.setText("预约："+intent.getLongExtra(EXTRA_STYLE_ORDER_NUM,0)+"次");
        }
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {

		if (rpcInfo == payOrderInfo) {
			dismissProgressDialog();
			BalancePayOrderRes res = (BalancePayOrderRes) data;
			// Both outcomes go to the order detail and close, because the order already exists;
			// only the event status and the toast differ.
			if (res.result) {
				UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.pay_click, "status", getString(R.string.success));
				ToastHelper.show("支付成功");
				gotoDetail();
				close();
			} else {
				UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.pay_click, "status", getString(R.string.fail));
				ToastHelper.show(res.errMsg);
                gotoDetail();
				close();
			}
		} else if (rpcInfo == createInfo) {
			dismissProgressDialog();
			CreateStoreOrderRes statusRes = (CreateStoreOrderRes) data;
			if (statusRes.result == true) {
                orderNo = statusRes.data.order_no;
                // For example, pay_ash 0 skips AlipayUtil and pays from the balance. AlipayUtil is
                // given this activity as its delegate, so its result comes back in payCallBack.
                if (statusRes.data.pay_ash > 0) {
                    AlipayUtil.getInstance().pay(orderNo, statusRes.data.pay_ash, this, this);
                } else {
                    // This dialog is dismissed in the payOrderInfo branch of onRequestOK or
                    // onRequestER.
                    showProgressDialog("支付中...");
                    BalancePayOrderReq req = new BalancePayOrderReq();
                    req.session = (String) Prefs.getObject("USER_SESSION");
                    req.order_no = orderNo;
                    payOrderInfo = MYClient.doRequest(req, this);
                }
			} else {
				// Clearing the handle lets the pay button send a new order. After a successful
				// create, createInfo stays set, so further taps are ignored.
				createInfo = null;
				ToastHelper.show(statusRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// A failed create leaves no order number, so the screen stays open for a retry instead of
		// moving to the detail page.
		if (rpcInfo == createInfo) {
			createInfo = null;
			dismissProgressDialog();
			ToastHelper.show("创建订单失败");
		} else if (rpcInfo == payOrderInfo) {
			dismissProgressDialog();
			ToastHelper.show("支付失败");
            // The order was created before this request, so a payment error still leads to its
            // detail page.
            gotoDetail();
            close();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		if (getIntent() != null) {
			createOrderInfo = (CreateOrderInfo) getIntent().getSerializableExtra(ORDER_INFO);
		}
		setViews();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			close();
			break;
		case R.id.pay:
			createOrder();
			break;
		}
	}

	/**
	 * Every field is copied from createOrderInfo.table. The reply arrives in onRequestOK or
	 * onRequestER and is matched through createInfo, which a failure clears; while it is set, pay
	 * sends no second order.
	 */
	private void createOrder() {
		if (createInfo != null) return;
		CreateStoreOrderReq createOrder = new CreateStoreOrderReq();
		// The session is read from Prefs under the same key the balance-payment request uses.
		createOrder.session = (String) Prefs.getObject("USER_SESSION");
		createOrder.xjcType = createOrderInfo.table.xjcType;
		createOrder.xjcId = createOrderInfo.table.xjcId;
		createOrder.serTime = createOrderInfo.table.serTime;
		createOrder.storeId = createOrderInfo.table.storeId;
		createOrder.techId = createOrderInfo.table.techId;
		createOrder.sex = createOrderInfo.table.sex;
		createOrder.suName = createOrderInfo.table.suName;
		createOrder.produceIds = createOrderInfo.table.produceIds;
		createOrder.mobile = createOrderInfo.table.mobile;
        createOrder.styleId=createOrderInfo.table.styleId;
		createInfo = MYClient.doRequest(createOrder, this);

	}

	@Override
	public void payCallBack(String status, String memo, String result) {
		// AlipayUtil.payResult only decides which event is logged; both branches then navigate the
		// same way.
		if (AlipayUtil.payResult(status)) {
			UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.pay_click, "status", getString(R.string.success));
			gotoDetail();
			close();
		} else {
			UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.pay_click, "status", getString(R.string.fail));
			gotoDetail();
			close();
		}

	}

	/**
	 * Every caller runs after the create-order reply has set orderNo, so the detail screen
	 * receives the new order's number.
	 */
	private void gotoDetail() {
		Intent intent = new Intent(this, ActivityCustomerOrderDetail.class);
		intent.putExtra(ActivityCustomerOrderDetail.ORDER_NO, orderNo);
		startActivity(intent);
	}
}
