package com.dorbebex.global;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hihonor.hstore.global";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appStoreEnvOnline";
  public static final int VERSION_CODE = 20209300;
  public static final String VERSION_NAME = "2.2.9.300";
  public static final String FLAVOR_channel = "appStore";
  public static final String FLAVOR_env = "envOnline";
}
