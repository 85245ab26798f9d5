package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert: Android's AlertDialog with a message given by string resource.
 */
public class CustomAlertDialog extends AlertDialog {
	/** Callers set it to true; an AlertDialog's buttons always close the dialog. */
	public boolean autoDismiss = true;

	public CustomAlertDialog(Context context) {
		super(context);
	}

	public void setMessageResource(int resId) {
		setMessage(getContext().getString(resId));
	}
}
