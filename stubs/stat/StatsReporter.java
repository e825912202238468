// Stand-in for the CM game SDK's game-start analytics upload (vendor analytics): nothing is sent.
package stat;

public class StatsReporter {
    public void report(String gameName, String gameType, int action, short a, short b) {
    }

    public void reportTab(String tabId, int action) {
    }
}
