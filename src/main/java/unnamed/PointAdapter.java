package unnamed;

import android.content.Context;

import com.veldafen.customer.net.data.UserTaskInfo;

/**
 * The point tasks: what to do, and the points and how often they are given.
 */
public class PointAdapter extends TwoLineAdapter<UserTaskInfo> {

	public PointAdapter(Context context) {
		super(context);
	}

	@Override
	String text1(UserTaskInfo item) {
		return item.description;
	}

	@Override
	String text2(UserTaskInfo item) {
		return "+" + item.scoreAmount + "  " + item.timesRate;
	}
}
