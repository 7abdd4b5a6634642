package com.ixtatix.sdk.deviceplatform.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtatix.sdk.deviceplatform.common";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2067;
  public static final String VERSION_NAME = "2.0.6.7";
  public static final String CQA_BB_URL = "http://gateway-one.example:443";
  public static final String CQA_SHARE_URL = "http://service-two.example";
  public static final String CQA_PLAY_URL = "http://service-two.example";
  public static final String CQA_DAPI_URL = "http://service-two.example";
  public static final String CQA_SUPPLY_URL = "https://service-three.example";
  public static final String CQA_GLDBG_URL = "broker-four.example";
  public static final Integer CQA_GLDBG_PORT = 80;
}
