package cn.callalin.android.core.utils;

public class DebugUtils {

    public static String dumpObjects() {
        Runtime rt = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        sb.append("max memory: ").append(rt.maxMemory() / 1024).append("KB\n");
        sb.append("total memory: ").append(rt.totalMemory() / 1024).append("KB\n");
        sb.append("free memory: ").append(rt.freeMemory() / 1024).append("KB\n");
        sb.append("threads: ").append(Thread.activeCount()).append('\n');
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append("  ").append(t.getName()).append(" [").append(t.getState()).append("]\n");
        }
        return sb.toString();
    }
}
