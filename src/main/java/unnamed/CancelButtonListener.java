package unnamed;

import android.content.DialogInterface;

import com.veldafen.customer.app.MYApp;

/**
 * Cancel button of the push alert: closes it and forgets it.
 */
public class CancelButtonListener implements DialogInterface.OnClickListener {
	private final MYApp app;

	public CancelButtonListener(MYApp app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		app.alertDialog = null;
	}
}
