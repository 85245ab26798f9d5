package com.belrolia.helpers;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReader {

  /**
   * Read all bytes from input stream. If input stream has many bytes, out bytes
   * cache is growable
   */
  public static byte[] readAllBytes(InputStream stream, int capacity) throws IOException {
    GrowableByteArray byteArray = new GrowableByteArray(capacity);
    byte[] buffer = new byte[capacity];
    int read;
    while ((read = stream.read(buffer)) != -1) {
      byteArray.add(buffer, 0, read);
    }
    return byteArray.getOutArray();
  }

  public static byte[] readAllBytes(InputStream stream) throws IOException {
    return readAllBytes(stream, 16384);
  }

}
