package unnamed;

/**
 * WeChat app id of the last prepay.
 */
public class WechatAppIdHolder {
	public static String appId;
}
