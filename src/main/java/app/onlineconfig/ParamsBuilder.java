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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ParamsBuilder {
   private Map<String, Object> params;

   public ParamsBuilder() {
   }

   private boolean isNewUser() {
      long launchDays = LaunchTracker.getInstance().getLaunchDays(AppContextHolder.getContext());
      return launchDays < 2L;
   }

   // Parameters are built once and reused; later calls only refresh cache_code.
   public Map<String, Object> buildParams(Context context, String cacheCode) {
      Map<String, Object> cached = params;
      String appVersion;
      if (cached != null) {
         if (cacheCode != null) {
            cached.put("cache_code", cacheCode);
         }

         return params;
      } else {
         try {
            String deviceSerial = AppContextHolder.getDeviceSerial();
            appVersion = AppContextHolder.getAppVersion(context);
            String clientId = AppContextHolder.getClientId();
            AppType appType = AppType.SDK;
            String reportedId;
            if (appType.equals(AppContextHolder.getAppType())) {
               reportedId = UnionIdHelper.getAltId(AppContextHolder.getContext());
            } else {
               reportedId = deviceSerial;
            }

            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long nowMillis = AppContextHolder.getNowMillis();
            format.setTimeZone(timeZone);
            String installTime = format.format(new Date(nowMillis));
            boolean isTest;
            if (com.common.common.AppInfo.getAppDebugStatic() != 0) {
               isTest = true;
            } else {
               isTest = false;
            }

            params = new HashMap<>();
            params.put("_pkg", AppContextHolder.getPackageName(context));
            Map<String, Object> target = params;
            String name = Build.MANUFACTURER;
            String value;
            if (name == null) {
               value = "UNKNOWN";
            } else {
               value = name;
            }

            target.put("_manufacturer", value);
            target = params;
            name = Build.BRAND;
            if (name == null) {
               value = "UNKNOWN";
            } else {
               value = name;
            }

            target.put("_brand", value);
            params.put("zone", AppContextHolder.getZone(context));
            params.put("", com.common.common.AppInfo.getAdzConfigAppId());
            target = params;
            name = Build.MODEL;
            if (name != null) {
               value = name;
            } else {
               value = "UNKNOWN";
            }

            target.put("_dev_model", value);
            params.put("_inst_time", installTime);
            params.put("", com.common.common.AppInfo.getInstallVersion(context));
            params.put("", AppContextHolder.getBuildType());
            params.put("_os_version", android.os.Build.VERSION.SDK_INT);
            params.put("", ChannelInfo.getInstance().getChannel());
            params.put("", ChannelInfo.getInstance().getSubChannel());
            params.put("_chnl_country", ChannelInfo.getInstance().getChannelCountry());
            params.put("", ChannelInfo.getInstance().getChannelId());
            params.put("", ChannelInfo.getInstance().getChannelName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportedId);
            Map<String, Object> devIdTarget;
            String devId;
            if (DevFlags.isDebugMode()) {
               devIdTarget = params;
               devId = AppContextHolder.getDeviceId(false);
            } else {
               devIdTarget = params;
               devId = "";
            }

            devIdTarget.put("_dev_id", devId);
            params.put("", clientId);
            params.put("lang", LocaleUtils.getInstance().getLanguage(context));
            params.put("_app_version", appVersion);
            params.put("is_new", Boolean.valueOf(this.isNewUser()));
            params.put("_region", DevicesUtils.getRegion(context));
            params.put("client_callback", Boolean.TRUE);
            if (cacheCode != null) {
               params.put("cache_code", cacheCode);
            }

            if (isTest) {
               params.put("is_test", true);
            }

            if (appType.equals(AppContextHolder.getAppType())) {
               params.put("proxy", "1");
            }

            if (!TextUtils.isEmpty(UnionIdHelper.getCompany())) {
               params.put("_company_name", UnionIdHelper.getCompany());
            }

            params.put("", 1.2);
            Map userAttributes = UserAttributes.getAll();
            if (userAttributes == null) {
               OnlineLogger.log("注意，用户设置的用户属性获取不到");
            } else {
               OnlineLogger.log("用户设置的用户属性为 = " + userAttributes.toString());
               Iterator iterator = userAttributes.keySet().iterator();

               while(true) {
                  if (!iterator.hasNext()) {
                     break;
                  }

                  String key = (String) iterator.next();
                  params.put(key, userAttributes.get(key));
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return params;
      }
   }
}
