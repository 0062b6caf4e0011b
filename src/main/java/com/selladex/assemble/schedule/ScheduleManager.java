/*
 * Keeps one future per task in a map keyed by the task object, so stop and restart can find it.
 * All tasks share one background thread, so a slow task delays the others.
 */
package com.selladex.assemble.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks repeatedly on one background thread.
 */
public class ScheduleManager {

    private static final ScheduleManager sInst = new ScheduleManager();

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final Map<CommonTask, ScheduledFuture<?>> mFutures = new HashMap<>();

    public static ScheduleManager getInst() {
        return sInst;
    }

    /**
     * Runs task after delay milliseconds, then every period milliseconds, until stopSchedule.
     * Starting a task again restarts it.
     */
    public synchronized void startSchedule(CommonTask task, long delay, long period) {
        // Stops the old run first; otherwise its future would keep running with no entry left to
        // cancel it.
        stopSchedule(task);
        // A period of zero or less makes scheduleAtFixedRate throw; a task that throws is not run
        // again.
        mFutures.put(task, mExecutor.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS));
    }

    public synchronized void stopSchedule(CommonTask task) {
        ScheduledFuture<?> future = mFutures.remove(task);
        if (future != null) {
            // false lets a run already in progress finish.
            future.cancel(false);
        }
    }
}
