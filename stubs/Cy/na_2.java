// Stand-in for the web-view library's permission interceptor, under the (ProGuard) name the code
// imports it by: the stand-in AgentWeb asks it nothing, so it has no members.
package Cy;

public interface na_2 {
}
