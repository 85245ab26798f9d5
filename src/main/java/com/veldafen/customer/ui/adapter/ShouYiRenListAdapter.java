/*
 * Fills craftsman rows from TechPersonListInfo items with the same padding, rating, booking-count
 * and price fields as the store rows, reusing recycled rows. The isSelect flag is given at
 * construction and can be changed with setIsSelect. It picks what the location line shows: the
 * item's rankDesc in select mode, otherwise its name with any known distance. A null item blanks
 * every field so a recycled row shows nothing stale.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

import java.util.List;

/**
 * 
 * 手艺人列表 Adapter
 *
 */
public class ShouYiRenListAdapter extends ExtendedBaseAdapter<TechPersonListInfo> {
	
	
	/**
	 * Read on each getView call, so a change through setIsSelect reaches only rows bound after it.
	 * Rows already on screen keep their text until the list rebinds them.
	 */
	private boolean isSelect;
	
	public ShouYiRenListAdapter(Context context,boolean isSelect) {
		super(context);
		this.isSelect = isSelect;
	}

	public void setIsSelect(boolean flag){
		this.isSelect = flag;
	}
	
	@Override
	public void setData(List<TechPersonListInfo> data) {
		super.setData(data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.group_technician_addr, null);
		}
		// Padding is reset on every bind because rows are recycled. With five items, position 0
		// gets 10 on top, position 4 gets 10 at the bottom and the rest get 0; a single item gets
		// both.
		convertView.setPadding(convertView.getPaddingLeft(),
							   UnitHelper.dipToPxInt(position == 0 ? 10 : 0),
							   convertView.getPaddingRight(),
							   UnitHelper.dipToPxInt(position == getCount()-1 ? 10 : 0));
		BitmapView bitmapView = (BitmapView) convertView.findViewById(R.id.bitmapView);
		ExtendedTextView technicianName = (ExtendedTextView) convertView.findViewById(R.id.technicianName);
		ExtendedTextView years = (ExtendedTextView) convertView.findViewById(R.id.years);
		RatingBar shopRating = (RatingBar) convertView.findViewById(R.id.shopRating);
		ExtendedTextView bookTimes = (ExtendedTextView) convertView.findViewById(R.id.bookTimes);
		ExtendedTextView currentPrice = (ExtendedTextView) convertView.findViewById(R.id.currentPrice);
		ExtendedTextView businessCircle = (ExtendedTextView) convertView.findViewById(R.id.businessCircle);
		ExtendedTextView sourcePrice = (ExtendedTextView) convertView.findViewById(R.id.sourcePrice);
		ExtendedView divider = (ExtendedView) convertView.findViewById(com.veldafen.frame.R.id.divider);
		TechPersonListInfo techInfo = getItem(position);
		if(techInfo != null ){
			bitmapView.loadFromURLSource(techInfo.avatar);
			technicianName.setText(techInfo.nickName);
			// Work age gets the 年 suffix, so 3 shows as "3年".
			years.setText(techInfo.work_age+"年");
			// If star is fractional the cast truncates it, so 4.7 gives 4 points.
			shopRating.setPoint((int) techInfo.star);
			bookTimes.setText(SpanHelper.make("预约 ", techInfo.orderNum+"", 0xffe81748, " 次"));
			currentPrice.setText(SpanHelper.money(10, StringConverter.money(techInfo.xjcSettlePrice)));
			sourcePrice.setText(SpanHelper.money(10, StringConverter.money(techInfo.xjcOriginPrice)));
			divider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
			if(isSelect){
				businessCircle.setText(techInfo.rankDesc);
			}else{
				String address = techInfo.name;
				// Two spaces separate the name from the formatted distance. With dist zero or less
				// the name stands alone.
				if(techInfo.dist>0){
						address=address+"  "+StringConverter.distance(techInfo.dist);
				}
				businessCircle.setText(address);
			}
		}else{
			bitmapView.loadFromURLSource("");
			technicianName.setText("");
			years.setText("");
			shopRating.setPoint(0);
			bookTimes.setText("");
			currentPrice.setText("");
			sourcePrice.setText("");
			businessCircle.setText("");
			divider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
		}
		return convertView;
	}
}
