/*
 * Fills one row layout per withdrawal record, reusing a recycled row when the list passes one in.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.net.data.TechPaymentLog;
import com.obvivik.customer.R;

/**
 * Withdrawal records: time, amount and state of each.
 */
public class FinanceRecordAdapter extends ExtendedBaseAdapter<TechPaymentLog> {

	public FinanceRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new one is inflated; otherwise
		// the old row's texts are overwritten.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.group_finance_record, null);
		}
		// The amount is in fen and shown in yuan, so 990 shows as 9.90; time and status text are
		// shown as received.
		TechPaymentLog log = getItem(position);
		((ExtendedTextView) convertView.findViewById(R.id.time)).setText(log.time);
		((ExtendedTextView) convertView.findViewById(R.id.amount)).setText(StringConverter.money(log.amount));
		((ExtendedTextView) convertView.findViewById(R.id.status)).setText(log.statusDes);
		return convertView;
	}
}
