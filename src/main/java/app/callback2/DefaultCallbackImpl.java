/*
 * Stands in where no game receives callbacks: each delivery method only logs what it would have
 * sent, code lookups give -1, isSupported is false, and the state lives only in a field that reset
 * sets back to 0.
 */
package app.callback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** For an app with no game to receive callbacks: each one is logged and goes no further. */
public class DefaultCallbackImpl extends GameCallbackHelper {

    /**
     * The last value passed to onStatusChanged; it starts at 0 and reset returns it to 0.
     */
    private int state;

    @Override
    public void dispatchCallback(String methodName, HashMap<String, Object> map) {
        logCallback("no game receives " + methodName);
    }

    @Override
    public void sendListCallback(String methodName, List<Map<String, String>> param) {
        logCallback("no game receives " + methodName);
    }

    @Override
    public void dispatchRawMessage(String json) {
        logCallback("no game receives " + json);
    }

    @Override
    public void sendCallbackWithCode(String type, int code, String message) {
        logCallback("no game receives " + type);
    }

    @Override
    public void sendPairCallback(String type, String message) {
        logCallback("no game receives " + type);
    }

    /**
     * No codes are kept, so every result and every lookup gives -1, the same value
     * GameCallbackImpl gives for a type with no code.
     */
    @Override
    public int handleCodeResult(int type, String result) {
        return -1;
    }

    @Override
    public int getStatusCode(int type) {
        return -1;
    }

    @Override
    public void reset() {
        state = 0;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void onStatusChanged(int newState) {
        state = newState;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int getSdkVersion() {
        return 1;
    }
}
