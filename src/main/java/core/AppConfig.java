package core;

/** Build-time switches of the SDK. */
public class AppConfig {

    /** Log whatever the log switches say. */
    public static boolean forceLog = false;

    /** The app as the SDK names it: {@code name} is the resource name of its display name. */
    public static final Info appInfo = new Info("app_name");

    public static class Info {
        public final String name;

        Info(String name) {
            this.name = name;
        }
    }
}
