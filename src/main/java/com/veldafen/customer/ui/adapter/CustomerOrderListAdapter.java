/*
 * Binds OrderInfo records into group_customer_order rows showing the technician's photo, a status
 * label, labelled technician, time and store lines, and the order total. A switch on the order's
 * status sets the status colour and the action button's text, background and click target. Pending
 * orders open the order detail screen. Served orders open the comment screen to write a review,
 * and reviewed orders open it with edit set to false. Closed orders open the detail screen, and
 * any other status dials the store. The listener is replaced on every bind, so a recycled row
 * always acts on the order it currently shows.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderComment;
import com.veldafen.customer.ui.activity.ActivityCustomerOrderDetail;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

public class CustomerOrderListAdapter extends ExtendedBaseAdapter<OrderInfo> {

    public CustomerOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.group_customer_order, null);
        }

        // The first row gets 10dp of top padding and every row gets 10dp at the bottom, so rows
        // are 10dp apart. Left and right padding are kept from the layout.
        int padTop = position == 0 ? UnitHelper.dipToPxInt(10.0F) : 0;
        convertView.setPadding(convertView.getPaddingLeft(),
                padTop,
                convertView.getPaddingRight(),
                UnitHelper.dipToPxInt(10.0F));

        LinearLayout groupRoot = (LinearLayout) convertView.findViewById(com.veldafen.frame.R.id.groupRoot);

        final ExtendedTextView title = (ExtendedTextView) convertView.findViewById(R.id.title);
        final ExtendedTextView status = (ExtendedTextView) convertView.findViewById(R.id.status);
        final BitmapView headPhoto = (BitmapView) convertView.findViewById(R.id.headPhoto);
        final ExtendedTextView technician = (ExtendedTextView) convertView.findViewById(R.id.technician);
        final ExtendedTextView date = (ExtendedTextView) convertView.findViewById(R.id.date);
        final ExtendedTextView store = (ExtendedTextView) convertView.findViewById(R.id.store);
        final ExtendedTextView price = (ExtendedTextView) convertView.findViewById(R.id.price);
        final ExtendedTextView action = (ExtendedTextView) convertView.findViewById(R.id.action);

        // Final so the click listeners below can capture the order shown in this row.
        final OrderInfo orderInfo = getItem(position);

        headPhoto.loadFromURLSource(orderInfo.techni_avatar);
        // The title text is fixed for every order.
        title.setText("美发");

        // The text comes from OrderInfo's status mapping, and its colour is set in the switch
        // below.
        status.setText(OrderInfo.getStatusString(orderInfo.status));

        // 预约技师
        technician.setText(SpanHelper.make("预约技师：", orderInfo.techni_name, 0xff646464));

        // 预约日期：2015.12.03 08:30
        date.setText(SpanHelper.make("预约日期：", orderInfo.serv_time, 0xff646464));

        // 预约门店
        store.setText(SpanHelper.make("预约门店：", orderInfo.store_name, 0xff646464));

        // 订单金额：￥222
        price.setText(SpanHelper.make("订单金额：", "￥",
                0xffe81748, 12.0F,
                StringConverter.money(orderInfo.total_price),
                0xffe81748, 14.0F));

        // Each branch sets the status colour, the button's text, colour and background, and its
        // listener. Every branch overwrites all four, so nothing carries over from the row's
        // previous order.
        switch (orderInfo.status) {
            // Pending-payment orders get the filled button, which opens the detail screen keyed by
            // order number.
            case OrderInfo.ORDER_STATUS_INIT:
                // 待支付
                status.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));

                // Action button
                action.setText("立即支付");
                action.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.white));
                action.setBackgroundResource(R.drawable.bg_order_action_fill);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityCustomerOrderDetail.class);
                        // The detail screen finds the order by number through its ORDER_NO key.
                        intent.putExtra(ActivityCustomerOrderDetail.ORDER_NO, orderInfo.order_no);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Served orders get the filled button. It opens the comment screen with the order
            // number, the technician id and the effect pictures.
            case OrderInfo.ORDER_STATUS_SERVED:
                // 已服务
                status.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));

                // Action button
                action.setText("立即评价");
                action.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.white));
                action.setBackgroundResource(R.drawable.bg_order_action_fill);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityCustomerOrderComment.class);
                        intent.putExtra("order_no", orderInfo.order_no);
                        intent.putExtra("techni_id", orderInfo.techni_id);
                        intent.putExtra("pics", orderInfo.effect_pics);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Reviewed orders show grey status text and an outlined button. It opens the same
            // comment screen with edit set to false.
            case OrderInfo.ORDER_STATUS_APPRAISE:
                // 已评价
                status.setTextColor(mContext.getResources().getColor(R.color.text_gray));

                // Action button
                action.setText("查看评价");
                action.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));
                action.setBackgroundResource(R.drawable.bg_order_action);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityCustomerOrderComment.class);
                        intent.putExtra("order_no", orderInfo.order_no);
                        intent.putExtra("techni_id", orderInfo.techni_id);
                        intent.putExtra("edit", false);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // The four cancelled or expired statuses share one branch: grey status text and an
            // outlined button that opens the detail screen.
            case OrderInfo.ORDER_STATUS_CANNEL_AGENT:
            case OrderInfo.ORDER_STATUS_CANNEL_USER:
            case OrderInfo.ORDER_STATUS_CANCELED:
            case OrderInfo.ORDER_STATUS_PAY_OVERDUE:
                // 已关闭
                status.setTextColor(mContext.getResources().getColor(R.color.text_gray));

                // Action button
                action.setText("查看订单");
                action.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));
                action.setBackgroundResource(R.drawable.bg_order_action);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityCustomerOrderDetail.class);
                        intent.putExtra(ActivityCustomerOrderDetail.ORDER_NO, orderInfo.order_no);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Any status not listed above offers a button that calls the store's phone number
            // through DeviceHelper.
            default:
                status.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));

                // Action button
                action.setText("联系商家");
                action.setTextColor(mContext.getResources().getColor(com.veldafen.frame.R.color.text_main));
                action.setBackgroundResource(R.drawable.bg_order_action);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the store number of the order captured for this row at bind time.
                        DeviceHelper.callPhone(mContext, orderInfo.store_tels);
                    }
                });
                break;
        }

        return convertView;
    }
}
