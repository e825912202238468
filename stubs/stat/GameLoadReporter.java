// Stand-in for the CM game SDK's analytics upload of game load reports (vendor analytics): nothing is sent.
package stat;

public class GameLoadReporter {
    public static void report(String param) {
    }
}
