/*
 * Times the stages of a payment flow and sends each stage's duration through
 * PayStatisticUtil.payPerformanceEvent. A mark call stores the current time for a scene in a
 * shared map. The matching report call computes the elapsed milliseconds, adds a result and other
 * params, sends the event and removes the start, so each start yields at most one event. Several
 * stages also save an order id when they start and report only for that same id, then clear it.
 * markPayFlowStart starts all_scene, before_pay and create_order_pre together, so those three
 * reports depend on it running first.
 */
package app.util;

import codec.StringDecoder;
import app.device.TypeConverter;

import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;
import com.common.pay.PayStatisticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayPerformanceTracker {


    private static String PERF_ENABLED_KEY = "enable_pay_performance";
    public static String PAY_RESULT = "pay_result";
    public static String CALL_PAY_SDK_API = "call_pay_sdk_api";
    public static String SEND_PROPERTY = "send_property";
    public static String CREATE_ORDER_PRE = "create_order_pre";
    public static String ALL_SCENE = "all_scene";
    public static String ORDER_VERIFY = "order_verify";
    public static String CREATE_ORDER = "create_order";
    public static String BEFORE_PAY = "before_pay";
    public static String AFTER_PAY = "after_pay";


    /**
     * Maps a scene name to its start time in ms. A repeated start for the same scene overwrites
     * the earlier one.
     */
    private static ConcurrentHashMap<String, Long> sceneStartTimes = new ConcurrentHashMap<>();
    /**
     * Read once when the class loads. The online config value enables timing when it converts to
     * 1, and 1 is passed as the fallback. When disabled, recordStart and reportDuration return at
     * once, so no start is stored and no event is sent.
     */
    private static boolean perfEnabled =
      TypeConverter.toInt(OnlineConfigHelper.getOnlineConfigParams(PERF_ENABLED_KEY), 1) == 1;
    /**
     * Each pending id is set when its stage starts; pendingOrderId is set by a successful
     * reportCreateOrder instead. Each is reset to empty after its report, so a second report for
     * the same id is ignored.
     */
    private static String pendingOrderId = "";
    private static String pendingPayResultId = "";
    private static String pendingOrderVerifyId = "";
    private static String pendingPropertyId = "";
    private static String pendingAfterPayId = "";


    // 支付流程开始：记录 all_scene、before_pay、create_order_pre 的起点
    public static void markPayFlowStart() {
        recordStart(ALL_SCENE);
        recordStart(BEFORE_PAY);
        recordStart(CREATE_ORDER_PRE);
    }

    // create_order_pre: 创建订单前准备结束，上报耗时
    public static void markCreateOrderPreStart() {
        Map<String, Object> params = new HashMap<>();
        reportDuration(CREATE_ORDER_PRE, params);
    }

    public static void markCreateOrderStart() {
        recordStart(CREATE_ORDER);
    }

    // create_order: 创建订单
    public static void reportCreateOrder(boolean success, String orderId) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
            // The order id goes under the key returned by StringDecoder.decode, and every report
            // below uses the same call for its id key.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            // Saved only on success, because reportAllScene reports only for an id equal to this
            // one.
            pendingOrderId = orderId;
        } else {
            params.put("result", "failed");
        }
        reportDuration(CREATE_ORDER, params);
    }

    public static void markPayResultStart(String orderId) {
        pendingPayResultId = orderId;
        recordStart(PAY_RESULT);
    }


    // pay_result: 支付结果
    public static void reportPayResult(boolean success, String orderId) {
        // A null id or a result for another order is dropped, and the pending id and start time
        // stay in place.
        if (orderId != null && TextUtils.equals(orderId, pendingPayResultId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            reportDuration(PAY_RESULT, params);
            pendingPayResultId = "";
        }
    }

    public static void markCallPaySdkStart() {
        recordStart(CALL_PAY_SDK_API);
    }


    // call_pay_sdk_api: 调用支付SDK
    public static void reportCallPaySdk(boolean success, String orderId) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        // There is no pending-id check here: any call after markCallPaySdkStart reports, and
        // orderId is put even when null.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        reportDuration(CALL_PAY_SDK_API, params);
    }

    public static void markSendPropertyStart(String orderId) {
        pendingPropertyId = orderId;
        recordStart(SEND_PROPERTY);
    }

    // send_property: 发送道具/奖励
    public static void reportSendProperty(boolean success, String orderId) {
        if (orderId != null && TextUtils.equals(orderId, pendingPropertyId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            reportDuration(SEND_PROPERTY, params);
            pendingPropertyId = "";
        }
    }

    public static void markOrderVerifyStart(String orderId) {
        pendingOrderVerifyId = orderId;
        recordStart(ORDER_VERIFY);
    }

    // order_verify: 订单校验
    public static void reportOrderVerify(boolean success, String orderId) {
        if (orderId != null && TextUtils.equals(orderId, pendingOrderVerifyId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            reportDuration(ORDER_VERIFY, params);
            pendingOrderVerifyId = "";
        }
    }

    public static void markAfterPayStart(String orderId) {
        pendingAfterPayId = orderId;
        recordStart(AFTER_PAY);
    }


    // after_pay: 支付后处理（上报）
    public static void reportAfterPay(boolean success, String orderId) {
        if (orderId != null && TextUtils.equals(orderId, pendingAfterPayId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            reportDuration(AFTER_PAY, params);
            pendingAfterPayId = "";
        }
    }


    // all_scene: 所有场景（从支付开始到所有流程结束的总耗时，结束传递真实结果）
    public static void reportAllScene(boolean success, String orderId, String failScene) {
        // There is no null check here, and TextUtils.equals compares the two ids directly, so the
        // all_scene total is sent only when orderId matches pendingOrderId.
        if (TextUtils.equals(orderId, pendingOrderId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
                // fail_scene is added only on failure, and the id only when it is non-empty.
                params.put("fail_scene", failScene);
            }
            if (!TextUtils.isEmpty(orderId)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            }
            reportDuration(ALL_SCENE, params);
            pendingOrderId = "";
        }
    }

    // before_pay: 支付前结果上报（补充 orderId 与失败场景，start 已在流程开始记录）
    public static void reportBeforePay(boolean success, String orderId, String failScene) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
            params.put("fail_scene", failScene);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        }
        // Uses the before_pay start set by markPayFlowStart. With no id check, the first call
        // after a flow start reports, and later calls find no start and are skipped.
        reportDuration(BEFORE_PAY, params);
    }

    private static void recordStart(String scene) {
        if (!perfEnabled) return;
        sceneStartTimes.put(scene, System.currentTimeMillis());
    }

    private static void reportDuration(String scene, Map<String, Object> paramsMap) {
        if (!perfEnabled) return;
        // Does nothing when recordStart never ran for this scene or its start was already
        // consumed.
        if (!sceneStartTimes.containsKey(scene)) {
            return; // 无开始记录则不打点
        }
        long start = sceneStartTimes.get(scene);
        // Example: a start of 1,000 and a current time of 1,350 give a duration of 350. A duration
        // of 0 or less, from the same millisecond or a clock set back, sends nothing.
        long duration = System.currentTimeMillis() - start;
        if (duration > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", scene);
            params.put("_duration_ms", duration);
            // Caller params are copied last, so a caller key equal to action or _duration_ms would
            // replace that entry.
            params.putAll(paramsMap);
            PayStatisticUtil.payPerformanceEvent(params);
        }
        // Removed whether or not an event was sent, so the next report for this scene needs a
        // fresh start.
        sceneStartTimes.remove(scene);
    }
}
