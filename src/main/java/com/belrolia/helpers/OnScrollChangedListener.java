/*
 * Callback interface that reports a view's new and previous scroll offsets.
 */
package com.belrolia.helpers;

import android.view.View;

public interface OnScrollChangedListener {

    void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);

}
