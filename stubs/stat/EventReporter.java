// Stand-in for the CM game SDK's ad-event analytics upload (vendor analytics): nothing is sent.
package stat;

public class EventReporter {
    public void report(String scene, String codeId, String title, byte status) {
    }

    public void report(String scene, String codeId, String title, byte status, String adName, String gameName, String adType, String platform) {
    }
}
