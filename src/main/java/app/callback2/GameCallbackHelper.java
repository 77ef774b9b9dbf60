/*
 * Turns SDK events into numbered callback messages for a game layer. Most public methods log a
 * line through logCallback, copy their arguments into a HashMap under fixed key names and pass it
 * to dispatchCallback with a numeric string code. List results go to sendListCallback instead. How
 * messages are delivered is left to the subclass that getInstance picks once, from the app type
 * reported by UserApp. The static appType field is shared state: getInstance refreshes it and
 * logCallback uses it as a prefix on every log line.
 */
package app.callback2;

import app.device.SdkLogger;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameCallbackHelper {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a non-null reference before construction has finished. Because the field is
     * public, code can also read or replace it directly without going through getInstance.
     */
    public static volatile GameCallbackHelper instance;

    /**
     * Used only by logCallback, as the tag of every debug line this class writes.
     */
    private static String logTag = "COM-GameCallbackHelper";
    /**
     * Stays "Undefined" until getInstance first runs. After that, every getInstance call
     * overwrites it, even when the instance already exists. The log prefix therefore follows the
     * latest UserApp.getAppType value, while the chosen subclass does not.
     */
    private static String appType = "Undefined";

    /**
     * The subclass is chosen only when the first instance is created. For example, if the first
     * call sees the C_GAME_APP name, every later call returns that same GameCallbackImpl, even if
     * the app type reported afterwards differs. The outer null check skips the lock once the
     * instance exists; the inner check stops two threads that both passed the outer check from
     * each building one.
     */
    public static GameCallbackHelper getInstance() {
        appType = UserApp.getAppType();
        if (instance == null) {
            synchronized (GameCallbackHelper.class) {
                if (instance == null) {
                    // The constant's name is on the left of equals, so a null appType simply falls
                    // through to DefaultCallbackImpl instead of throwing.
                    if (AppType.C_GAME_APP.name().equals(appType)) {
                        instance = new GameCallbackImpl();
                    } else {
                        instance = new DefaultCallbackImpl();
                    }
                }
            }
        }
        return instance;
    }
    public abstract void sendCallbackWithCode(String type, int code, String message);
    /**
     * Receives the numeric code as a string. The map can be null (codes 87, 88, 93 and 102), empty
     * (code 65), or a map supplied by the caller (code 72), so an implementation has to handle all
     * three.
     */
    public abstract void dispatchCallback(String methodName, final HashMap<String, Object> map);
    public abstract void dispatchRawMessage(String json);
    public abstract int handleCodeResult(int type, String result);
    public abstract void reset();

    public abstract int getStatusCode(int type);
    /**
     * Used for the list payloads, codes 26, 27, 28, 30 and 31. The list is passed through
     * unchanged, without being wrapped in a map.
     */
    public abstract void sendListCallback(String methodName, final List<Map<String, String>> param);
    public abstract int getCurrentState();
    public abstract void onStatusChanged(int newState);
    public abstract boolean isSupported();
    public abstract int getSdkVersion();
    public abstract void sendPairCallback(String type, String message);

    
    /**
     * Sends code 61 with a single "result" entry. The map's capacity argument only sets its
     * starting size. With the default load factor of 0.75, a capacity-2 map grows when its second
     * entry goes in, so all the entries are still kept.
     */
    public void onlineIsoCountryCodeCallback(String result) {
        logCallback("OnlineIsoCountryCodeCallback(61)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchCallback("61", map);
    }

    /**
     * Sends code 38. The int result goes under "code" and the data string under "userInfo", so
     * receivers read the key names, not the parameter names.
     */
    public void gameServiceGetUserInfoCallback2(int result, String data) {
        logCallback("gameServiceGetUserInfoCallback(38)---code:"+result+",userInfo:"+data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", result);
        map.put("userInfo", data);
        this.dispatchCallback("38", map);
    }

    /**
     * Sends code 34. Codes 34, 35, 36 and 37 all use the same two keys, "code" and "result", and
     * differ only in the code string.
     */
    public void ranklistQueryRankCallback2(int code, String data) {
        logCallback("ranklistQueryRankCallback(34), code:" + code + ",result:" + data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", data);
        this.dispatchCallback("34", map);
    }

    /**
     * Sends code 87 with a null map instead of an empty one, so the receiver gets no payload
     * object at all.
     */
    public void onAppEnterForeground2() {
        logCallback("onAppEnterForeground(87)");
        dispatchCallback("87", null);
    }

    /**
     * Sends code 92. The tag string is passed on as it is, under "tag".
     */
    public void feedbackOverCallback2(String tag) {
        logCallback("feedbackOverCallback(92) tag:" + tag);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("tag", tag);
        this.dispatchCallback("92", map);
    }

    /**
     * Sends code 106. The "code" entry is the constant 1 whatever the data is, so this path cannot
     * report a failure code.
     */
    public void uattCallback(String data) {
        logCallback("uattCallBack(106)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", 1);
        map.put("value", data);
        this.dispatchCallback("106", map);
    }

    /**
     * Unlike the no-argument callbacks that pass null, this one sends an empty map for code 65.
     * Receivers get an object with no entries.
     */
    public void showInterstitialCloseCallback2() {
        logCallback("插屏广告关闭回调 showInterstitialCloseCallback(65)");
        this.dispatchCallback("65", new HashMap<>(2));
    }

    /**
     * Sends code 56. Here "code" is a String taken from the caller, not an int, which matches the
     * other redeem and exchange-code callbacks (53 to 58).
     */
    public void redeemGetCodeCallback2(String code, String message) {
        logCallback("redeemGetCodeCallback(56)---code:" + code + ",msg:" + message);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", message);
        this.dispatchCallback("56", map);
    }
    /**
     * Delegates to videoPlayCallback with errCode fixed at 0. For example, videoAdCallback(3,
     * 1200) sends code 67 with videoFlag 3, result 0 and actionTime 1200.
     */
    public void videoAdCallback(int videoType, long uiTime) {
        videoPlayCallback(videoType, 0, uiTime);
    }

    /**
     * Sends code 17 with only "userInfo". Code 38 carries user info too, but with a result code as
     * well.
     */
    public void loginGetUserInfoCallback2(String data) {
        logCallback("loginGetUserInfoCallback(17)---userInfo:"+data);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("userInfo", data);
        this.dispatchCallback("17", map);
    }

    /**
     * Sends code 70. The single int result is boxed to an Integer under "result".
     */
    public void requestGameOverBigAdsCallback2(int result) {
        logCallback("requestGameOverBigAdsCallback(70),result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("70", map);
    }

    public void ranklistAddRankDataCallback2(int code, String data) {
        logCallback("ranklistAddRankDataCallback(35), code:" + code + ",result:" + data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", data);
        this.dispatchCallback("35", map);
    }

    /**
     * Sends code 16 with three entries (code, status, result). The msg parameter ends up under
     * "result".
     */
    public void cancelAccountCallback2(int code, int status, String msg) {
        logCallback("cancelAccountCallback(16)---code:"+code+",status:"+status+",result:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("status", status);
        map.put("result", msg);
        this.dispatchCallback("16", map);
    }

    /**
     * Sends code 15, using the same three keys as code 16, so receivers can tell the two apart
     * only by the code string.
     */
    public void getCancelAccountStatusCallback2(int code, int status, String result) {
        logCallback("getCancelAccountStatusCallback(15)---code:" + code + ",status:" + status + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("status", status);
        map.put("result", result);
        dispatchCallback("15", map);
    }

    /**
     * Sends code 110. The int parameter named result goes under "state", not "result".
     */
    public void receiveMessageConnectStateCallBack2(int result) {
        logCallback("receiveMessageConnectStateCallBack(110)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("state", result);
        this.dispatchCallback("110", map);
    }

    public void exchangeCodeVerifyCallback2(String code, String msg) {
        logCallback("exchangeCodeVerifyCallback(53)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchCallback("53", map);
    }

    /**
     * Sends code 83 with a single int under "code".
     */
    public void onlineParamLoadStateCallBack2(int code) {
        logCallback("onlineParamLoadStateCallBack(83)，code：" + code);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchCallback("83", map);
    }
    /**
     * Sends code 67 with three entries. actionTime is the time the caller passed in; this method
     * does not read the clock.
     */
    public void videoPlayCallback(int videoType, int errCode, long uiTime) {
        logCallback("视频播放回调(67), videoFlag:" + videoType + ",result:" + errCode);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("videoFlag", videoType);
        map.put("result", errCode);
        map.put("actionTime", uiTime);
        dispatchCallback("67", map);
    }
    /**
     * Sends code 55 with String "code" and "msg" entries, the same layout as codes 53, 54, 56, 57
     * and 58.
     */
    public void redeemGetAllInfoCallback2(String code, String msg) {
        logCallback("redeemGetAllInfoCallback(55)---code:"+code+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        this.dispatchCallback("55", map);
    }


    /**
     * 广告收益回调
     * @param adzType 广告类型
     * @param revenue  广告收益
     */
    public void adECPMCallBack2(int adzType, double revenue) {
        logCallback("adECPMCallBack(69), adzType:" + adzType + " ecpm:" + revenue);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adzType", adzType);
        // The revenue value goes under the key "ecpm" as a boxed Double.
        map.put("ecpm", revenue);
        this.dispatchCallback("69", map);
    }

    /**
     * Sends code 1. type is boxed as an Integer under "type", and serverCode is passed on as a
     * String.
     */
    public void serverLoginResultCallBack2(int type, String serverCode) {
        logCallback("serverLoginResultCallBack(1)---type:"+type+" serverCode:"+serverCode);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("type", type);
        map.put("serverCode", serverCode);
        this.dispatchCallback("1", map);
    }

    @Deprecated
    public void needCertificationCallback(int result) {
        logCallback("needCertificationCallback(20)---result:"+result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("20", map);
    }

    /**
     * The key names "pProductID" and "iStatue" are the contract with receivers and are used
     * exactly as written. expiresDate stays a String and is not parsed.
     */
    public void getSubscriptionResultCallBack2(String productID, int status, String expiresDate) {
        logCallback("getSubscriptionResultCallBack(29), pProductID:" + productID + ",iStatue:" + status + ",expiresDate:" + expiresDate);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("pProductID", productID);
        map.put("iStatue", status);
        map.put("expiresDate", expiresDate);
        this.dispatchCallback("29", map);
    }

    /**
     * Sends the list unchanged as code 31 through sendListCallback. Nothing is logged except the
     * code name, so list contents never reach the debug log.
     */
    public void getQryGivenGiftCallback2(List<Map<String, String>> data) {
        logCallback("getQryGivenGiftCallback(31)");
        this.sendListCallback("31", data);
    }

    /**
     * Sends code 108 with the data under "msg".
     */
    public void receiveMessageFromWatchCallBack2(String data) {
        logCallback("receiveMessageFromWatchCallBack(108)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("msg", data);
        this.dispatchCallback("108", map);
    }

    /**
     * Sends code 102 with a null map, like 87, 88 and 93.
     */
    public void backKeyBoard2() {
        logCallback("backKeyBoard(102)");
        this.dispatchCallback("102", null);
    }

    /**
     * Sends code 39. resultCode goes under "type" and source under "result".
     */
    public void imageAlbumResultCallback(int resultCode, int source) {
        logCallback("图片相册和拍照获取成功的回调(39), type:" + resultCode + "result:" + source);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("type", resultCode);
        map.put("result", source);
        dispatchCallback("39", map);
    }

    /**
     * Uses the same code 67 and the same keys as videoPlayCallback but leaves out "actionTime", so
     * a receiver of 67 must allow that key to be missing.
     */
    public void videoFlagResultCallback(int videoType, int errCode) {
        logCallback("视频播放回调(67), videoFlag:" + videoType + ",result:" + errCode);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("videoFlag", videoType);
        map.put("result", errCode);
        this.dispatchCallback("67", map);
    }

    /**
     * Sends code 11 with the login result under "code" and the user data string under "userInfo".
     */
    public void loginCallback2(int result, String data) {
        logCallback("loginCallback(11) 游戏登入回调, code:" + result + ",userInfo:"+data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", result);
        map.put("userInfo", data);
        this.dispatchCallback("11", map);
    }

    /**
     * Sends code 113 with the progress value boxed as a Long.
     */
    public void querySendFileToWatchProgress2(long progress) {
        logCallback("querySendFileToWatchProgress(113)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("progress", progress);
        this.dispatchCallback("113", map);
    }

    /**
     * Sends code 114 with one int under "code". Codes 111 and 112 also report their result under
     * "code".
     */
    public void cancelFileToWatchCancelResultCallBack2(int code) {
        logCallback("cancelFileToWatchCancelResultCallBack(114)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        this.dispatchCallback("114", map);
    }

    /**
     * The payload goes out under code 117, with the order id under "orderID" and the error text
     * under "errorMsg".
     */
    public void onExternalPurchaseSuccessCallBack2(String orderId, String errorMsg) {
        logCallback("onExternalPurchaseSuccessCallBack(118)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("orderID", orderId);
        map.put("errorMsg", errorMsg);
        this.dispatchCallback("117", map);
    }

    /**
     * Sends code 95 with the boolean boxed under "result".
     */
    public void setWallpaperForResult2(boolean result) {
        logCallback("setWallpaperForResult(95)---result:"+result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("95", map);
    }

    /**
     * Sends the list unchanged as code 26 through sendListCallback.
     */
    public void startRestoreStaticCallback2(List<Map<String, String>> data) {
        logCallback("startRestoreStaticCallback(26)");
        this.sendListCallback("26", data);
    }
    /**
     * Sends code 22 with one "result" entry.
     */
    public void checkCertificationedCallback(int result) {
        logCallback("checkCertificationedCallback(22)---result:"+result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("22", map);
    }

    /**
     * Sends code 40 with one int under "status".
     */
    public void copy2SystemDCIMCallback2(int status) {
        logCallback("copy2SystemDCIMCallback(40)---status:"+status);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", status);
        this.dispatchCallback("40", map);
    }

    public void certificationCallback2(int result) {
        logCallback("certificationCallback(21)---result:"+result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("21", map);
    }

    /**
     * Sends code 60. The result string is passed on unchanged.
     */
    public void checkThirdSensitiveInfoCallback2(String result) {
        logCallback("checkThirdSensitiveInfoCallback(60)---result:"+result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("60", map);
    }

    /**
     * Sends code 98. The String code goes under "adsCode" and the int result under "reward".
     */
    public void offerWallAdsRewardCallback2(String code, int result) {
        logCallback("offerWallAdsRewardCallback(98)---adsCode:"+code+",reward:"+result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adsCode", code);
        map.put("reward", result);
        this.dispatchCallback("98", map);
    }

    /**
     * Sends the list unchanged as code 27 through sendListCallback.
     */
    public void getFailedOrdersByPlatCallback2(List<Map<String, String>> data) {
        logCallback("getFailedOrdersByPlatCallback(27)");
        this.sendListCallback("27", data);
    }

    /**
     * Sends code 52 with four entries. The capacity of 8 gives a resize threshold of 6, so no
     * resize happens while they are added.
     */
    public void loginGetUserDataCallback2(int code, String uid, String key, String value) {
        logCallback("loginGetUserDataCallback(52), code:" + code + ",userId:" + uid + ",key:" + key + ",info:" + value);
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("code", code);
        map.put("userId", uid);
        map.put("key", key);
        map.put("info", value);
        dispatchCallback("52", map);
    }

    public void exchangeCodeConfirmCallback2(String code, String msg) {
        logCallback("exchangeCodeConfirmCallback(54)---code:"+code+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        this.dispatchCallback("54", map);
    }

    /**
     * Sends code 93 with a null map.
     */
    public void gameLogUploadSusCallback2() {
        logCallback("gameLogUploadSusCallback(93)");
        this.dispatchCallback("93", null);
    }

    /**
     * Sends code 97 with the ad code under "adsCode", the same key that code 98 uses.
     */
    public void closedOfferWallAdsPageCallback2(String adsCode) {
        logCallback("closedOfferWallAdsPageCallback(97)---adsCode:" + adsCode);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("adsCode", adsCode);
        this.dispatchCallback("97", map);
    }

    /**
     * Sends code 96. errCode goes under "code", so the keys are requestType, code and msg.
     */
    public void showGDPRInAppCallback2(int requestType, int errCode, String msg) {
        logCallback("showGDPRInAppCallback(96)---requestType:"+requestType+",code:"+errCode+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("requestType", requestType);
        map.put("code", errCode);
        map.put("msg", msg);
        this.dispatchCallback("96", map);
    }

    /**
     * Sends code 86 with width and height as separate Integer entries. Only the code name is
     * logged, not the sizes.
     */
    public void notifyScreenSizeChanged2(int width, int height) {
        logCallback("notifyScreenSizeChanged(86)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("width", width);
        map.put("height", height);
        this.dispatchCallback("86", map);
    }

    public void ranklistQueryRankListCallback2(int code, String data) {
        logCallback("ranklistQueryRankListCallback(37), code:" + code + ",result:" + data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", data);
        this.dispatchCallback("37", map);
    }

    /**
     * Sends code 112 with the send result under "code".
     */
    public void sendFileToWatchSendResultCallBack2(int code) {
        logCallback("sendFileToWatchSendResultCallBack(112)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        this.dispatchCallback("112", map);
    }

    /**
     * Sends code 12, using the same keys as code 11 ("code" and "userInfo").
     */
    public void loginAppServerCallback2(int code, String userInfo) {
        logCallback("loginAppServerCallback(12), code:"+code+",userInfo:"+userInfo);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("userInfo", userInfo);
        this.dispatchCallback("12", map);
    }

    /**
     * Sends code 90. The data string goes under "info" and path under "mark". Only the mark is
     * logged.
     */
    public void unZipPathToPathCallback2(int code, String data, String path) {
        logCallback("unZipPathToPathCallback(90), mark: " + path);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("info", data);
        map.put("mark", path);
        this.dispatchCallback("90", map);
    }

    /**
     * Sends code 109 with the path under "filePath".
     */
    public void receiveFileFromWatchCallBack2(String path) {
        logCallback("receiveFileFromWatchCallBack(109)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("filePath", path);
        this.dispatchCallback("109", map);
    }

    /**
     * Sends code 107 with the connection state as an int under "state", the same key as code 110.
     */
    public void initWatchConnect2(int state) {
        logCallback("initWatchConnect(107)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("state", state);
        this.dispatchCallback("107", map);
    }

    /**
     * Sends code 42 with the QR code image path under "path".
     */
    public void qrCodePathCallback(String path) {
        logCallback("获取二维码的回调(42), path:" + path);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", path);
        this.dispatchCallback("42", map);
    }

    /**
     * adsData appears only in the log text. The dispatched map holds just adzCode and revenue, the
     * latter taken from cpm.
     */
    public void adValueCallBack2(String adzCode, double cpm, HashMap<String, Object> adsData) {
        logCallback("adValueCallBack(68), adzCode:" + adzCode+" revenue:"+cpm+" gameParam:"+adsData);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adzCode", adzCode);
        map.put("revenue", cpm);
        this.dispatchCallback("68", map);
    }

    /**
     * Sends code 91 with the boolean boxed under "result".
     */
    public void isRequestLocationInEeaOrUnknownCallback2(boolean result) {
        logCallback("isRequestLocationInEeaOrUnknownCallback(91)，result：" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        this.dispatchCallback("91", map);
    }

    /**
     * Sends code 84 with the platform type under "platType".
     */
    public void afterShareApp2(int platType) {
        logCallback("afterShareApp(84)，platType：" + platType);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("platType", platType);
        this.dispatchCallback("84", map);
    }

    public void showInterstitialResultCallback2(int result) {
        logCallback("插屏广告展示回调 showInterstitialResultCallback(64)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("result", result);
        // Unlike code 67, the timestamp here comes from the wall clock when the method runs, in
        // milliseconds since the epoch, not from a caller-supplied time.
        map.put("actionTime", System.currentTimeMillis());
        this.dispatchCallback("64", map);
    }

    /**
     * Sends code 76. Both sizes are boxed as Long, so large values keep their full range.
     */
    public void downloadGoogleAssetScheduleCallBack2(String moduleName, long totalSize, long downloadSize) {
        logCallback("downloadGoogleAssetScheduleCallBack(76)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("moduleName", moduleName);
        map.put("totalSize", totalSize);
        map.put("downloadSize", downloadSize);
        dispatchCallback("76", map);
    }

    /**
     * Sends code 14 with code, key and info. Code 52 also carries a userId entry.
     */
    public void loginGetUserKeyInfoCallback(int code, String key, String info) {
        logCallback("loginGetUserDataCallback(14), code:" + code + ",key:" + key + ",info:" + info);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", key);
        map.put("info", info);
        dispatchCallback("14", map);
    }

    /**
     * The receipt and all the other fields are written to the debug log in full. The keys "ordrID"
     * and "ordrStatus" are spelled exactly as receivers expect.
     */
    public void trackPlatPayResultToServer2(String ordrID, String orderStatus, String resMsg, String platOrderID, long finishDate, String receipt) {
        logCallback("trackPlatPayResultToServer(33)---ordrID:"+ordrID+",orderStatus:"+orderStatus+",resMsg:"+resMsg+",platOrderID:"+platOrderID+",finishDate:"+finishDate+",receipt:"+receipt);
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("ordrID", ordrID);
        map.put("ordrStatus", orderStatus);
        map.put("resMsg", resMsg);
        map.put("platOrderID", platOrderID);
        map.put("finishDate", finishDate);
        map.put("receipt", receipt);
        this.dispatchCallback("33", map);
    }

    /**
     * Sends code 49 with code, msg and key.
     */
    public void uploadCloudArchiveCallback2(int code, String msg, String key) {
        logCallback("uploadCloudArchiveCallback(49)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", key);
        this.dispatchCallback("49", map);
    }

    /**
     * Sends code 111 with the int result under "code".
     */
    public void sendMessageToWatchSendResultCallBack2(int result) {
        logCallback("sendMessageToWatchSendResultCallBack(111)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", result);
        this.dispatchCallback("111", map);
    }

    /**
     * Sends code 51. The keys string goes under "keys" (plural), unlike "key" in codes 49 and 50.
     */
    public void deleteCloudArchiveCallback2(int result, String msg, String keys) {
        logCallback("deleteCloudArchiveCallback(51)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", result);
        map.put("msg", msg);
        map.put("keys", keys);
        this.dispatchCallback("51", map);
    }

    /**
     * Sends code 88 with a null map, the counterpart of code 87.
     */
    public void onAppEnterBackground2() {
        logCallback("onAppEnterBackground(88)");
        this.dispatchCallback("88", null);
    }

    /**
     * Sends code 13. The path parameter goes under "key", and the log line labels it as key too.
     */
    public void loginUploadUserDataCallback2(int code, String path) {
        logCallback("loginUploadUserDataCallback(13), code:" + code + ",key:" + path);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", path);
        this.dispatchCallback("13", map);
    }

    /**
     * Prefixes every line with the current static appType. Lines logged before the first
     * getInstance call therefore show "Undefined".
     */
    public void logCallback(String msg) {
        SdkLogger.logDebug(logTag, appType + " " + msg);
    }

    /**
     * Sends code 58 with String code and msg.
     */
    public void redeemOffCodeCallback2(String code, String msg) {
        logCallback("redeemOffCodeCallback(58)---code:"+code+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        this.dispatchCallback("58", map);
    }

    /**
     * Sends code 66 with the button state under "status".
     */
    public void setRewardVideoButtonStatus(int state) {
        logCallback("设置激励视频按钮状态(66), status:" + state);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", state);
        this.dispatchCallback("66", map);
    }

    /**
     * Sends code 57 with String code and msg.
     */
    public void redeemVerifyCodeCallback2(String code, String msg) {
        logCallback("redeemVerifyCodeCallback(57)---code:"+code+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        this.dispatchCallback("57", map);
    }

    /**
     * Sends code 71. The int goes under "adzType", the same key as in code 69.
     */
    public void onAdsClick2(int type) {
        logCallback("onAdsClick(71)---adzType: " + type);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("adzType", type);
        this.dispatchCallback("71", map);
    }

    /**
     * Uses a default-capacity map. It holds the module name and the int error code for code 78.
     */
    public void downloadGoogleAssetFailCallBack2(String moduleName, int errorCode) {
        logCallback("downloadGoogleAssetFailCallBack(78)");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", moduleName);
        map.put("errorCode", errorCode);
        dispatchCallback("78", map);
    }

    /**
     * Sends code 118 with the result under "code" and the text under "message".
     */
    public void gameServiceSignInCallback(int resultCode, String message) {
        logCallback("gameServiceSignInCallback---code:" + resultCode + "---message:" + message);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", resultCode);
        map.put("message", message);
        dispatchCallback("118", map);
    }

    /**
     * Sends code 44 with the boolean under "permission".
     */
    public void imageAlbumPermissionCallback(boolean success) {
        logCallback("图片相册和拍照获取成功的回调(44), permission:" + success);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("permission", success);
        dispatchCallback("44", map);
    }

    /**
     * Sends the list unchanged as code 28 through sendListCallback.
     */
    public void getFixOrdersByPlatCallback2(List<Map<String, String>> data) {
        logCallback("getFixOrdersByPlatCallback(28)");
        this.sendListCallback("28", data);
    }

    /**
     * Sends code 50 with four entries. The pulled archive data goes under "value".
     */
    public void pullCloudArchiveCallback2(int code, String msg, String key, String data) {
        logCallback("pullCloudArchiveCallback(50)");

        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", key);
        map.put("value", data);
        this.dispatchCallback("50", map);
    }
    /**
     * Sends code 81 with the selected path under "path".
     */
    public void serverFileSelectorCallBack2(String path) {
        logCallback("serverFileSelectorCallBack(81)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", path);
        dispatchCallback("81", map);
    }

    /**
     * Puts seven entries in a capacity-16 map (resize threshold 12), so they fit without a resize.
     * Latitude and longitude are boxed as Double under "lat" and "lng".
     */
    public void locationCallback2(int code, String country, String state, String city, String subLocality, double latitude, double longitude) {
        logCallback("locationCallback(63), code:" + code + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + latitude + ",lng:" + longitude);

        HashMap<String, Object> map = new HashMap<>(16);
        map.put("code", code);
        map.put("country", country);
        map.put("state", state);
        map.put("city", city);
        map.put("subLocality", subLocality);
        map.put("lat", latitude);
        map.put("lng", longitude);
        dispatchCallback("63", map);
    }

    /**
     * Sends code 62 with String code and msg.
     */
    public void locationByIpCallback2(String code, String msg) {
        logCallback("locationByIpCallback(62)---code:"+code+",msg:"+msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        this.dispatchCallback("62", map);
    }

    /**
     * Passes the caller's own map object as the payload, so the code-72 receiver and the caller
     * share the same instance.
     */
    public void setGameAdsConfig2(HashMap<String, Object> adsData) {
        logCallback(" setGameAdsConfig(72) gameAdsConfig " + adsData);
        dispatchCallback("72", adsData);
    }

    /**
     * Sends code 36 with the same code and result keys as the other ranklist callbacks.
     */
    public void ranklistQueryUserRankListCallback2(int code, String data) {
        logCallback("ranklistQueryUserRankListCallback(36), code:" + code + ",result:" + data);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", data);
        dispatchCallback("36", map);
    }
    /**
     * The data parameter goes under "state" and path under "serverCode". The log line uses those
     * same labels.
     */
    public void serverNoUiLoginCallBack2(String data, String path) {
        logCallback("serverNoUiLoginCallBack(2) -- state:" + data + " serverCode:" + path);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("state", data);
        map.put("serverCode", path);
        dispatchCallback("2", map);
    }
    /**
     * Sends code 43 with the image path under "path", the same key as code 42.
     */
    public void imageAlbumPathCallback(String data) {
        logCallback("图片相册和拍照获取成功的回调(43), path:" + data);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", data);
        dispatchCallback("43", map);
    }

    /**
     * Sends the list unchanged as code 30 through sendListCallback.
     */
    public void getRefundProductCallback2(List<Map<String, String>> data) {
        logCallback("getRefundProductCallback(30)");
        this.sendListCallback("30", data);
    }

    /**
     * Sends code 77, the success counterpart of codes 76 and 78. It is keyed by moduleName, with
     * the asset location under "assetPath".
     */
    public void downloadGoogleAssetSuccessCallBack2(String moduleName, String assetPath) {
        logCallback("downloadGoogleAssetSuccessCallBack(77)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("moduleName", moduleName);
        map.put("assetPath", assetPath);
        dispatchCallback("77", map);
    }

}
