package com.priderex.caesar.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.priderex.caesar.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7001;
  public static final String VERSION_NAME = "7.0.1";
  public static final String DYNAMIC_VERSION = "7.0.1";
  public static final String SO_VERSION = "5.5.2";
  public static final String DEX_VERSION = "7.0.1";
}
