/*
 * Binds each StoreTechPerson to a cell that shows its nickname and an avatar loaded from its URL,
 * reusing cells the list hands back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.net.data.StoreInfo;
import com.obvivik.customer.R;

/**
 * The technicians of a store to pick from, as avatar and name cells (the home page's stylist
 * cell).
 */
public class PostedTechniAdapter extends ExtendedBaseAdapter<StoreInfo.StoreTechPerson> {

	public PostedTechniAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled convertView is used as is, so both the name
			// and the avatar are set again for every position.
			convertView = mLayoutInflater.inflate(R.layout.item_index_pop_hairstylist, null);
		}
		// A null item shows an empty name and loads from an empty URL, so the cell never keeps an
		// older person's data.
		StoreInfo.StoreTechPerson person = getItem(position);
		((ExtendedTextView) convertView.findViewById(R.id.tv_pop_hairstylist)).setText(person == null ? "" : person.nickName);
		((BitmapView) convertView.findViewById(R.id.bitmapView)).loadFromURLSource(person == null ? "" : person.avatar);
		return convertView;
	}
}
