/*
 * Counts foreground online time in whole seconds, keeps the running total in the liveTime
 * preference and passes each new amount to registered listeners. start() reads the saved total and
 * schedules one OnlineTimeTask every 20 seconds. Each foreground tick after the first adds the
 * seconds elapsed since the last count. stop() counts the pending seconds and cancels the
 * schedule, resume() resets the interval start and reschedules after 20 seconds, and flush()
 * counts without stopping. All timer state lives in the single instance from getInstance.
 */
package online.pelnemex;

import app.device.Logger2;
import app.device.TypeConverter;

import android.os.SystemClock;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import threads.ThreadPools;
import core.AppContextHolder;

public class OnlineTimeAgent {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OnlineTimeAgent instance;

    private ScheduledExecutorService executor;//定时器线程池
    private List<OnlineTimeListener> listeners;
    private OnlineTimeTask timerTask;
    private ScheduledFuture<?> future;
    /**
     * Set by stop and cleared by resume. resume acts only while it is true, so a second resume
     * does not schedule another run.
     */
    private boolean stopped = false;

    private OnlineTimeAgent() {
    }

    public static OnlineTimeAgent getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeAgent.class) {
                if (instance == null) {
                    instance = new OnlineTimeAgent();
                }
            }
        }
        return instance;
    }


    private void scheduleTask(long delay) {
        // The period is fixed at 20,000 ms. init passes a delay of 0 and restart passes one full
        // period.
        future = executor
                .scheduleAtFixedRate(timerTask, delay, 20_000L, TimeUnit.MILLISECONDS);
    }

    private void init() {
        String time = readSavedLiveTime();

        executor = ThreadPools
                .createScheduledExecutor("cmwm-OnlineTimeAgentThreadPool");

        timerTask = new OnlineTimeTask(time);

        scheduleTask(0L);

    }


    private void cancelTimer() {
        if (future != null) {
            // Passing false lets a tick that is already running finish instead of interrupting it.
            future.cancel(false);
        }
    }

    public void stop() {
        if (timerTask != null) {
            Logger2.logDebug("COM-OnlineTimeAgent", "");
            timerTask.stop();
            stopped = true;
        }
    }

    /**
     * The list is created lazily under the lock. The copy-on-write list lets recordElapsed iterate
     * while listeners are being added.
     */
    public synchronized void addListener(OnlineTimeListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    public void resume() {
        if (timerTask != null && stopped) {
            Logger2.logDebug("COM-OnlineTimeAgent", "");
            timerTask.restart();
            stopped = false;
        }
    }

    public void flush() {
        if (timerTask != null) {
            Logger2.logDebug("COM-OnlineTimeAgent", "");
            timerTask.flush();
        }
    }


    private class OnlineTimeTask extends TimerTask {

        private long startedAt;
        private boolean firstRun;
        private long totalSeconds;

        private OnlineTimeTask(String liveTime) {
            this.totalSeconds = TypeConverter.toLong(liveTime, 0L);
            this.firstRun = true;
            this.startedAt = SystemClock.elapsedRealtime();
        }


        private long getDu() {
            // Example: 20,003 ms since startedAt plus 10 ms of slack gives 20 s. startedAt then
            // moves forward by exactly 20,000 ms, so the 3 ms remainder counts toward the next
            // interval.
            long safeTime = SystemClock.elapsedRealtime() - startedAt + 10;
            long du = safeTime / 1000;
            Logger2.logDebug("COM-OnlineTimeAgent", "获取时间区间getDu:" + du);
            startedAt += du * 1000;
            return du;
        }

        public void markStart() {
            // Used by restart so that time spent stopped is not counted.
            startedAt = SystemClock.elapsedRealtime();
        }

        private int elapse() {
            return (int) getDu();
        }


        /**
         * Synchronized so that flush or stop on another thread cannot count the same interval
         * twice alongside a timer tick.
         */
        private synchronized void recordElapsed() {
            int du = elapse();
            // For an interval under one second, nothing is saved or reported and startedAt is
            // unchanged, so the time carries over.
            if (du <= 0) {
                return;
            }
            totalSeconds += du;

            Logger2.logDebug("COM-OnlineTimeAgent", "总在线时间：" + totalSeconds + " ,获取时间区间:" + du);

            // The total is stored as a string, which readSavedLiveTime returns at the next start
            // for the task constructor to parse.
            SharedPreferencesUtil.getInstance().setString(AppContextHolder.getContext(), "liveTime", "" + totalSeconds);

            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            for (OnlineTimeListener listener : listeners) {
                if (listener != null) {
                    listener.onLiveTimeReported(totalSeconds, du);
                }
            }
        }

        public void flush() {
            recordElapsed();
        }

        public void stop() {
            recordElapsed();
            cancelTimer();
        }

        public void restart() {
            markStart();
            scheduleTask(20_000L);
        }


        @Override
        public void run() {
            try {

                Logger2.logDebug("COM-OnlineTimeAgent", "定时器轮询开始");

                // A background tick returns without moving startedAt, so the next foreground tick
                // counts this time as well.
                if (AppContextHolder.isAppInBackground()) {
                    //在后台
                    Logger2.logDebug("COM-OnlineTimeAgent", "应用在后台结束此次轮询,isFirstOnce:" + firstRun);
                    return;
                }


                // The first tick runs right after init and only logs the loaded total.
                if (firstRun) {
                    firstRun = false;
                    Logger2.logDebug("COM-OnlineTimeAgent", "第一次运行，获取上次在线时长（秒）：" + totalSeconds);
                } else {
                    recordElapsed();
                }
            } catch (Exception e) {
                Logger2.logDebug("COM-OnlineTimeAgent", "定时器出现异常" + e.getMessage());

            }
        }
    }


    /**
     * 获取储存的在线时长
     */
    public String readSavedLiveTime() {
        return SharedPreferencesUtil.getInstance().getString(AppContextHolder.getContext(), "liveTime", "0");
    }


    public void start() {
        // This must run before stop, resume or flush do anything, since they act only once init
        // has created the task.
        OnlineTimeAgent.getInstance().init();
    }


}
