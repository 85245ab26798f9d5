package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;

/**
 * The store search box: the search button works only with words in it, and clearing it lists all
 * stores again.
 */
public class StoreSearchWatcher implements TextWatcher {
	private final PostedSelectStoreActivity activity;

	public StoreSearchWatcher(PostedSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PostedSelectStoreActivity.getSearchButton(activity).setEnabled(s.length() > 0);
		if (s.length() == 0) {
			PostedSelectStoreActivity.loadStores(activity, "", false);
		}
	}
}
