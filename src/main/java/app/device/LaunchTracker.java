/*
 * Counts launches and launch days in persisted key-value storage through a lazily created
 * singleton. Launch counters are kept per unique name and per launcher day, with a flag for a
 * day's first launch; first-play time in seconds and play times are read with a one-time copy from
 * ContextPrefs when the asset oldVersion.txt exists. getLaunchDays sets firstLaunchMillis, which
 * recordActiveDay reads, so it must run first or every day counts as day 1. recordLaunchDay and
 * recordActiveDay each call isDayTrackingValid first; it loads maxDateIdentifier and can turn
 * tracking off for the rest of the process.
 */
package app.device;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.common.AppHelper;
import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.Locale;
import java.util.TimeZone;

import core.AppContextHolder;

/**
 * 用户启动应用的次数统计和管理类
 */
public class LaunchTracker {
    /**
     * Count under the unique-name key; loaded in the constructor and replaced by countLaunch.
     */
    private int userLaunchCount = 0; // 用户启动次数
    private int launcherDayCount = 0; // 当天的启动次数
    /**
     * Set to true by updateLauncherDay when the day's stored count was 0; nothing here clears it,
     * so it stays true for the rest of the process.
     */
    private boolean isFirstLaunch = false; // 当天是否首次启动的标志
    private long lastLaunchTime = 0; // 上次启动时间戳
    /**
     * Only ever turned off, by isDayTrackingValid; it is not stored, so each new process checks
     * again.
     */
    private boolean dayTrackingEnabled = true; // 启动天数追踪控制参数 开关默认true 
    /**
     * Milliseconds; set only by getLaunchDays and 0 before that call.
     */
    private long firstLaunchMillis;
    /**
     * This and the next three stay null until first needed, then mirror stored values: this one
     * via isDayTrackingValid, launchCount via recordLaunchDay, the last two via recordActiveDay.
     */
    private Integer maxDateIdentifier; // 已记录的最大日期标识
    private Integer launchCount; // 启动次数记录
    private Integer maxDayIndex; // 记录最大的天数index
    private Integer activeDayCount; // 当前累计启动天数

    private static volatile LaunchTracker instance; // 使用volatile修饰符确保多线程下的可见性

    private LaunchTracker() {
        // 私有构造函数以防止外部实例化
        Context context = AppContextHolder.getContext();
        String uniqueParameter = AppContextHolder.getUniqueName(context); // 获取唯一服务名
        String key = "UpdateUserLauncherCount_" + uniqueParameter;
        userLaunchCount = AppContextHolder.getInt(key, 0);
        // Reads the previous launch time before this launch overwrites the stored value.
        refreshLastLaunch();
    }

    private void updateLauncherDay(Context context) {
        int launchJulianDay = AppHelper.getLauncherDays(context);
        // The day number from AppHelper.getLauncherDays is appended to the key, so each day has
        // its own counter; the first launch of a day reads 0, raises isFirstLaunch and stores 1.
        String key = "UpdateUserLauncherCount_" + launchJulianDay;
        launcherDayCount = AppContextHolder.getInt(key, 0); // 获取当前天数的启动次数
        if (launcherDayCount == 0) {
            isFirstLaunch = true;
        }
        launcherDayCount++; // 启动天的计数加一
        AppContextHolder.putInt(key, launcherDayCount);
    }

    /**
     * Returns seconds since the epoch, or 0 for a null context. The game-type branch reads
     * ContextPrefs and falls back to now without saving; the other branch reads its own storage,
     * copies the ContextPrefs value once when oldVersion.txt is bundled, and stores now if the
     * result is still 0, so later calls return the same time.
     */
    public static int getFirstPlayTime(Context context) {
        int time = 0;
        if (context != null) {
            if (AppType.C_GAME_APP.equals(AppContextHolder.getAppType())) {
                time = ContextPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                if (time == 0) {
                    time = (int)(System.currentTimeMillis() / 1000);
                }
            } else {
                time = AppContextHolder.getInt("user_firstPlayTime", 0);
                if (time == 0 && assetExists("oldVersion.txt")) {
                    time = ContextPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                    AppContextHolder.putInt("user_firstPlayTime", time);
                }
                if (time == 0) {
                    time = (int)(System.currentTimeMillis() / 1000);
                    AppContextHolder.putInt("user_firstPlayTime", time);
                }
            }
        }
        return time;
    }

