package unnamed;

import com.belrolia.helpers.LoadMoreListView;
import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;

/**
 * Loads the next page of stores for the words in the search box.
 */
public class StoreLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	private final PostedSelectStoreActivity activity;

	public StoreLoadMoreListener(PostedSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadMore() {
		PostedSelectStoreActivity.loadStores(activity,
				PostedSelectStoreActivity.getSearchEdit(activity).getText().toString(), true);
	}
}
