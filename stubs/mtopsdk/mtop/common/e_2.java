// Stand-in for the Alibaba mtop SDK (mtopsdk.mtop.common): the listener told when a call has finished.
package mtopsdk.mtop.common;

public class e_2 {
    /** Told the outcome of a call: whether it succeeded, the response and the caller's context. */
    public interface c_2 extends i_2 {
        void onFinished(boolean success, mtopsdk.network.domain.e_2 response, Object reqContext);
    }
}
