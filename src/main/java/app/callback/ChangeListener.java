package app.callback;

/** Callback that receives a single boolean value. */
public interface ChangeListener {
  void onToggle(boolean on);
}
