/*
 * Binds rows of a title list from a fixed layout without reading any item data. It spaces the
 * first and last rows, hides the divider under the last row, and strikes through the source price
 * text.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.UnitHelper;
import com.obvivik.customer.R;

public class TechnicianTitleAdapter extends ExtendedBaseAdapter{

	public TechnicianTitleAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_technician_title, null);
		}
		{
			int left = convertView.getPaddingLeft();
			int top = UnitHelper.dipToPxInt(position == 0 ? 10 : 0);
			int right = convertView.getPaddingRight();
			// With three rows, row 0 gets 10dp at the top, and row 2 gets 10dp at the bottom and
			// no divider; a single row gets both gaps and no divider.
			int bottom = UnitHelper.dipToPxInt(position == getCount()-1 ? 10 : 0);
			convertView.setPadding(left, top, right, bottom);
		}
		
		View divider = convertView.findViewById(com.veldafen.frame.R.id.divider);
		divider.setVisibility(position != getCount()-1 ? View.VISIBLE : View.GONE);
		
		BitmapView bitmapView = (BitmapView) convertView.findViewById(R.id.bitmapView);
		bitmapView.loadFromURLSource("");
		
		
		final TextView sourcePrice = (TextView) convertView.findViewById(R.id.sourcePrice);
		// setFlags replaces all of the paint's flags, so anti-aliasing is set again along with
		// strike-through.
		sourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG); 
		
		
		return convertView;
	}

}
