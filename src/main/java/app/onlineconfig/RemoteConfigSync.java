/*
 * Fetches the online configuration from the remote config host and reports stored events back to
 * it, all over one Volley queue. startSync wraps the blocking fetch in a SyncTask whose callback
 * passes success, cache-hit and failure states to the reporter and marks the store ready. Each
 * fetch builds parameters through ParamsBuilder, serialises them with Gson, encrypts and signs
 * them into the query string, and hands the decrypted reply to the response parser. Event reports
 * read payloads kept in OnlineConfigStore and remove them on a 0000 reply code. On any other
 * outcome they retry after a main-thread delay while a per-event counter stays below three.
 */
package app.onlineconfig;

import codec.StringDecoder;
import app.device.DataEncryptor;
import app.logging.Logger2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.Response;
import com.android.volley.ThreadPriorityEnum;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.HostConstants;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigSync {

   private static final String configPath = StringDecoder.decode(new byte[]{}, new byte[]{});
   private static final String callbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
   private final Context context;
   private final OnlineConfigStore eventCache;
   private final RequestQueue requestQueue;
   private final OnlineConfigReporter syncStatus;
   private final OnlineConfigResponseParser responseParser;
   /**
    * Created lazily by the first startSync and reused afterwards.
    */
   private SyncTask syncTask;
   private ParamsBuilder paramsBuilder;


   public RemoteConfigSync(Context ctx, OnlineConfigStore cache, OnlineConfigReporter status) {
      context = ctx;
      eventCache = cache;
      syncStatus = status;
      paramsBuilder = new ParamsBuilder();
      // The parser receives this instance, the store and the reporter, so parsing can call back
      // into this sync object.
      responseParser = new OnlineConfigResponseParser(this, cache, status);

      RequestQueueConfig queueConfig = new RequestQueueConfig();
      queueConfig.setThreadPoolSize(1);
      requestQueue = Volley.newRequestQueue(ctx, queueConfig);
      requestQueue.setThreadPriority(ThreadPriorityEnum.SLIGHT_HIGH);
   }

   /**
    * Static accessor for the task; it returns null until startSync has run once.
    */
   public static SyncTask getSyncTask(RemoteConfigSync sync) {
      return sync.syncTask;
   }

   /**
    * Appends the given path, which may already carry a query string, to a fixed base host and
    * port.
    */
   private String buildFullUrl(String p) {
      String url = "https://remotecfg.example:8608" + p;
      OnlineLogger.log("getFullUrl  curBaseUrl:" + url);
      return url;
   }

   /**
    * Blocks on the network call, then parses the reply. Exceptions from either step propagate to
    * the SyncTask.
    */
   private ParseResult fetchConfig() throws Exception {
      String json = fetchOnlineConfig(requestQueue);
      return responseParser.parseResponse(context, json);
   }

   private void reportEvent(String tag, String jsonBody) {
      // A null body sends nothing. Otherwise the body is encrypted and signed, and both go into
      // the query string of a POST (method 1). Its listeners then decide between clearing the
      // stored event and retrying.
      if (jsonBody != null) {
         String eventUrl = buildFullUrl(callbackPath);
         String encrypted = DataEncryptor.encrypt(jsonBody);
         String signature = null;

         try {
            signature = DataEncryptor.sign(jsonBody);
         } catch (Exception e) {
            e.printStackTrace();
         }

         eventUrl = eventUrl + String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encrypted, signature);
         OnlineLogger.log("【callback】上报事件名称 = " + tag + "" + jsonBody + "" + eventUrl);
         Request<String> report = new StringRequest(1, eventUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               String decrypted = OnlineLogger.decrypt(response);
               OnlineLogger.log("【callback】json解密成功：" + decrypted);
               if (decrypted != null) {
                  try {
                     // Only a decrypted JSON reply whose code field is exactly 0000 counts as
                     // delivered. A different code, unparseable JSON or a null decryption all go
                     // to retryReport.
                     if ("0000".equals(new JSONObject(decrypted).getString("code"))) {
                        eventCache.removeAbParam(tag, true);
                        OnlineLogger.log("【callback】" + tag + " 上报成功，移除缓存。");
                     } else {
                        retryReport(tag, jsonBody);
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                     retryReport(tag, jsonBody);
                  }
               } else {
                  retryReport(tag, jsonBody);
               }

            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Network errors and timeouts take the same retry path as a bad reply code.
               retryReport(tag, jsonBody);
            }
         }) {
            @Override
            public String getBizName() {
               return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
               return true;
            }
         };
         report.setTag("OnlineConfigNewCallbackThread");
         requestQueue.add(report);
      }
   }

   /**
    * Blocks the calling thread until the reply arrives or 10 s pass, so it has to run off the main
    * thread. The request hash from the store travels as cache_code.
    */
   private String fetchOnlineConfig(RequestQueue queue) throws Exception {
      RequestFuture<String> future = RequestFuture.newFuture();
      Map<String, Object> params = paramsBuilder.buildParams(context, eventCache.getRequestHash());
      String payload = new Gson().toJson(params);
      OnlineLogger.log("" + payload);
      String encrypted = DataEncryptor.encrypt(payload);
      String sig = DataEncryptor.sign(payload);
      // scVer is the same fixed 1.1 on every fetch.
      String cfgQuery = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encrypted, sig, "1.1");
      String finalUrl = buildFullUrl(configPath + cfgQuery);
      Request<String> request = new StringRequest(1, finalUrl, future, future) {
         @Override
         public String getBizName() {
            return HostConstants.REMOTECFG.getBizName();
         }

         @Override
         public boolean useFrameworkEncryption() {
            return true;
         }
      };
      // The reporter is given the request's UUID before queueing, so its later status events can
      // refer to this request.
      syncStatus.setRelationId(request.getRequestUUID());
      request.setTag("OnlineConfigNewThread");
      request.setShouldCache(false);
      // Each attempt times out after 5000 ms with zero retries. The future's own 10000 ms wait
      // throws a TimeoutException if no reply has arrived by then.
      request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
      queue.add(request);
      String encryptedResponse = future.get(10000, TimeUnit.MILLISECONDS);
      // The reply is decrypted before parsing, and the result, possibly null, is what the parser
      // receives.
      String decrypted = OnlineLogger.decrypt(encryptedResponse);
      OnlineLogger.log("" + decrypted);
      return decrypted;
   }

   // Retries a failed report up to 3 times, 10 s apart; after that the event is dropped.
   private void retryReport(final String eventName, final String payload) {
      OnlineLogger.log("【callback】" + eventName + " 10s 后重试上报。");
      // Worked trace: a stored count of 0 becomes 1 and schedules a resend, and a count of 2
      // becomes 3 and schedules the last one. A failure seen with 3 removes the event, passing
      // false instead of the true used on success.
      int retryCount = eventCache.getRetryCount(eventName);
      if (retryCount < 3) {
         eventCache.setRetryCount(eventName, String.valueOf(retryCount + 1));
         // The delay runs on the main looper; the resend itself only enqueues another asynchronous
         // request.
         new Handler(Looper.getMainLooper()).postDelayed(() -> retryReportEvent(eventName, payload), 10000);
      } else {
         eventCache.removeAbParam(eventName, false);
      }

   }

   private void retryReportEvent(String eventName, String payload) {
      reportEvent(eventName, payload);
   }

   /**
    * Calling this again reuses the existing task and its callback and simply calls start on it
    * once more.
    */
   public void startSync() {
      Logger2.debug(Logger2.logTag);
      if (syncTask == null) {
         syncTask = new SyncTask(() -> fetchConfig());
         syncTask.setCallback(new SyncTask.SyncCallback() {
            @Override
            public void onSuccess(ParseResult result) {
               int runCount = syncTask.getRunCount();
               OnlineLogger.log("" + runCount + "");
               syncStatus.reportSuccess(runCount);
               // The reporter receives 2 for a cache-hit parse, 1 for a fresh one and 0 on
               // failure.
               syncStatus.onLoadResult(result.cacheHit ? 2 : 1);
               Logger2.warn(Logger2.logTag);
               // The store is marked ready only after a successful sync.
               eventCache.markReady();
            }

            @Override
            public void onRetry(int runCount) {
               OnlineLogger.log("同步失败，重试runCount:" + runCount + "" + System.currentTimeMillis());
            }

            @Override
            public void onFailure() {
               OnlineLogger.log("同步失败，重复" + syncTask.getRunCount() + "");
               syncStatus.onLoadResult(0);
               syncStatus.reportFailure();
            }

            @Override
            public void onStart() {
               OnlineLogger.log("在线参数请求任务开始执行~");
               syncStatus.reportStart();
            }
         });
      }

      syncTask.start();
   }

   /**
    * Plain blocking GET (method 0) under the CDN business name, with framework encryption off. The
    * body is returned undecrypted, and the same 5000 ms attempt and 10000 ms wait limits apply.
    */
   public String fetchRaw(String url) throws Exception {
      RequestFuture<String> future = RequestFuture.newFuture();
      Request<String> get = new StringRequest(0, url, future, future) {
         @Override
         public String getBizName() {
            return HostConstants.CDN.getBizName();
         }

         @Override
         public boolean useFrameworkEncryption() {
            return false;
         }
      };
      get.setTag("OnlineConfigNewThread");
      get.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
      requestQueue.add(get);
      return future.get(10000, TimeUnit.MILLISECONDS);
   }

   public void retryPendingEvents() {
      List<String> keys = eventCache.getAbKeys();
      // A null key list from the store means there is nothing to retry.
      if (keys != null) {
         for (String key : keys) {
            retryEvent(key);
         }
      }

   }


   /**
    * Only events present in the store's parameter map are considered. One that already has an
    * _RETRY_COUNT entry is just logged and not resent. Otherwise that entry is set to 0 in the
    * fetched map and the stored payload is reported.
    */
   public void retryEvent(String eventName) {
      Map<String, String> params = eventCache.getAbParams();
      if (params != null && params.containsKey(eventName)) {
         OnlineLogger.log("【callback】匹配到事件名称 = " + eventName);
         String retryKey = eventName + "_RETRY_COUNT";
         if (params.containsKey(retryKey)) {
            OnlineLogger.log("匹配到事件名称 = " + eventName + " 当前重试次数 = " + params.get(retryKey));
         } else {
            OnlineLogger.log("【callback】上报事件名称 = " + eventName);
            params.put(retryKey, "0");
            reportEvent(eventName, params.get(eventName));
         }
      }

   }
}
