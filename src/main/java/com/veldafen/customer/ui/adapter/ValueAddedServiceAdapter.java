/*
 * Shows a list of value-added service options. Row 0 is the no-extra-service choice, and later
 * rows show a product's name, description, settle price and original price. The row whose position
 * equals the index given to the constructor gets its right-hand indicator selected.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.net.data.AddedServiceProduct;
import com.obvivik.customer.R;

public class ValueAddedServiceAdapter extends ExtendedBaseAdapter<AddedServiceProduct> {

	/**
	 * Position of the marked row, fixed at construction; a value outside 0 to getCount()-1 marks
	 * no row.
	 */
	private int selected;

	public ValueAddedServiceAdapter(Context context, int selected) {
		super(context);
		this.selected = selected;
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_value_service, null);
		}
		ExtendedLinearLayout layout_service_content = (ExtendedLinearLayout) convertView.findViewById(R.id.layout_service_content);
		ExtendedTextView tv_name = (ExtendedTextView) convertView.findViewById(R.id.tv_name);
		ExtendedTextView tv_content = (ExtendedTextView) convertView.findViewById(R.id.tv_content);
		ExtendedTextView tv_saw_price = (ExtendedTextView) convertView.findViewById(R.id.tv_saw_price);
		ExtendedTextView tv_price = (ExtendedTextView) convertView.findViewById(R.id.tv_price);
		ExtendedLinearLayout layout_prices = (ExtendedLinearLayout) convertView.findViewById(R.id.layout_prices);
		ExtendedImageView iv_right = (ExtendedImageView) convertView.findViewById(R.id.iv_right);
		AddedServiceProduct item = getItem(position);
		// Row 0 hides the price block, uses an empty name when product_name is null and clears the
		// content text, since a recycled view may still hold another product's text.
		if (position == 0) {//不加
			layout_prices.setVisibility(View.GONE);
			tv_name.setText(item.product_name==null?"":item.product_name);
			tv_content.setText("");
		}else {
			layout_prices.setVisibility(View.VISIBLE);
			tv_name.setText(item.product_name);
			tv_content.setText(item.product_desc);
			// tv_price gets the settle price and tv_saw_price the original price, both formatted
			// by StringConverter.money.
			tv_price.setText(StringConverter.money(item.settle_price));
			tv_saw_price.setText(StringConverter.money(item.origin_price));
		}
		// This is set on every bind, so a recycled view loses any selection left from another
		// position.
		iv_right.setSelected(position == selected);
		return convertView;
	}

	
}
