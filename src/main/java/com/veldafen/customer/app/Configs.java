package com.veldafen.customer.app;

public class Configs {
  public static String token = null;
  public static boolean DEBUG = false;

  public enum EnumStyleTags {
    ;
  }
}
