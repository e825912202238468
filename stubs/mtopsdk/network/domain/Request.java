// Stand-in for the Alibaba mtop network SDK (mtopsdk.network.domain): an empty type, no network.
package mtopsdk.network.domain;

public class Request {
}
