package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.veldafen.customer.app.MYApp;

/**
 * App-wide notifications by name. A notification goes out as a local broadcast whose action is
 * its name, so an observer registers with LocalBroadcastManager for that action.
 */
public class NotificationCenter {
	private static final NotificationCenter instance = new NotificationCenter();

	public static NotificationCenter getInstance() {
		return instance;
	}

	public void postNotification(String name) {
		LocalBroadcastManager.getInstance(MYApp.getInstance()).sendBroadcast(new Intent(name));
	}
}
