package cn.callalin.android.core.api;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Map;

/**
 * Before Robolectric sets up a test, waits (up to 10 s) until the worker threads that earlier tests started (the
 * app's start-up work, loads still under way when a test ended) have finished what they were running. They post
 * their results to the main looper; one that arrived while Robolectric builds the next test's application would run
 * there before an application exists and fail that test.
 */
public class SettleBackgroundWork implements TestEnvironmentLifecyclePlugin {
    private static final String[] NOT_WORK = {"java.", "jdk.", "sun.", "com.sun.", "org.robolectric.", "org.junit.",
            "org.apache.maven.", "android.", "com.android.", "libcore.", "dalvik."};

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 10000;
        while (working() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a thread other than this one runs, or waits for a lock in, code outside the JDK and the test tools. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() == Thread.currentThread() || (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (isWork(frame.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isWork(String className) {
        for (String prefix : NOT_WORK) {
            if (className.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
