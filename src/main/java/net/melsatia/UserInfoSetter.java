/*
 * Accepts a ttid string and a user id string through two setters.
 */
package net.melsatia;

public interface UserInfoSetter {

    void setTtid(String ttid);

    void setUserId(String userId);
}
