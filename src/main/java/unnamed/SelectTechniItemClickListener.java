/*
 * Handles a tap on a technician row by reading that row's StoreTechPerson from the activity's
 * adapter. When there is one, it closes the picker with RESULT_OK and an Intent holding the
 * person's id and nickName.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.customer.ui.activity.PostedSelectTechniActivity;

/**
 * Returns the tapped technician to the post as "techni_id" and "techni_name".
 */
public class SelectTechniItemClickListener implements AdapterView.OnItemClickListener {
	private final PostedSelectTechniActivity activity;

	public SelectTechniItemClickListener(PostedSelectTechniActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoreInfo.StoreTechPerson person = PostedSelectTechniActivity.getTechniAdapter(activity).getItem(position);
		// When the adapter gives no item for the position, no result is set and the screen stays
		// open.
		if (person != null) {
			Intent data = new Intent();
			data.putExtra("techni_id", person.id);
			data.putExtra("techni_name", person.nickName);
			activity.close(Activity.RESULT_OK, data);
		}
	}
}
