package unnamed;

import com.veldafen.customer.app.MYFinals;

/**
 * Settings with no place in Configs or MYFinals.
 */
public class AppConfig {
	/** PayBaseActivity sets 100 when it starts a WeChat payment. */
	public static int payStatus;

	/** Start of a style's share link; the style id is appended to it. */
	public static String getShareBaseUrl() {
		return MYFinals.SERVER_MAIN + "style?sid=";
	}
}
