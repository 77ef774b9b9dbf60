/*
 * Reports this device to a test-device endpoint when logging is enabled and the OS is not API 21
 * or 22. reportTestDevice builds a parameter map, and postRequest sends it as a form POST through
 * the shared Volley queue. The form body is the joined key=value string passed through the native
 * jniCall and TypeConverter.encode. The reply is decrypted with CryptoUtil, parsed with Gson and
 * routed to a NetCallback. A stored preference flag, written only after a successful reply, makes
 * later calls skip the request.
 */
package app.device;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.UserAppEnv;
import com.common.common.net.NetCallback;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import codec.StringDecoder;
import core.AppContextHolder;
import model.BaseResponse;

public class TestDeviceReporter {

    private static final String urlPath =  StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String reportKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Turns the input into bytes with DateUtils.parseBytes, decodes them with CryptoUtil and reads
     * the result as UTF-8. Any failure is logged and yields null.
     */
    private static String decodeBase64(String base64) {
        try {
            return new String(CryptoUtil.decode(DateUtils.parseBytes(base64)), "UTF-8");
        } catch (Exception e) {
            Logger2.logErrorWithException("TestDevice", "Base64 decode failed", e);
            return null;
        }
    }

    /**
     * 上报测试设备
     */
    public static void reportTestDevice() {
        // android 5.0和5.1不在判断中
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        boolean errDevice = false;
        // API 21 and 22 are excluded here regardless of how Logger2 treats those versions.
        if (currentApiVersion == android.os.Build.VERSION_CODES.LOLLIPOP || currentApiVersion == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            errDevice = true;
        }
        // Log是否开启 && 非不兼容的设备
        boolean check = (Logger2.isLogEnabled() && !errDevice);
        Logger2.logDebug("TestDevice", "COMLogger.isShowLog():" + Logger2.isLogEnabled() + ",errorDevice:" + errDevice + ",check:" + check);
        if (check) {
            Logger2.logDebug("TestDevice", "test device");
            boolean isReport = SharedPreferencesUtil.getInstance().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // A stored true flag skips the request, so a device is reported until a success is
            // recorded.
            if (isReport) {
                Logger2.logDebug("TestDevice", "test device already report");
            } else {
                Map<String, Object> params = new HashMap<>();
                // SDK-type apps send an id from UnionIdHelper; other apps send the app id.
                if (AppType.SDK.equals(AppContextHolder.getAppType())) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UnionIdHelper.getAltId(AppContextHolder.getContext()));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppContextHolder.getAppId());
                }
                params.put("deviceId", AppContextHolder.getDeviceId(false));
                params.put("", AppContextHolder.getClientInfo(AppContextHolder.getContext()));
                params.put("pkg", AppContextHolder.getContext().getPackageName());
                params.put("oaid", DevicesUtils.getOaid());
                postRequest(params, getTestBaseUrl() + urlPath, 1,
                        new TypeToken<BaseResponse>() {
                        }.getType(), new NetCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                Logger2.logDebug("TestDevice", "onSuccess");
                                SharedPreferencesUtil.getInstance().setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                Logger2.logDebug("TestDevice", "onFailed");
                            }
                        });
            }
        }
    }

    private static String getTestBaseUrl() {
        String testBaseUrl = decodeBase64("");
        Logger2.logDebug("TestDevice", "COMPayUtil---getTestBaseUrl:" + testBaseUrl);
        return testBaseUrl;
    }

    /**
     * 网络请求
     */
    private static <T extends BaseResponse> void postRequest(
            final Map<String, Object> inParam,
            final String url,
            final int methodRequest,
            final Type typeToken,
            final NetCallback<T> netCallback
    ) {
        Logger2.logDebug("TestDevice", "" + url + "" + inParam);
        RequestQueue queue = VolleySingleton.getInstance(AppContextHolder.getContext()).getRequestQueue();
        // Method 1 is Volley's POST, so the form body comes from getParams below.
        StringRequest request = new StringRequest(1, getTestBaseUrl() + urlPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Logger2.logSdkDebug(" 出参response:" + response);
                // An empty response body triggers neither callback.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String decodeStr = CryptoUtil.decrypt(response, StringDecoder.decode(new byte[]{}, new byte[]{}), "0000000000000000");
                        Logger2.logSdkDebug( ""+ decodeStr);
                        // Decryption or parse errors land in the catch block below and are
                        // reported as code -100 with the exception message.
                        T result = new Gson().fromJson(decodeStr, typeToken);
                        // Codes 0 and 0000 count as success. Any other code is passed on with the
                        // server message, and a null parse result becomes code -100.
                        if (result != null && (TextUtils.equals("0", result.getCode()) || TextUtils.equals("0000", result.getCode()))) {
                            netCallback.onSuccess(result);
                        } else if (result != null) {
                            netCallback.onFailed(result.getCode(),result.getMessage());
                        } else {
                            netCallback.onFailed("-100", "request net fail!");
                        }
                    }catch (Exception e){

                        e.printStackTrace();
                        netCallback.onFailed("-100", "" + e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses both map to code -100 with Volley's
                // message.
                Logger2.logSdkDebug("request fail...>" + error.getMessage());
                netCallback.onFailed("-100", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Entries are joined as k=v&k=v in HashMap iteration order, which is unspecified,
                // and the trailing & is trimmed; for example, {pkg=a, oaid=b} may give
                // pkg=a&oaid=b. Null values appear as the text null. The joined string is sent as
                // ENCODE_DATA together with pver 2.1.
                Map<String, String> params = new HashMap<>();
                StringBuilder sb = new StringBuilder();
                for (Object o : inParam.keySet()) {
                    sb.append(o).append("=").append(inParam.get(o)).append("&");
                }
                String signBody = sb.toString();
                if (signBody.endsWith("&")) {
                    signBody = signBody.substring(0, signBody.length() - 1);
                }

                params.put("pver", "2.1");
                params.put("ENCODE_DATA", TypeConverter.encode(UserAppEnv.getAppEnv().jniCall("3", signBody)));
                return params;
            }

            @Override
            public String getBizName() {
                return "";
            }
        };
        queue.add(request);
    }

}
