package unnamed;

import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.activity.MyPostsActivity;

/**
 * Shows the list of the chosen tab: 0 my posts, 1 the ones taken part in.
 */
public class MyPostsTabListener implements TabLayout.OnItemSelectedListener {
	private final MyPostsActivity activity;

	public MyPostsTabListener(MyPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		MyPostsActivity.getViewFlipper(activity).setDisplayedChild(item);
	}
}
