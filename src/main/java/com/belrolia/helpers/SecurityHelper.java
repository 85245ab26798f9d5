/*
 * Computes MD5 digests of byte ranges and strings and renders them as hex text. Each string
 * overload turns its input into bytes and passes them to getMD5String(byte[], int, int, boolean),
 * which calls getMD5 for the raw digest and then formats each byte.
 */
package com.belrolia.helpers;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 安全相关的帮助类。
 *
 * 使用方法：{@link #getMD5}、{@link #getMD5String}；
 * 根据输入值，获取输入值的MD5散列值。
 */
public class SecurityHelper {

  /** 使用MD5算法创建源数据的摘要信息。 */
  public static byte[] getMD5(byte[] source, int offset, int length) {
    byte[] md5 = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(source, offset, length);
      // An MD5 digest is 16 bytes, so the formatted string is 32 hex characters.
      md5 = digest.digest();
    } catch (NoSuchAlgorithmException e) {
    }
    return md5;
  }

  /**
   * 使用MD5算法创建源数据的摘要信息，摘要信息使用16进制字符串表示。
   */
  public static String getMD5String(byte[] source, int offset, int length, boolean upperCase) {
    byte[] md5 = getMD5(source, offset, length);
    StringBuilder sb = new StringBuilder();
    for (byte b : md5) {
      // Masking with 0xFF maps the signed byte into 0..255, so -1 becomes 255 and prints "ff"; a
      // byte of 0x0A prints "a" and the next line pads it to "0a".
      String item = Integer.toHexString(b & 0xFF);
      if (item.length() == 1) sb.append('0'); // 补零
      sb.append(item);
    }
    if (upperCase) return sb.toString().toUpperCase(Locale.getDefault());
    return sb.toString();
  }

  /**
   * 使用MD5算法创建源数据的摘要信息，摘要信息使用16进制字符串表示，
   * 字母采用小写表示。Source的计算长度为source.length。
   */
  public static String getMD5String(byte[] source) {
    return getMD5String(source, 0, source.length, false);
  }

  /** 将源字符串转换为对应的MD5值。 */
  public static String getMD5String(String source, String charsetName) {
    byte[] bytes = source.getBytes(Charset.forName(charsetName));
    return getMD5String(bytes);
  }

  /** 使用系统默认的编码，将源字符串转换为对应的MD5值。 */
  public static String getMD5String(String source) {
    // Uses the platform default charset, so the same text can hash differently where defaults
    // differ.
    byte[] bytes = source.getBytes();
    return getMD5String(bytes);
  }

}
