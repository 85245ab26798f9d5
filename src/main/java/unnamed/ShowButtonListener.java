/*
 * Answers the push alert's show button. It dismisses the dialog and clears the app's alertDialog
 * field. It then picks a target screen from the message's group and starts that screen from the
 * stored activity. Groups other than the four handled here start nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.MessageData;
import com.veldafen.customer.ui.activity.ActivityCustomerManageOrders;
import com.veldafen.customer.ui.activity.ActivityTechnicianManageOrders;
import com.veldafen.customer.ui.activity.PaymentLogsActivity;
import com.veldafen.customer.ui.activity.TechBalanceListActivity;
import com.veldafen.frame.ui.ActivityBase;

/**
 * Show button of the push alert: closes it and opens the screen of the message's group. A
 * technician's order message names the order tab in refKey (NoticeItem.REF_KEY_TECH_ORDER_*).
 */
public class ShowButtonListener implements DialogInterface.OnClickListener {
	private final MYApp app;
	private final MessageData messageData;
	private final ActivityBase activity;

	public ShowButtonListener(MYApp app, MessageData messageData, ActivityBase activity) {
		this.app = app;
		this.messageData = messageData;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reset after the dismiss, so app.alertDialog no longer refers to the closed dialog.
		app.alertDialog = null;
		Intent intent = null;
		switch (messageData.group) {
		case MessageData.GROUP_USER:
			intent = new Intent(activity, ActivityCustomerManageOrders.class);
			break;
		case MessageData.GROUP_TECHNI:
			intent = new Intent(activity, ActivityTechnicianManageOrders.class);
			String key = messageData.refKey;
			// Only a single digit from 0 to 4 is read as the tab. For example, refKey "2" opens
			// tab 2, while null, "5" or "12" fall back to VIEW_TO_ALL. The matches check also
			// means parseInt is only called on a digit it can parse.
			intent.putExtra(ActivityTechnicianManageOrders.VIEW_TYPE, key != null && key.matches("[0-4]")
					? Integer.parseInt(key) : ActivityTechnicianManageOrders.VIEW_TO_ALL);
			break;
		case MessageData.GROUP_PAYMENT_LOGS:
			intent = new Intent(activity, PaymentLogsActivity.class);
			break;
		case MessageData.GROUP_TECHNI_BALANCE:
			intent = new Intent(activity, TechBalanceListActivity.class);
			break;
		}
		// intent is still null for an unhandled group, so the alert just closes.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
