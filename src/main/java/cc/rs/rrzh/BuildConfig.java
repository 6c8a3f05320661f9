package cc.rs.rrzh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.rs.rrzh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rrzh";
  public static final int VERSION_CODE = 217;
  public static final String VERSION_NAME = "2.1.7";
}
