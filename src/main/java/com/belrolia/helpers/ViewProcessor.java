/*
 * Callback that applies one action to a given view.
 */
package com.belrolia.helpers;

import android.view.View;

public interface ViewProcessor {
  void process(View v);
}
