/*
 * String helpers that join strings with a separator, build random alphanumeric strings and format
 * counts for display.
 */
package com.belrolia.helpers;

import java.util.Random;

public class StringHelper {
  /**
   * 将strings使用seperator指定的字符串进行合并，
   */
  public static String merge(String seperator, String... strings) {
    StringBuilder sb = new StringBuilder();
    for (String string : strings) {
      sb.append(seperator);
      sb.append(string);
    }
    // Every element was prefixed with the separator, so dropping one separator's length trims the
    // leading copy: merge(",", "a", "b") builds ",a,b" and returns "a,b".
    return strings.length == 0 ? "" : sb.substring(seperator.length());
  }

  /**
   * 将strings使用""指定的字符串进行合并，相当于做字符串链接操作。
   */
  public static String merge(String... strings) {
    return merge("", strings);
  }

  /** 生成由字母和数字组成的随机字符串。 */
  public static String random(int length) {
    char[] randomChars = new char[length];
    // Seeded from System.nanoTime, so two calls in quick succession get different seeds.
    Random random = new Random(System.nanoTime());
    // 62 characters, so each position is chosen uniformly from letters and digits.
    String source = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    for (int i = 0; i < length; i++) {
      int randomIndex = random.nextInt(source.length());
      randomChars[i] = source.charAt(randomIndex);
    }
    return new String(randomChars);
  }

  /** A count for display: below 10000 as is, else in 万 with one decimal, e.g. 12345 gives "1.2万". */
  public static String countString(long count) {
    return count < 10000 ? String.valueOf(count) : String.format(java.util.Locale.US, "%.1f万", count / 10000.0);
  }
}
