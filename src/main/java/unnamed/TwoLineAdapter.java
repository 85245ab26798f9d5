/*
 * Base adapter whose rows use android.R.layout.simple_list_item_2. Subclasses supply only the two
 * strings for each item through text1 and text2. getView reuses a recycled row when one is passed
 * in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedBaseAdapter;

/**
 * Base of the plain list adapters here: each row is the platform's two-line list item.
 */
abstract class TwoLineAdapter<T> extends ExtendedBaseAdapter<T> {

	TwoLineAdapter(Context context) {
		super(context);
	}

	abstract String text1(T item);

	abstract String text2(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// A null item shows two empty lines without calling text1 or text2, so subclasses never
		// receive null.
		T item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item == null ? "" : text1(item));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item == null ? "" : text2(item));
		return convertView;
	}
}
