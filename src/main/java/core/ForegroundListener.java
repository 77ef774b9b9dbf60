package core;

/** Told when the app comes to the front and when it goes to the background. */
public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
