/*
 * Callback that receives an integer status code together with a text message.
 */
package app.listener;

public interface StatusListener {
    void onStatus(int status, String message);
}
