/*
 * Opens the search screen from a style's tag and passes that tag's tag_name as the "tag_name"
 * extra. Each listener is bound to one tag when it is constructed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.veldafen.customer.net.data.StyleDetail;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.ui.activity.StyleDetailActivity;

/**
 * A style's tag: opens the search screen, with the tag's name as extra "tag_name".
 */
public class TagClickListener implements View.OnClickListener {
	private final StyleDetailActivity activity;
	private final StyleDetail.StyleDetailTag tag;

	public TagClickListener(StyleDetailActivity activity, StyleDetail.StyleDetailTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivitySearch.class).putExtra("tag_name", tag.tag_name));
	}
}
