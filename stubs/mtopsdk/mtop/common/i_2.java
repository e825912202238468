// Stand-in for the Alibaba mtop SDK (mtopsdk.mtop.common): the listener type only.
package mtopsdk.mtop.common;

public interface i_2 {
}
