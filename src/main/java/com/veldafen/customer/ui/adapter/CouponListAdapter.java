/*
 * Renders coupon rows in one of two styles, chosen by a single flag that applies to the whole
 * adapter rather than to each item. The enabled style uses the active backgrounds and darker grey
 * text. The disabled style switches to faded backgrounds, lighter grey text and shows an overlay
 * image. Each row shows the same fixed price, rule and date text whatever its position.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.obvivik.customer.R;

public class CouponListAdapter extends ExtendedBaseAdapter {

    /**
     * Applies to all rows at once.
     */
    private boolean mEnabled = true;

    public CouponListAdapter(Context context) {
        super(context);
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        // Rebinds every visible row so the style switch shows immediately.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated without a parent, so root layout parameters from the XML are not applied.
            convertView = mLayoutInflater.inflate(R.layout.group_coupon, null);
        }

        ExtendedLinearLayout leftContainer = (ExtendedLinearLayout)convertView.findViewById(R.id.leftContainer);
        ExtendedTextView price = (ExtendedTextView) convertView.findViewById(R.id.price);
        ExtendedTextView youHuiQuan = (ExtendedTextView) convertView.findViewById(R.id.youHuiQuan);
        ExtendedFrameLayout rightContainer = (ExtendedFrameLayout)convertView.findViewById(R.id.rightContainer);
        ExtendedTextView role = (ExtendedTextView) convertView.findViewById(R.id.role);
        ExtendedTextView date = (ExtendedTextView) convertView.findViewById(R.id.date);
        ExtendedImageView yiShiXiao = (ExtendedImageView) convertView.findViewById(R.id.yiShiXiao);

        if (mEnabled) {
            leftContainer.setBackgroundResource(R.drawable.bg_weishixiao_left);
            price.setText("15");
            youHuiQuan.setText("优惠券");
            rightContainer.setBackgroundResource(R.drawable.bg_weishixiao_right);
            role.setText("满38元方可使用");
            // Opaque dark grey text.
            role.setTextColor(0xff646464);
            date.setText("2015.12.10 - 2015.12.25");
            date.setTextColor(0xff646464);
            // Hidden explicitly because a recycled row may have shown the overlay.
            yiShiXiao.setVisibility(View.GONE);
        }else {
            leftContainer.setBackgroundResource(R.drawable.bg_yishixiao_left);
            price.setText("15");
            youHuiQuan.setText("优惠券");
            rightContainer.setBackgroundResource(R.drawable.bg_yishixiao_right);
            role.setText("满38元方可使用");
            // Opaque lighter grey marks the coupon as inactive.
            role.setTextColor(0xff969696);
            date.setText("2015.12.10 - 2015.12.25");
            date.setTextColor(0xff969696);
            yiShiXiao.setVisibility(View.GONE);
            yiShiXiao.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
