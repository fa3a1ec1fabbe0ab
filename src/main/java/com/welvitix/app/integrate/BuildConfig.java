package com.welvitix.app.integrate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvitix.app.integrate.new";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appProductStore";
  public static final int VERSION_CODE = 217;
  public static final String VERSION_NAME = "6.3.1.113";
  public static final Boolean isStoreVersion = true;
}
