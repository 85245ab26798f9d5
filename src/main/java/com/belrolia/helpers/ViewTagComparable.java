/*
 * Matches views whose tag equals the tag given at construction.
 */
package com.belrolia.helpers;

import android.view.View;

public class ViewTagComparable implements BooleanComparable<View> {

  private Object mTag;

  public ViewTagComparable(Object tag) {
    mTag = tag;
  }

  /** 当标签相同时，或标签是引用的同一个对象时，返回true，否则返回false。 */
  @Override public boolean compareTo(View another) {
    Object otherTag = another.getTag();
    // When both tags are null the checks are skipped and the view matches; a null mTag against a
    // non-null tag does not.
    if (mTag != null || otherTag != null) {
      if (mTag == null && another != null) return false;
      if (mTag != null && another == null) return false;
      if (!mTag.equals(otherTag)) return false;
    }
    return true;
  }
}
