package listener;

/** Told when the online parameters have been loaded. */
public interface ConfigLoadedListener {
    void onConfigLoaded();
}
