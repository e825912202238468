// Stand-in for the CM game SDK's play-time reporter (vendor analytics): nothing is sent.
package stat;

public class GameTimeReporter {
    public static final String DEFAULT_TYPE = "";

    public void report(String gameName, String gameType, int playTime, short mode, String gameVersion) {
    }

    public void report(String param) {
    }
}
