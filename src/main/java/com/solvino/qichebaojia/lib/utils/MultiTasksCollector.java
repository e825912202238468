package com.solvino.qichebaojia.lib.utils;

public class MultiTasksCollector {
    private final OnTaskCompleteListener listener;
    private int remaining;

    /**
     * Calls the listener once taskCount tasks have reported taskFinish().
     */
    public MultiTasksCollector(OnTaskCompleteListener listener, int taskCount) {
        this.listener = listener;
        this.remaining = taskCount;
    }

    public synchronized void taskFinish() {
        remaining--;
        if (remaining == 0 && listener != null) {
            listener.onTaskCompleted();
        }
    }
}
