package unnamed;

import com.belrolia.helpers.UITimer;
import com.veldafen.customer.ui.activity.ActivityBindPhone;
import com.obvivik.customer.R;

/**
 * Counts the verify-code button down once a second; at 0 it is enabled again for a resend.
 */
public class VerifyCodeTimer extends UITimer {
	private final ActivityBindPhone activity;

	public VerifyCodeTimer(ActivityBindPhone activity) {
		super(1000);
		this.activity = activity;
	}

	@Override
	public void doOnUIThread() {
		ActivityBindPhone.decrementCountdown(activity);
		int seconds = ActivityBindPhone.getCountdown(activity);
		if (seconds > 0) {
			ActivityBindPhone.getSendVerifyCodeView(activity).setText("" + seconds);
		} else {
			ActivityBindPhone.getSendVerifyCodeView(activity).setEnabled(true);
			ActivityBindPhone.getSendVerifyCodeView(activity).setText(R.string.verify);
			stop();
		}
	}
}
