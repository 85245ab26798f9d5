package unnamed;

import com.belrolia.helpers.TabLayout;
import com.veldafen.customer.ui.activity.MyActivitesActivity;

/**
 * Shows the list of the chosen tab: 0 my activities, 1 the ones joined.
 */
public class MyActivitesTabListener implements TabLayout.OnItemSelectedListener {
	private final MyActivitesActivity activity;

	public MyActivitesTabListener(MyActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		MyActivitesActivity.getViewFlipper(activity).setDisplayedChild(item);
	}
}