    //检查 assets 中是否存在指定文件，oldVersion.txt 存在表示是旧的安装版本
    private static boolean assetExists(String path) {
        // Uses the holder's context, not the caller's; any exception from open, including a
        // missing file, yields false.
        Context context = AppContextHolder.getContext();
        AssetManager assetManager = context.getAssets();
        boolean assetExists = false;
        try {
            assetManager.open(path).close();
            assetExists = true;
        } catch (Exception e) {
            assetExists = false;
            e.printStackTrace();
            SdkLogger.logDebug("COM-AppLuncherDay", path + "");
        }
        return assetExists;
    }



    /**
     * 获取LaunchTracker的单例实例
     *
     * @return LaunchTracker实例
     */
    public static LaunchTracker getInstance() {
        // Double-Checked Locking
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance; volatile makes the finished instance visible to other threads.
            synchronized (LaunchTracker.class) {
                if (instance == null) {
                    instance = new LaunchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Same lookup as getFirstPlayTime but for the stored play count, with 1 as the floor: a
     * missing value gives 1, and the non-game branch saves that 1.
     */
    public static int getPlayTimes(Context context) {
        int times = 0;
        if (context != null) {
            if (AppType.C_GAME_APP.equals(AppContextHolder.getAppType())) {
                times = ContextPrefs.getInstance(context).getInt("user_playTimes", 0);
                if (times == 0) {
                    times = 1;
                }
            } else {
                times = AppContextHolder.getInt("user_playTimes", 0);
                if (times == 0 && assetExists("oldVersion.txt")) {
                    times = ContextPrefs.getInstance(context).getInt("user_playTimes", 0);
                    AppContextHolder.putInt("user_playTimes", times);
                }
                if (times == 0) {
                    times = 1;
                    AppContextHolder.putInt("user_playTimes", times);
                }
            }
        }
        return times;
    }


    /**
     * Returns the 1-based day since first play, or 0 without a context. Example: first play stored
     * as 1,000,000 seconds gives firstLaunchMillis 1,000,000,000; if DateUtils.daysBetween then
     * returns 2, the result is 3. The game-type branch stores nothing, so a missing value yields
     * 1.
     */
    public int getLaunchDays(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (context == null) {
            return 0;
        }
        //获取首次进入页面时间戳，没有则记录当前启动时间戳
        if (AppType.C_GAME_APP.equals(AppContextHolder.getAppType())) {
            firstLaunchMillis = 1000L * ContextPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
        } else {
            long firstPlayTimeStamp = AppContextHolder.getInt("user_firstPlayTime", 0);
            //值为0时，判断是否旧的安装版
            if (firstPlayTimeStamp == 0) {
                if (assetExists("oldVersion.txt")) {
                    firstPlayTimeStamp = ContextPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                    AppContextHolder.putInt("user_firstPlayTime", (int) firstPlayTimeStamp);
                }
            }
            if (firstPlayTimeStamp == 0) {
                firstPlayTimeStamp = System.currentTimeMillis() / 1000;
                AppContextHolder.putInt("user_firstPlayTime", (int) firstPlayTimeStamp);
            }
            firstLaunchMillis = 1000L * firstPlayTimeStamp;
        }

        long currentMillis = System.currentTimeMillis();
        // The time zone only shapes the logged date strings; the day count comes from daysBetween.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        if (firstLaunchMillis == 0) { //首次运行时间为0，返回天数 1
            String currentDateString = DateUtils.format(currentMillis, "yyyy-MM-dd HH:mm:ss", timeZone);
            AppContextHolder.log("COM-AppLuncherDay", String.format(Locale.ENGLISH, "首次运行，记录时间:%s", currentDateString));
            return 1;
        } else if (firstLaunchMillis > 0) {
            int day = DateUtils.daysBetween(firstLaunchMillis, currentMillis) + 1;
            String firstDateString = DateUtils.format(firstLaunchMillis, "yyyy-MM-dd HH:mm:ss", timeZone);
            String currentDateString = DateUtils.format(currentMillis, "yyyy-MM-dd HH:mm:ss", timeZone);
            AppContextHolder.log("COM-AppLuncherDay", String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", firstDateString, currentDateString));
            return day;
        }
        // Reached only when the stored first-play seconds are negative.
        return 0;
    }


    /**
     * 判断两个条件是否同时满足
     *
     * @return boolean类型，两个条件都满足时为true
     */
    public boolean isEligible() {
        // 检查用户数据条件是否满足
        boolean hasDataCondition = FeatureGate.getInstance().isDataReady(AppContextHolder.getContext());
        // 检查用户初始化日期
        boolean isInstallDateReady = FeatureGate.getInstance().isInstallDateReady(AppContextHolder.getContext());
        // 返回用户是否满足基础条件
        return hasDataCondition && isInstallDateReady;
    }


    /**
     * 按日期标识记录启动次数。
     * 日期标识大于已记录的最大日期标识时，启动次数加一。
     *
     * @param dateUniqueIdentifier 日期标识
     * @return 累计启动次数；日期追踪无效时返回0
     */
    public int recordLaunchDay(int dateUniqueIdentifier) {
        // 检查日期追踪是否有效
        if (!isDayTrackingValid(dateUniqueIdentifier)) {
            // 如果日期记录无效，直接返回
            return 0;
        }

        // 检查启动次数是否已经初始化
        if (launchCount == null) {
            // 如果启动次数未初始化，尝试从SharedPreferences中读取
            int storedCount = SharedPreferencesUtil.getInstance()
                    .getInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // -1 means no stored count; the first load saves and uses 1. Example: stored maximum
            // identifier 3 and count 2, a call with 5 stores 5 and returns 3; a later call with 5
            // or 4 also returns 3.
            if (storedCount == -1) {
                // 如果存储中没有启动次数信息，则初始化为1，并保存到SharedPreferences中
                SharedPreferencesUtil.getInstance()
                        .setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                storedCount = 1;
            }
            // 更新启动次数
            launchCount = storedCount;
        }

        // 如果当前日期大于已记录的最大日期，则更新记录
        if (dateUniqueIdentifier > maxDateIdentifier) {
            // 更新最大日期记录
            maxDateIdentifier = dateUniqueIdentifier;
            // 保存最大日期到SharedPreferences中
            SharedPreferencesUtil.getInstance()
                    .setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), maxDateIdentifier);
            // 启动次数加一
            launchCount++;
            // 保存新的启动次数到SharedPreferences中
            SharedPreferencesUtil.getInstance()
                    .setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), launchCount);
        }
        // 返回累计启动次数
        return launchCount;
    }

    /**
     * Reloads and increments the unique-name count, writes it back, then does the same for the
     * per-day count.
     */
    public void countLaunch(Context context) {
        String uniqueParameter = AppContextHolder.getUniqueName(context); // 获取唯一服务名
        String key = "UpdateUserLauncherCount_" + uniqueParameter;
        userLaunchCount = AppContextHolder.getInt(key, 0); // 获取当前服务名的启动次数
        userLaunchCount++; // 启动次数加一
        AppContextHolder.putInt(key, userLaunchCount);
        updateLauncherDay(context);
        AppContextHolder.log("COM-AppLuncherDay", uniqueParameter + "" + userLaunchCount + "" + launcherDayCount + "");
    }

    /**
     * Returns 0 whenever AppHelper.isInstallVersion is true; getLaunchCount returns the field
     * regardless.
     */
    public int getUserLaunchCount() {
        if (AppHelper.isInstallVersion(AppContextHolder.getContext()) == true) {
            return 0;
        }
        return userLaunchCount;
    }


    /**
     * 记录活跃天数。
     * 根据首次运行时间计算当前是第几天，天数大于已记录的最大天数时，累计活跃天数加一。
     *
     * @param dateIdentifier 日期标识
     * @return 累计活跃天数；日期追踪无效时返回0
     */
    public int recordActiveDay(int dateIdentifier) {
        // 根据日期标识符验证日期的合法性
        if (!isDayTrackingValid(dateIdentifier)) {
            return 0;
        }

        // The dateIdentifier only gates validity; the day number comes from firstLaunchMillis, so
        // without a prior getLaunchDays call it stays 1.
        int currentDayCount = 1;

        // 如果第一次启动时间不为0，则计算当前日期的天数
        if (firstLaunchMillis != 0) {
            // Whole elapsed days plus one, with integer division truncating toward zero: 2.5 days
            // after first launch gives 2 + 1 = 3.
            currentDayCount = (int) ((System.currentTimeMillis() - firstLaunchMillis) / 86400L / 1000L) + 1;
        }

        // A clock set before the first launch gives 0 or less, e.g. 1.5 days earlier gives -1 + 1
        // = 0, which becomes 1.
        if (currentDayCount <= 0) {
            currentDayCount = 1;
        }

        // 如果maxDayIndex为null，则从SharedPreferences中读取或初始化
        if (maxDayIndex == null) {
            int storedDayCount = SharedPreferencesUtil.getInstance().getInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (storedDayCount == -1) {
                // 如果存储的日期索引为-1，则初始化为当前天数
                SharedPreferencesUtil.getInstance().setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), currentDayCount);
                // Seeding with today's number means the first call never counts as a new active
                // day.
                maxDayIndex = currentDayCount;
            } else {
                // 使用存储的日期索引
                maxDayIndex = storedDayCount;
            }
        }

        // 如果activeDayCount为null，则从SharedPreferences中读取或初始化
        if (activeDayCount == null) {
            int storedDayCount = SharedPreferencesUtil.getInstance()
                    .getInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (storedDayCount == -1) {
                // 如果存储的天数计数为-1，则初始化为1
                SharedPreferencesUtil.getInstance().setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                // The first active day counts as 1.
                activeDayCount = 1;
            } else {
                // 使用存储的天数计数
                activeDayCount = storedDayCount;
            }
        }

        // 如果当前天数大于最大天数
        if (currentDayCount > maxDayIndex) {
            // 更新最大天数
            maxDayIndex = currentDayCount;
            // 将最大天数存储在SharedPreferences中
            SharedPreferencesUtil.getInstance().setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), maxDayIndex);
            // 累加天数计数
            activeDayCount = activeDayCount + 1;
            // 更新存储的天数计数
            SharedPreferencesUtil.getInstance().setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), activeDayCount);
        }

        // Example: stored maximum day 3 and count 2, today being day 5, stores 5 and returns 3;
        // another call on day 5 returns 3 again.
        return activeDayCount;
    }


    /**
     * 检查日期追踪是否有效。
     * 尚未存储日期标识时，只有日期标识为1才会记录，否则禁用追踪。
     *
     * @param dateIdentifier 日期标识
     */
    public boolean isDayTrackingValid(int dateIdentifier) {
        // 检查日期追踪是否已启用，如果未启用则直接返回
        if (!dayTrackingEnabled) {
            return false;
        }

        // 如果maxDayCount为空，尝试从存储中加载上次的日期标识符
        if (maxDateIdentifier == null) {
            // 从存储中获取上次的日期标识符
            int storedDate = SharedPreferencesUtil.getInstance()
                    .getInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // 如果存储的日期标识符为-1，表示未初始化
            if (storedDate == -1) {
                // 如果初始化的日期不为1，禁用日期追踪功能
                if (dateIdentifier != 1) {
                    // With nothing stored, only an identifier of 1 may start tracking; any other
                    // value, e.g. 2 on first use, turns tracking off for this process and stores
                    // nothing.
                    dayTrackingEnabled = false;
                    return false;
                }
                // 初始化日期标识符并更新存储
                SharedPreferencesUtil.getInstance()
                        .setInt(codec.StringDecoder.decode(new byte[]{}, new byte[]{}), dateIdentifier);
                // From here maxDateIdentifier is non-null, which the comparison in recordLaunchDay
                // depends on.
                maxDateIdentifier = dateIdentifier;
            } else {
                // 如果存储中已有日期标识符，则使用它
                maxDateIdentifier = storedDate;
            }
        }

        // 日期有效性验证通过
        return true;
    }

    /**
     * 获取用户启动次数。
     *
     * @return int 用户的启动次数。
     */
    public int getLaunchCount() {
        return userLaunchCount;
    }

    public void refreshLastLaunch() {
        // lastLaunchTime keeps the value stored before this call, the previous launch, or 0 when
        // none; the stored value only moves forward, so a clock set back leaves it unchanged.
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong("AppLastLaunchTime", 0L);
        long curTime = System.currentTimeMillis();
        if (curTime > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong("AppLastLaunchTime", curTime);
        }
        SdkLogger.logDebug("COM-AppLuncherDay", "appLastLaunchTime.>" + lastLaunchTime + "<..curTime.." + ">" + curTime);
    }

    /**
     * 获取用户的最后一次启动时间，该方法返回的是一个时间戳。
     * 时间戳是自1970年1月1日00:00:00 UTC以来的毫秒数。
     *
     * @return 用于标识用户最后一次应用启动的时间戳。
     */
    public long getLastLaunchTime() {
        // The previous launch as read by refreshLastLaunch, not the current one.
        return lastLaunchTime;
    }

    /**
     * 获取用户当天是否首次启动的标志
     *
     * @return boolean true表示当天首次启动，false表示当天非首次启动
     */
    public boolean isFirstLaunchFlag() {
        return isFirstLaunch;
    }
}
