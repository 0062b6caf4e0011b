/*
 * Adapts doTask to Runnable so that ScheduleManager can schedule subclasses directly.
 */
package com.selladex.assemble.schedule;

/**
 * A task that ScheduleManager runs, off the main thread.
 */
public abstract class CommonTask implements Runnable {

    protected abstract void doTask();

    @Override
    public void run() {
        doTask();
    }
}
