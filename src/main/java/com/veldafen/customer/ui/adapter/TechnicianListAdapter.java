/*
 * Fills craftsman rows from TechnicianInfo items in the technician-address layout, recycling rows
 * the list passes in. Each bind resets the top padding of the first row and the bottom padding of
 * the last. It then copies avatar, nickname, work age, rating, booking count, prices, store
 * position and distance from the item. Coordinates given to setLocation are only kept in fields.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

/**
 * 
 * 手艺人列表 Adapter
 *
 */
public class TechnicianListAdapter extends ExtendedBaseAdapter<TechnicianInfo> {
	
	private double mLat;
	private double mLng;
	
	public TechnicianListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * getView does not read these; the distance comes with each item.
	 */
	public void setLocation(double lat, double lng){
		mLat = lat;
		mLng = lng;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.group_technician_addr, null);
		}
		
		// 设置头部与尾部间距
		convertView.setPadding(convertView.getPaddingLeft(),
							   UnitHelper.dipToPxInt(position == 0 ? 10 : 0),
							   convertView.getPaddingRight(),
							   UnitHelper.dipToPxInt(position == getCount()-1 ? 10 : 0));
		
		ExtendedLinearLayout groupRoot = (ExtendedLinearLayout) convertView.findViewById(com.veldafen.frame.R.id.groupRoot);
		BitmapView bitmapView = (BitmapView) convertView.findViewById(R.id.bitmapView);
		ExtendedTextView technicianName = (ExtendedTextView) convertView.findViewById(R.id.technicianName);
		ExtendedTextView years = (ExtendedTextView) convertView.findViewById(R.id.years);
		RatingBar shopRating = (RatingBar) convertView.findViewById(R.id.shopRating);
		ExtendedTextView bookTimes = (ExtendedTextView) convertView.findViewById(R.id.bookTimes);
		ExtendedTextView currentPrice = (ExtendedTextView) convertView.findViewById(R.id.currentPrice);
		ExtendedTextView businessCircle = (ExtendedTextView) convertView.findViewById(R.id.businessCircle);
		ExtendedTextView distance = (ExtendedTextView) convertView.findViewById(R.id.distance);
		ExtendedTextView sourcePrice = (ExtendedTextView) convertView.findViewById(R.id.sourcePrice);
		ExtendedView divider = (ExtendedView) convertView.findViewById(com.veldafen.frame.R.id.divider);
		
		// There is no null check, so every position below getCount must map to a non-null item or
		// the next line throws.
		TechnicianInfo techInfo = getItem(position);
		
		bitmapView.loadFromURLSource(techInfo.avatar);
		technicianName.setText(techInfo.nickName);
		// Work age is shown as a bare number, with no unit appended.
		years.setText(techInfo.workAge+"");
		// If star is fractional the cast truncates it, so 4.7 gives 4 points.
		shopRating.setPoint((int) techInfo.star);
		
		bookTimes.setText(SpanHelper.make("预约 ", techInfo.orderNum+"", 0xffe81748, " 次"));
		
		// The settle price goes here and the origin price fills sourcePrice below. Each is
		// formatted by StringConverter.money before SpanHelper.money.
		currentPrice.setText(SpanHelper.money(12, StringConverter.money(techInfo.xjcSettlePrice)));
		
		businessCircle.setText(techInfo.storePosition);
		
		// A distance shows only when the server measured one from a sent position.
		if(techInfo.dist <= 0){
			// Cleared rather than skipped, so a recycled row does not keep the previous
			// technician's distance.
			distance.setText("");
		}else{
			distance.setText(StringConverter.distance(techInfo.dist));
		}
		
		sourcePrice.setText(SpanHelper.money(7, StringConverter.money(techInfo.xjcOrginPrice)));
		
		// INVISIBLE keeps the divider's space on the last row. Every other row shows it again,
		// including one recycled from the last position.
		divider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
		
		return convertView;
	}

}
