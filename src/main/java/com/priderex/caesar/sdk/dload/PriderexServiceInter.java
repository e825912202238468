package com.priderex.caesar.sdk.dload;

/**
 * The service part that PriderexDloadController loads from the SDK's dex.
 */
public interface PriderexServiceInter {
}
