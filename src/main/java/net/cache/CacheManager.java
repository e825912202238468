/*
 * The response cache of the network client; a call's callback holds the client's one.
 */
package net.cache;

public interface CacheManager {
}
