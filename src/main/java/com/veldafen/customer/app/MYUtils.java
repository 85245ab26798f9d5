/*
 * Logout helpers that clear stored user data and close every tracked screen.
 */
package com.veldafen.customer.app;

import com.belrolia.helpers.Prefs;
import com.veldafen.frame.ui.ActivityBase;

import java.util.LinkedList;
import java.util.List;

public class MYUtils {

  public static void removeUserInfoFromPrefs() {
    Prefs.remove(MYFinals.CFG_USER_DATA);
    // The login flag is set to false rather than removed.
    Prefs.putBoolean(MYFinals.CFG_USER_LOGIN,false);
  }
  public static void closeAllActivities(List<ActivityBase> sInstances) {
    // Closing goes through a copy, so the loop is not disturbed if close changes sInstances while
    // it runs.
    List<ActivityBase> copiedInstances = new LinkedList<ActivityBase>();
    copiedInstances.addAll(sInstances);
    for (ActivityBase activityBase : copiedInstances) {
      activityBase.close();
    }
  }
}
