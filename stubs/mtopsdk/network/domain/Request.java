// Stand-in for the Alibaba mtop network SDK (mtopsdk.network.domain): a request, carrying only the caller's context object.
package mtopsdk.network.domain;

public class Request {
    /** The caller's own object, handed back with the response. */
    public Object reqContext;
}
