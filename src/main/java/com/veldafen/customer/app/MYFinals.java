/*
 * Constants for server selection, preference keys, event ids and contact details, plus two mutable
 * statics. SERVER_TYPE picks one of four base URLs, and updateServer copies the matching URL into
 * SERVER_MAIN, which the rest of the app reads.
 */
package com.veldafen.customer.app;

public class MYFinals {
  public static final int TYPE_SERVER_DEV = 0;
  public static final int TYPE_SERVER_QA = 1;
  public static final int TYPE_SERVER_STAGE = 2;
  public static final int TYPE_SERVER_PRO = 3;

  public static final String DEV_SERVER = "http://dev.server.example:8083/";
  public static final String QA_SERVER = "http://qa.server.example:8083/";
  public static final String STAGE_SERVER = "http://api.stage.example:8081/";
  public static final String PRO_SERVER = "http://api.server.example:8081/";
  public static final String NEW_VERSION = "V110";

  public static final int SEND_VERIFY_TIME = 60;

  /**
   * Prefs key under which a debug build stores its chosen server type.
   */
  public static final String KEY_SERVER_TYPE = "server_type";
  public static final String PARTNER_ID = "app_android";
  public static final String APP_KEY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456";
  /**
   * Holds the production URL until updateServer assigns another.
   */
  public static String SERVER_MAIN = PRO_SERVER;
  public static int SERVER_TYPE = TYPE_SERVER_PRO;//发布版设置为TYPE_SERVER_PRO

  public static final String SERVER_IMAGE = "upload/CommonUpload";


  public static final int EVT_SWITCH_USER_TYPE = 1;
  public static final int EVT_USER_TECH_INFO_CHANGED = 2;
  public static final int EVT_USER_INFO_CHANGED = 2;


  /**
   * Prefs keys; MYUtils clears CFG_USER_DATA and resets CFG_USER_LOGIN on logout.
   */
  public static final String CFG_USER_DATA = "USER_DATA";
  public static final String CFG_SESSION = "USER_SESSION";
  public static final String CFG_USER_LOGIN = "USER_LOGIN";
  public static final String CFG_LAT = "LAT";
  public static final String CFG_LON = "LON";

  public static final String SERVICE_PHONE = "4000-000-000";

  /**
   * Maps SERVER_TYPE to its base URL; a type outside 0..3 matches no case and leaves SERVER_MAIN
   * unchanged.
   */
  public static void updateServer() {
    switch (MYFinals.SERVER_TYPE) {
      case TYPE_SERVER_DEV: {
        MYFinals.SERVER_MAIN = MYFinals.DEV_SERVER;
        break;
      }
      case TYPE_SERVER_QA: {
        MYFinals.SERVER_MAIN = MYFinals.QA_SERVER;
        break;
      }
      case TYPE_SERVER_STAGE: {
        MYFinals.SERVER_MAIN = MYFinals.STAGE_SERVER;
        break;
      }
      case TYPE_SERVER_PRO: {
        MYFinals.SERVER_MAIN = MYFinals.PRO_SERVER;
        break;
      }
    }
  }
}
