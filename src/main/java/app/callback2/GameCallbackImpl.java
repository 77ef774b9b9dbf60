/*
 * Turns each callback into a JSON message and runs it in the Cocos script engine as a call to
 * sdkCallback. The code and pair variants first wrap their arguments in a map, so every path
 * except a direct dispatchRawMessage goes through deliver. It also keeps the last status code
 * parsed for each type, and a current state; reset clears both together.
 */
package app.callback2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delivers callbacks to a Cocos game: each becomes one JSON message, {"method": id, "data":
 * payload}, handed to the engine's script bridge as the argument of the game's receiver.
 */
public class GameCallbackImpl extends GameCallbackHelper {

    static final String RECEIVER = "sdkCallback";

    /**
     * serializeNulls keeps map entries whose value is null, so the game sees the key with null
     * rather than no key at all.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<Integer, Integer> statusCodes = new ConcurrentHashMap<>();
    private volatile int state;

    private void deliver(String methodName, Object payload) {
        JsonObject message = new JsonObject();
        message.addProperty("method", methodName);
        // For sendCallbackWithCode("t", 3, "ok") this gives
        // {"method":"t","data":{"code":3,"msg":"ok"}}, though the order of the data keys follows
        // the HashMap and may differ.
        message.add("data", gson.toJsonTree(payload));
        dispatchRawMessage(gson.toJson(message));
    }

    @Override
    public void dispatchCallback(String methodName, HashMap<String, Object> map) {
        deliver(methodName, map);
    }

    @Override
    public void sendListCallback(String methodName, List<Map<String, String>> param) {
        deliver(methodName, param);
    }

    @Override
    public void dispatchRawMessage(String json) {
        // The JSON text is used as the script argument as it stands, e.g.
        // sdkCallback({"method":"m","data":{}}); a JSON object is also a valid script expression.
        Cocos2dxJavascriptJavaBridge.evalString(RECEIVER + "(" + json + ");");
    }

    @Override
    public void sendCallbackWithCode(String type, int code, String message) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", message);
        dispatchCallback(type, map);
    }

    @Override
    public void sendPairCallback(String type, String message) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("msg", message);
        dispatchCallback(type, map);
    }

    /** Keeps the code that a result string carries for its type; -1 where it carries none. */
    @Override
    public int handleCodeResult(int type, String result) {
        int code;
        // " 7 " gives 7 after trimming, but a null result or "7a" gives -1. That -1 is still
        // stored and replaces any earlier code for the type.
        try {
            code = Integer.parseInt(result.trim());
        } catch (Exception e) {
            code = -1;
        }
        statusCodes.put(type, code);
        return code;
    }

    @Override
    public int getStatusCode(int type) {
        Integer code = statusCodes.get(type);
        return code == null ? -1 : code;
    }

    @Override
    public void reset() {
        statusCodes.clear();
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
        return true;
    }

    /** The version of this message format. */
    @Override
    public int getSdkVersion() {
        return 1;
    }
}
