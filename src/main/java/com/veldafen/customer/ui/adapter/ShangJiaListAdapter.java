/*
 * Fills store rows from StoreListInfo items, inflating a row from the store-info layout only when
 * the list passes no recycled one. getView first resets the top and bottom padding, then looks up
 * each child view. It then either copies picture, name, rating, booking count, prices and address
 * from the item or, when the item is null, blanks every field. This way a recycled row never keeps
 * its previous store. The count and data overrides only hand off to the base adapter.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

import java.util.List;

public class ShangJiaListAdapter extends ExtendedBaseAdapter<StoreListInfo> {

	public ShangJiaListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public void setData(List<StoreListInfo> data) {
		super.setData(data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated without a parent, so layout_* attributes on the row's root in XML are not
			// applied against the list.
			convertView = mLayoutInflater.inflate(R.layout.group_store_info, null);
		}
		// 设置头部与尾部间距
		convertView.setPadding(convertView.getPaddingLeft(),
							   UnitHelper.dipToPxInt(position == 0 ? 10 : 0),
							   convertView.getPaddingRight(),
							   UnitHelper.dipToPxInt(position == getCount()-1 ? 10 : 0));
		BitmapView bitmapView = (BitmapView) convertView.findViewById(R.id.bitmapView);
		ExtendedTextView shopName = (ExtendedTextView) convertView.findViewById(R.id.shopName);
		LinearLayout tagLayout = (LinearLayout) convertView.findViewById(R.id.tagContainer);
		RatingBar shopRating = (RatingBar) convertView.findViewById(R.id.shopRating);
		ExtendedTextView bookTimes = (ExtendedTextView) convertView.findViewById(R.id.bookTimes);
		ExtendedTextView currentPrice = (ExtendedTextView) convertView.findViewById(R.id.currentPrice);
		ExtendedTextView businessCircle = (ExtendedTextView) convertView.findViewById(R.id.businessCircle);
		ExtendedTextView sourcePrice = (ExtendedTextView) convertView.findViewById(R.id.sourcePrice);
		View divider = convertView.findViewById(com.veldafen.frame.R.id.divider);
		StoreListInfo store = getItem(position);
		if(store != null){
			bitmapView.loadFromURLSource(store.thumb);
			shopName.setText(store.name);
			// If star is fractional the cast truncates it, so 4.7 shows as 4 points.
			shopRating.setPoint((int) store.star);
			bookTimes.setText(SpanHelper.make("预约 ", store.orderNum+"", 0xffe81748, " 次"));
			currentPrice.setText(SpanHelper.money(8, StringConverter.money(store.xjcSettlePrice)));
			String address = store.address;
			// A positive dist means a distance is known, and it is appended to the address as a
			// second span with its own colour argument. With zero or less the bare address is
			// shown.
			if(store.dist>0){
				businessCircle.setText(SpanHelper.make(address, " "+StringConverter.distance(store.dist), 0xff969696));
				address += StringConverter.distance(store.dist);
			}else {
				businessCircle.setText(address);
			}
			
			sourcePrice.setText(SpanHelper.money(7, StringConverter.money(store.xjcOriginPrice)));
			// The last row's divider is hidden but keeps its space. Every other row shows it
			// again, including a row recycled from the last position.
			divider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);	
		}else{
			// An empty source replaces whatever picture the recycled row last loaded.
			bitmapView.loadFromURLSource("");
			shopName.setText("");
			shopRating.setPoint(0);
			bookTimes.setText("");
			currentPrice.setText("");
			businessCircle.setText("");
			sourcePrice.setText("");
			divider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
		}
		return convertView;
	}
}
