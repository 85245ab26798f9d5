/*
 * Finds a view in a view tree by a caller-supplied test.
 */
package com.belrolia.helpers;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {
	/**
	 * Depth-first search from root, root included; null when no view matches.
	 */
	public static View findViewByComparable(View root, BooleanComparable<View> comparable) {
		if (comparable.compareTo(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Children are tried in index order and the first match in any subtree wins, so a deep
			// match in an earlier child beats a shallow one in a later child.
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findViewByComparable(group.getChildAt(i), comparable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
