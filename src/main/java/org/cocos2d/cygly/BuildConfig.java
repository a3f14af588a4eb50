package org.cocos2d.cygly;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "qdly.cydgr.chengyu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.6.7";
  // Fields from sources.
  public static final String PROP_appqudao = "huawei";
  public static final String PROP_versionName = "1.6.7";
}
