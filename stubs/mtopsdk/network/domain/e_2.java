// Stand-in for the Alibaba mtop network SDK (mtopsdk.network.domain): a response (its request, code and message) and its builder, no network.
package mtopsdk.network.domain;

public class e_2 {
    /** The request answered. */
    public Request iQM;
    public int code;
    public String message;

    /** Builds a response. */
    public static class a_2 {
        private final e_2 response = new e_2();

        /** The request answered. */
        public a_2 b(Request request) {
            response.iQM = request;
            return this;
        }

        /** The code. */
        public a_2 Cx(int code) {
            response.code = code;
            return this;
        }

        /** The message. */
        public a_2 JQ(String message) {
            response.message = message;
            return this;
        }

        /** The response. */
        public e_2 bUk() {
            return response;
        }
    }
}
