package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.EventPoster;
import com.veldafen.customer.net.data.UserTaskInfo;
import com.veldafen.customer.ui.activity.PointXboxActivity;
import com.veldafen.customer.ui.activity.PostedActivity;

/**
 * A point task (row 0 is the list's header): a post task opens the post editor; a task with no
 * target page is the daily sign-in, posted as event 7. The app has no "found" page to open.
 */
public class PointItemClickListener implements AdapterView.OnItemClickListener {
	private final PointXboxActivity activity;

	public PointItemClickListener(PointXboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserTaskInfo task = PointXboxActivity.getPointAdapter(activity).getItem(position - 1);
		if (task == null) {
			return;
		}
		if (task.urlType == UserTaskInfo.TYPE_POST) {
			activity.startActivity(new Intent(activity, PostedActivity.class));
		} else if (task.urlType != UserTaskInfo.TYPE_FOUND) {
			EventPoster.post(7);
		}
	}
}
