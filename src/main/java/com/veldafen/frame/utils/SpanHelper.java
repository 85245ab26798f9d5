/*
 * Builds styled CharSequences by joining strings in a SpannableStringBuilder and putting color and
 * absolute-size spans on chosen ranges. Sizes are given in sp and converted to pixels with
 * UnitHelper, because AbsoluteSizeSpan's int constructor takes pixels. The make overloads differ
 * only in which segments they style, and value1 is always left plain.
 */
package com.veldafen.frame.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.belrolia.helpers.UnitHelper;

public class SpanHelper {

    /**
     * Prefixes a currency symbol and gives only that first character, range 0 to 1, the
     * tagTextSize; the amount keeps the TextView's own size.
     */
    public static CharSequence money(float tagTextSize, String money) {
        String string = "￥" + money;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UnitHelper.spToPxInt(tagTextSize));
        // INCLUSIVE_INCLUSIVE means text inserted later at either edge of a span also takes its
        // style, since the returned builder can still be edited.
        builder.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static CharSequence make(String value1, String value2, int textColor) {
        String string = value1 + value2;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        // For example, make("Total: ", "12", color) colors characters 7 to 9, which is only the
        // "12".
        builder.setSpan(colorSpan, value1.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static CharSequence make(String value1, String value2, int textColor, float textSize) {
        String string = value1 + value2;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UnitHelper.spToPxInt(textSize));
        builder.setSpan(colorSpan, value1.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, value1.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static CharSequence make(String value1, String value2, int textColor, String value3) {
        String string = value1 + value2 + value3;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        // Only the middle segment is colored; for example, ("a", "bc", color, "d") colors indices
        // 1 to 3 and leaves "d" plain.
        builder.setSpan(colorSpan, value1.length(), value1.length() + value2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static CharSequence make(String value1, String value2, int textColor, float textSize, String value3, int valueColor, float valueSize) {
        String string = value1 + value2 + value3;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UnitHelper.spToPxInt(textSize));
        // value2 gets textColor and textSize here, and the range from the end of value2 to the end
        // of the string, which is value3, gets valueColor and valueSize below.
        builder.setSpan(colorSpan, value1.length(), value1.length() + value2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, value1.length(), value1.length() + value2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(valueColor);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(UnitHelper.spToPxInt(valueSize));
        builder.setSpan(colorSpan2, value1.length() + value2.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan2, value1.length() + value2.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
}
