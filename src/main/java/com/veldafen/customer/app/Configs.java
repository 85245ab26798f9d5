package com.veldafen.customer.app;

public class Configs {
  public static String token = null;
  public static boolean DEBUG = false;

  /** The app id WeChat knows this build by: debug and release builds have different ones. */
  public static String wechatAppId() {
    return DEBUG ? "WECHAT_APP_ID_DEBUG" : "WECHAT_APP_ID_RELEASE";
  }

  public enum EnumStyleTags {
    ;
  }
}
