package unnamed;

import android.text.Editable;

import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;

/**
 * The store search box: the search button works only with words in it, and clearing it lists all
 * stores again.
 */
public class StoreSearchWatcher extends AfterTextWatcher {
	private final PostedSelectStoreActivity activity;

	public StoreSearchWatcher(PostedSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		PostedSelectStoreActivity.getSearchButton(activity).setEnabled(s.length() > 0);
		if (s.length() == 0) {
			PostedSelectStoreActivity.loadStores(activity, "", false);
		}
	}
}
