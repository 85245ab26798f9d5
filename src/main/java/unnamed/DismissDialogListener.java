package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of a confirm dialog: only closes it.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
