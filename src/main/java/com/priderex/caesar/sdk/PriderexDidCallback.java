package com.priderex.caesar.sdk;

/**
 * Outcome of PriderexDidSdk.generateDeviceId.
 */
public interface PriderexDidCallback {
    void actionSucceed(PriderexDidMessage message);

    void actionFailed(PriderexDidMessage message);
}
