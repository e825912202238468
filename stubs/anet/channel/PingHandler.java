// Stand-in for the Alibaba anet (accs) network channel: there is no long-lived connection, so a ping does nothing.
package anet.channel;

public class PingHandler {
    private static final PingHandler INSTANCE = new PingHandler();

    public static PingHandler getInstance() {
        return INSTANCE;
    }

    public void onPing() {
    }
}
