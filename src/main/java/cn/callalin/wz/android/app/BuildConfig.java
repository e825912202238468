package cn.callalin.wz.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.callalin.xiaomi.android.wz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quanguo";
  public static final int VERSION_CODE = 500070708;
  public static final String VERSION_NAME = "7.7.8";
}
