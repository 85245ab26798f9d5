/*
 * Binds each technician order row in a list. Each row shows a fixed title, the status, the cover
 * image, the customer name, the price, the service time and one chip per service. The order status
 * then decides the phone icon, the colors and up to two action buttons. Button taps start an
 * activity for a result on the hosting Activity, open a work-images screen, or, to accept a paid
 * order, ask through a yes/no dialog and then send a confirm request. That request is tracked in
 * confirmOrderInfo. The adapter is its RPC listener and calls the registered listener's update
 * only when the request succeeds with errCode 0.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.customer.net.data.TechniOrderInfo;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.TechniConfirmOrderReq;
import com.veldafen.customer.net.res.TechniConfirmOrderRes;
import com.veldafen.customer.ui.activity.ActivitySelectTime;
import com.veldafen.customer.ui.activity.ActivityTechnicianManageOrders;
import com.veldafen.customer.ui.activity.OrderConfirmDoneActivity;
import com.veldafen.customer.ui.activity.WorkImagesActivity;
import com.veldafen.frame.R;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogBase.OnUserActionListener;
import com.veldafen.frame.ui.DialogYesNo;

public class TechnicianOrderListAdapter extends ExtendedBaseAdapter<TechniOrderInfo>implements RPCListener {

	/**
	 * Field initializers run after super(context) returns, so these colors come from whatever
	 * mContext the superclass constructor set. mainColor marks active orders, grayColor finished
	 * or cancelled ones, and whiteColor is the text of the filled action button.
	 */
	private int mainColor = mContext.getResources().getColor(R.color.text_main);
	private int grayColor = mContext.getResources().getColor(com.obvivik.customer.R.color.text_gray_light);
	private int whiteColor = mContext.getResources().getColor(R.color.white);
	
	
	
	/**
	 * Callback the host sets to learn that a confirm-order request succeeded, so it can reload the
	 * list.
	 */
	public interface TechniOrderAdapterListener {
		public void update();
	}

	/**
	 * Stays null until setAdapterListener is called; onRequestOK checks for null, so a successful
	 * confirm with no listener does nothing.
	 */
	private TechniOrderAdapterListener adapterListener;
	public void setAdapterListener(TechniOrderAdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public TechnicianOrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the views, listeners and visibility of the previous order, which is
		// why every status branch below sets the status color, the phone icon and both action
		// visibilities again.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(com.obvivik.customer.R.layout.group_technician_order, null);
		}
		{
			int left = convertView.getPaddingLeft();
			// Only the first row gets 10dp of top padding while every row gets 10dp at the bottom,
			// so rows are 10dp apart and the list also starts with a 10dp gap.
			int top = UnitHelper.dipToPxInt(position == 0 ? 10 : 0);
			int right = convertView.getPaddingRight();
			int bottom = UnitHelper.dipToPxInt(10);
			convertView.setPadding(left, top, right, bottom);
		}
		
		final ExtendedLinearLayout groupRoot = (ExtendedLinearLayout) convertView.findViewById(R.id.groupRoot);
		
		
		final ExtendedTextView title = (ExtendedTextView) convertView.findViewById(com.obvivik.customer.R.id.title);
		final ExtendedTextView status = (ExtendedTextView)convertView.findViewById(com.obvivik.customer.R.id.status);
		BitmapView headPhoto = (BitmapView) convertView.findViewById(com.obvivik.customer.R.id.headPhoto);
		final ExtendedTextView technician = (ExtendedTextView)convertView.findViewById(com.obvivik.customer.R.id.technician);
		final ExtendedTextView date = (ExtendedTextView) convertView.findViewById(com.obvivik.customer.R.id.date);
		final ExtendedImageView phone = (ExtendedImageView)convertView.findViewById(com.obvivik.customer.R.id.phone);
		final ExtendedTextView price = (ExtendedTextView)convertView.findViewById(com.obvivik.customer.R.id.price);
		final ExtendedTextView action1 = (ExtendedTextView)convertView.findViewById(com.obvivik.customer.R.id.action1);
		final ExtendedTextView action2 = (ExtendedTextView)convertView.findViewById(com.obvivik.customer.R.id.action2);
		final FlowLayout serviceContainer = (FlowLayout)convertView.findViewById(com.obvivik.customer.R.id.serviceContainer);
		
		// item is final, so each click listener below captures the order of this binding; a
		// listener set on a recycled view is replaced at the next bind.
		final TechniOrderInfo item = getItem(position);
		
		
		
		// The title is the same fixed text for every order and is not taken from item.
		String titleString = "美发";
		title.setText(titleString);
		status.setText(OrderInfo.getTechniStatusString(item.status));
		headPhoto.loadFromURLSource(item.cover);
		
		technician.setText(item.user_name);
		price.setText(StringConverter.money(item.total_price));
		date.setText(item.serv_time);
		
		// Chips left from the previous order bound to this view must be removed before new ones
		// are added.
		serviceContainer.removeAllViews();
		if (!TextUtils.isEmpty(item.serve_type)) {
			// The escaped pattern matches a literal plus sign, and limit -1 keeps empty pieces, so
			// "A+B+" yields three entries and a third, empty chip; a null or empty serve_type
			// leaves the container empty.
			String[] services = item.serve_type.split("\\u002B",-1);
			
			for (String serviceString : services) {
				ExtendedTextView extendedTextView = new ExtendedTextView(mContext);
				extendedTextView.setPadding(UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1), UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1));
				extendedTextView.setDrawRoundRect(true);
				// Chips of paid or confirmed orders use the skill background color; chips of any
				// other status use the hint color.
				switch (item.status) {
					case OrderInfo.ORDER_STATUS_PAYED:
					case OrderInfo.ORDER_STATUS_CONFIRMD: {
						extendedTextView.setRoundRectColor(TechnicianInfo.getSkillBgColor());
					}break;
					default:{
						extendedTextView.setRoundRectColor(mContext.getResources().getColor(com.obvivik.customer.R.color.edit_hint));
					}break;
				}
				extendedTextView.setRoundRectRadius(UnitHelper.dipToPx(2));
				extendedTextView.setTextColor(Color.WHITE);
				extendedTextView.setTextSize(12);
				extendedTextView.setText(serviceString);
				serviceContainer.addView(extendedTextView);
				
			}
			
			
		}
		
		// Paid and confirmed orders get two active buttons and served or appraised ones get only
		// the work button. Cancelled, refunded or unknown statuses hide both buttons and gray out
		// the status and the phone icon.
		switch (item.status) {
			case OrderInfo.ORDER_STATUS_PAYED:{
				//change time
				phone.setImageResource(com.obvivik.customer.R.drawable.icon_phone_call);
				status.setTextColor(mainColor);
				action1.setText("修改时间");
				action1.setTextColor(mainColor);
				action1.setBackgroundResource(com.obvivik.customer.R.drawable.bg_order_action);
				action1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The cast requires the adapter's context to be an Activity. The order
						// number is passed as order_no, and the result comes back to that Activity
						// under REQUEST_CHANGE_TIME.
						Intent intent = new Intent(mContext, ActivitySelectTime.class);
						intent.putExtra("order_no", item.order_no);
						((Activity)mContext).startActivityForResult(intent, ActivityTechnicianManageOrders.REQUEST_CHANGE_TIME);
						
					}
				});
				action1.setVisibility(View.VISIBLE);
				//confirm
				action2.setText("确认接单");
				action2.setTextColor(whiteColor);
				action2.setBackgroundResource(com.obvivik.customer.R.drawable.bg_order_action_fill);
				action2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Accepting a paid order asks first; only the yes action sends the confirm
						// request, and any other action closes the dialog without a request.
						DialogYesNo dialogYesNo = new DialogYesNo(mContext);
						dialogYesNo.setMessageText("您确认该时间该手艺人可约？");
						dialogYesNo.setNoText("取消");
						dialogYesNo.setYesText("确认接单");
						dialogYesNo.setOnUserActionListener(new OnUserActionListener() {
							
							@Override
							public void onUserAction(int action, Object data) {
								switch (action) {
								case DialogYesNo.ACTION_YES: {
									confirmOrder(item.order_no);
								}break;
								default:
									break;
								}
								
							}
						});
						dialogYesNo.show();
						
						
						
					}
				});
				action2.setVisibility(View.VISIBLE);
			}break;
			case OrderInfo.ORDER_STATUS_CONFIRMD:{
				//change time
				phone.setImageResource(com.obvivik.customer.R.drawable.icon_phone_call);
				status.setTextColor(mainColor);
				action1.setText("修改时间");
				action1.setTextColor(mainColor);
				action1.setBackgroundResource(com.obvivik.customer.R.drawable.bg_order_action);
				action1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ActivitySelectTime.class);
						intent.putExtra("order_no", item.order_no);
						((Activity)mContext).startActivityForResult(intent, ActivityTechnicianManageOrders.REQUEST_CHANGE_TIME);
						
					}
				});
				action1.setVisibility(View.VISIBLE);
				//confirm
				action2.setText("确认完成");
				action2.setTextColor(whiteColor);
				action2.setBackgroundResource(com.obvivik.customer.R.drawable.bg_order_action_fill);
				action2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Finishing a confirmed order is handled by OrderConfirmDoneActivity,
						// whose result returns under REQUEST_CONFIRM_DONE.
						Intent intent = new Intent(mContext, OrderConfirmDoneActivity.class);
						intent.putExtra(OrderConfirmDoneActivity.ORDER_NO, item.order_no);
						((Activity)mContext).startActivityForResult(intent, ActivityTechnicianManageOrders.REQUEST_CONFIRM_DONE);
						
					}
				});
				action2.setVisibility(View.VISIBLE);
			}break;
			case OrderInfo.ORDER_STATUS_SERVED:
			case OrderInfo.ORDER_STATUS_APPRAISE:
			{
				status.setTextColor(grayColor);
				phone.setImageResource(com.obvivik.customer.R.drawable.icon_phone_call_gray);
				//watch work
				action1.setText("查看作品");
				action1.setTextColor(mainColor);
				action1.setBackgroundResource(com.obvivik.customer.R.drawable.bg_order_action);
				action1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// When there are no effect pictures (a null or empty list), a toast is
						// shown instead of opening the image viewer.
						if (item.effect_pics != null && item.effect_pics.size() > 0) {
							Intent intent = new Intent(mContext, WorkImagesActivity.class);
							intent.putStringArrayListExtra(WorkImagesActivity.PICS, item.effect_pics);
							mContext.startActivity(intent);
						}else {
							ToastHelper.show("暂无作品");
						}
					}
				});
				action1.setVisibility(View.VISIBLE);
				action2.setVisibility(View.GONE);
				
			}break;
			case OrderInfo.ORDER_STATUS_CANNEL_AGENT:
			case OrderInfo.ORDER_STATUS_CANNEL_USER:
			case OrderInfo.ORDER_STATUS_REFUND_APPLY:
			case OrderInfo.ORDER_STATUS_REFUND_PASS:
			case OrderInfo.ORDER_STATUS_CANCELED:
			case OrderInfo.ORDER_STATUS_BUS_CANCELED:
			{
				status.setTextColor(grayColor);
				phone.setImageResource(com.obvivik.customer.R.drawable.icon_phone_call_gray);
				
				action1.setVisibility(View.GONE);
				action2.setVisibility(View.GONE);
			}break;
			default:{
				
				status.setTextColor(grayColor);
				phone.setImageResource(com.obvivik.customer.R.drawable.icon_phone_call_gray);
				
				action1.setVisibility(View.GONE);
				action2.setVisibility(View.GONE);
				
			}
		}
		
		
		
		
		
		// This listener is set for every status, so the gray phone icon of finished or cancelled
		// orders still dials item.mobile.
		phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeviceHelper.callPhone(mContext, item.mobile);
				
			}
		});
		
		return convertView;
	}

	/**
	 * Holds only the most recent confirm request. Starting another confirm before the first one
	 * answers replaces it, and the earlier response then matches neither callback check and is
	 * ignored.
	 */
	private RPCInfo confirmOrderInfo;
	/**
	 * Builds the request from the session stored under USER_SESSION and the order number, and
	 * registers this adapter as the listener for the result.
	 */
	private void confirmOrder(String orderNo) {
		TechniConfirmOrderReq req = new TechniConfirmOrderReq();
		req.session = Prefs.getObject("USER_SESSION");
		req.orderNo = orderNo;
		confirmOrderInfo = MYClient.doRequest(req, this);
	}
	@Override
	public void onRequestOK(RPCInfo oldInfo, Object object) {
		// The identity comparison makes responses to other requests fall through. A response with
		// a non-zero errCode also ends here, with no message and no list update.
		if (oldInfo == confirmOrderInfo) {
			TechniConfirmOrderRes res = (TechniConfirmOrderRes)object;
			if (res.errCode == 0) {
				if (adapterListener != null) {
					adapterListener.update();
				}
			}
		}
		
	}
	@Override
	public void onRequestER(RPCInfo oldInfo, Exception ex) {
		// A network failure of the tracked confirm request shows a toast and leaves the list
		// unchanged.
		if (oldInfo == confirmOrderInfo) {
			ToastHelper.show("网络连接出错了...");
		}
	}

}
