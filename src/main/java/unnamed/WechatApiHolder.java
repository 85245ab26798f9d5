package unnamed;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Keeps the WeChat API that PayBaseActivity registered with the prepay's app id.
 */
public class WechatApiHolder {
	public static WechatApiHolder instance;
	public static IWXAPI api;
}
