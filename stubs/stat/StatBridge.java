// Stand-in for the CM game SDK's web error/info analytics upload (vendor analytics): nothing is sent.
package stat;

public class StatBridge {
    public static void report(int type, String scene, String value, boolean force) {
    }

    public static void report(int type, String scene, String url, String errorDesc, String errorCode, boolean force) {
    }
}
