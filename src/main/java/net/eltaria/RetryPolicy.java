/*
 * Decides from the number of retries so far whether to retry again.
 */
package net.eltaria;

public interface RetryPolicy {
    boolean shouldRetry(int retryCount);
}
