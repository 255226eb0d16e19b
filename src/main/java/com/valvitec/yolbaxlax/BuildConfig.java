package com.valvitec.yolbaxlax;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.valvitec.yolbaxlax";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
  // The app's server; HttpClient.baseUrl starts from it.
  public static final String API_BASE_URL = "https://api.service.example/";
}
