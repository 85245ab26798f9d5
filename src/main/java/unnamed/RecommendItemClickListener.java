/*
 * Turns a tap in the recommendation list into the detail page of that post.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldafen.customer.net.data.PostedItem;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.customer.ui.activity.RecommendAndCommentActivity;

/**
 * Opens the tapped post (row 0 is the list's header).
 */
public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	private final RecommendAndCommentActivity activity;

	public RecommendItemClickListener(RecommendAndCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header takes row 0, so row 1 maps to adapter item 0 and a tap on the header asks for
		// item -1.
		PostedItem item = RecommendAndCommentActivity.getRecommendAdapter(activity).getItem(position - 1);
		// Nothing opens when the adapter returns no item.
		if (item != null) {
			// post_id is the extra that ModClickListener also reads from PostedDetailActivity's
			// intent.
			activity.startActivity(new Intent(activity, PostedDetailActivity.class).putExtra("post_id", item.pid));
		}
	}
}
