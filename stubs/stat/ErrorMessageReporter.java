// Stand-in for the CM game SDK's analytics upload of H5 game reports (vendor analytics): nothing is sent.
package stat;

public class ErrorMessageReporter {
    public void report(String param) {
    }
}
