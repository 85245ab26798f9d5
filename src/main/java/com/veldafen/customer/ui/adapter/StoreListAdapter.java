/*
 * Binds StoreInfo items into the store-info row layout, putting the distance in its own text view
 * instead of appending it to the address. setLocation stores a latitude and longitude in fields
 * that getView does not read, so every shown value comes from the item itself. Rows are recycled,
 * so each bind overwrites every field it sets. That includes the extra top padding of the first
 * row and the extra bottom padding of the last.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

/**
 * 门店列表 Adapter
 */
public class StoreListAdapter extends ExtendedBaseAdapter<StoreInfo> {
    private double mLat;
    private double mLng;

    public StoreListAdapter(Context context) {
        super(context);
    }

    public void setLocation(double lat, double lng) {
        mLat = lat;
        mLng = lng;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.group_store_info, null);
        }

        // 设置头部与尾部间距
        convertView.setPadding(convertView.getPaddingLeft(),
                UnitHelper.dipToPxInt(position == 0 ? 10 : 0),
                convertView.getPaddingRight(),
                UnitHelper.dipToPxInt(position == getCount() - 1 ? 10 : 0));

        ExtendedRelativeLayout groupRoot = (ExtendedRelativeLayout) convertView.findViewById(com.veldafen.frame.R.id.groupRoot);
        BitmapView bitmapView = (BitmapView) convertView.findViewById(R.id.bitmapView);
        ExtendedTextView shopName = (ExtendedTextView) convertView.findViewById(R.id.shopName);
        LinearLayout tagLayout = (LinearLayout) convertView.findViewById(R.id.tagContainer);
        RatingBar shopRating = (RatingBar) convertView.findViewById(R.id.shopRating);
        ExtendedTextView bookTimes = (ExtendedTextView) convertView.findViewById(R.id.bookTimes);
        ExtendedTextView currentPrice = (ExtendedTextView) convertView.findViewById(R.id.currentPrice);
        ExtendedTextView businessCircle = (ExtendedTextView) convertView.findViewById(R.id.businessCircle);
        ExtendedTextView distance = (ExtendedTextView) convertView.findViewById(R.id.distance);
        ExtendedTextView sourcePrice = (ExtendedTextView) convertView.findViewById(R.id.sourcePrice);
        View divider = convertView.findViewById(com.veldafen.frame.R.id.divider);

        // The item is used without a null check, so every position below getCount must hold a
        // non-null StoreInfo or the next line throws.
        StoreInfo store = getItem(position);

        bitmapView.loadFromURLSource(store.thumb);
        shopName.setText(store.name);
        shopRating.setPoint((int) store.star);
        bookTimes.setText(SpanHelper.make("预约 ", store.orderNum + "", 0xffe81748, " 次"));

        // The settle price fills the current-price view and the origin price fills sourcePrice
        // below. Each is first formatted by StringConverter.money, then passed to
        // SpanHelper.money.
        currentPrice.setText(SpanHelper.money(12, StringConverter.money(store.xjcSettlePrice)));

        businessCircle.setText(store.address);

        // An empty string is set rather than leaving the view alone, so a recycled row drops the
        // previous store's distance when this store has none.
        distance.setText(store.dist > 0 ? StringConverter.distance(store.dist) : "");

        sourcePrice.setText(SpanHelper.money(7, StringConverter.money(store.xjcOriginPrice)));
        // GONE here, unlike the INVISIBLE used by the other lists, so the last row gives up the
        // divider's space as well as hiding it.
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }
}
