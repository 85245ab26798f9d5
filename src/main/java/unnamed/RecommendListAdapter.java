package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.veldafen.customer.net.data.PostedItem;

/**
 * Users' posts about a store or technician: title (or recommendation), author and time.
 */
public class RecommendListAdapter extends TwoLineAdapter<PostedItem> {

	public RecommendListAdapter(Context context) {
		super(context);
	}

	@Override
	String text1(PostedItem item) {
		return TextUtils.isEmpty(item.title) ? item.introduction : item.title;
	}

	@Override
	String text2(PostedItem item) {
		return item.nickName + "  " + item.createTime;
	}
}
