/*
 * Handles a tap in the store list by mapping the position to an adapter item and passing its name,
 * address and id to selectStore.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;

/**
 * Returns the tapped store to the post (row 0 is the list's header).
 */
public class StoreItemClickListener implements AdapterView.OnItemClickListener {
	private final PostedSelectStoreActivity activity;

	public StoreItemClickListener(PostedSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Minus one because position counts the header row, so tapping the first store (position
		// 1) reads item 0.
		StoreListInfo store = PostedSelectStoreActivity.getStoreAdapter(activity).getItem(position - 1);
		if (store != null) {
			PostedSelectStoreActivity.selectStore(activity, store.name, store.address, store.id);
		}
	}
}
