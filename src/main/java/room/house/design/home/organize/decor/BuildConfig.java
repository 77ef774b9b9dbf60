package room.house.design.home.organize.decor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "room.house.design.home.organize.decor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 22101;
  public static final String VERSION_NAME = "2.2101";
}
