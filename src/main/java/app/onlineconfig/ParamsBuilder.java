/*
 * Assembles the request parameter map for the online-config fetch from device build fields, app
 * and channel info, locale, launch history and user-set attributes. The map is built on the first
 * call to buildParams and kept in the params field. Every later call returns that same map and
 * only overwrites cache_code when one is given. User attributes are copied in last, so a key they
 * share with a built-in entry replaces it.
 */
package app.onlineconfig;

import core.AppContextHolder;
import codec.StringDecoder;
import app.device.ChannelInfo;
import app.device.LaunchTracker;
import app.device.UnionIdHelper;
import flags.DevFlags;
import user.UserAttributes;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ParamsBuilder {
   /**
    * Stays null until a build reaches the HashMap construction. A failure before that point leaves
    * it null, so the next call tries again.
    */
   private Map<String, Object> params;

   public ParamsBuilder() {
   }

   /**
    * A user counts as new while LaunchTracker reports fewer than two launch days: 0 or 1 gives
    * true, 2 gives false.
    */
   private boolean isNewUser() {
      long launchDays = LaunchTracker.getInstance().getLaunchDays(AppContextHolder.getContext());
      return launchDays < 2L;
   }

   // Parameters are built once and reused; later calls only refresh cache_code.
   public Map<String, Object> buildParams(Context context, String cacheCode) {
      String appVersion;
      // With a cached map, a null cacheCode leaves whatever cache_code an earlier call stored.
      if (params != null) {
         if (cacheCode != null) {
            params.put("cache_code", cacheCode);
         }

         return params;
      } else {
         try {
            String deviceSerial = AppContextHolder.getDeviceSerial();
            appVersion = AppContextHolder.getAppVersion(context);
            String clientId = AppContextHolder.getClientId();
            String reportedId;
            // SDK-type apps report the alternate id from UnionIdHelper and all others report the
            // device serial. Either one becomes the value stored under the decoded key further
            // down.
            if (AppType.SDK.equals(AppContextHolder.getAppType())) {
               reportedId = UnionIdHelper.getAltId(AppContextHolder.getContext());
            } else {
               reportedId = deviceSerial;
            }

            // The timestamp comes from AppContextHolder's current millis, not the system clock. It
            // is rendered in a fixed zone rather than the device zone, so the string does not
            // shift with the device setting.
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long nowMillis = AppContextHolder.getNowMillis();
            format.setTimeZone(timeZone);
            String installTime = format.format(new Date(nowMillis));
            // Any non-zero debug status marks the request as a test; is_test is added only in that
            // case and is never sent as false.
            boolean isTest = com.common.common.AppInfo.getAppDebugStatic() != 0;

            // The map is assigned before any put. An exception midway leaves a partly filled map
            // in params, and later calls return it as is.
            params = new HashMap<>();
            params.put("_pkg", AppContextHolder.getPackageName(context));
            String name = Build.MANUFACTURER;
            String value;
            // Each build field may be null and then falls back to the literal UNKNOWN.
            if (name == null) {
               value = "UNKNOWN";
            } else {
               value = name;
            }

            params.put("_manufacturer", value);
            name = Build.BRAND;
            if (name == null) {
               value = "UNKNOWN";
            } else {
               value = name;
            }

            params.put("_brand", value);
            params.put("zone", AppContextHolder.getZone(context));
            params.put("", com.common.common.AppInfo.getAdzConfigAppId());
            name = Build.MODEL;
            if (name != null) {
               value = name;
            } else {
               value = "UNKNOWN";
            }

            params.put("_dev_model", value);
            params.put("_inst_time", installTime);
            params.put("", com.common.common.AppInfo.getInstallVersion(context));
            params.put("", AppContextHolder.getBuildType());
            // Sends the numeric API level, not the release string.
            params.put("_os_version", android.os.Build.VERSION.SDK_INT);
            params.put("", ChannelInfo.getInstance().getChannel());
            params.put("", ChannelInfo.getInstance().getSubChannel());
            params.put("_chnl_country", ChannelInfo.getInstance().getChannelCountry());
            params.put("", ChannelInfo.getInstance().getChannelId());
            params.put("", ChannelInfo.getInstance().getChannelName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportedId);
            String devId;
            // The real device id is sent only in debug mode; other builds send an empty string
            // under _dev_id.
            if (DevFlags.isDebugMode()) {
               devId = AppContextHolder.getDeviceId(false);
            } else {
               devId = "";
            }

            params.put("_dev_id", devId);
            params.put("", clientId);
            params.put("lang", LocaleUtils.getInstance().getLanguage(context));
            params.put("_app_version", appVersion);
            params.put("is_new", this.isNewUser());
            params.put("_region", DevicesUtils.getRegion(context));
            params.put("client_callback", Boolean.TRUE);
            if (cacheCode != null) {
               params.put("cache_code", cacheCode);
            }

            if (isTest) {
               params.put("is_test", true);
            }

            if (AppType.SDK.equals(AppContextHolder.getAppType())) {
               params.put("proxy", "1");
            }

            if (!TextUtils.isEmpty(UnionIdHelper.getCompany())) {
               params.put("_company_name", UnionIdHelper.getCompany());
            }

            params.put("", 1.2);
            // A null attribute map is only logged. Otherwise every entry is copied in, overwriting
            // any built-in key of the same name.
            Map<String, Object> userAttributes = UserAttributes.getAll();
            if (userAttributes == null) {
               OnlineLogger.log("注意，用户设置的用户属性获取不到");
            } else {
               OnlineLogger.log("用户设置的用户属性为 = " + userAttributes.toString());
               for (String key : userAttributes.keySet()) {
                  params.put(key, userAttributes.get(key));
               }
            }
         } catch (Exception e) {
            // The exception is printed and swallowed, so the caller may receive null or a partly
            // filled map.
            e.printStackTrace();
         }

         return params;
      }
   }
}
