/*
 * Declares a single-method callback that hands an implementer one string key with its string
 * value.
 */
package com.cmcm.cmgame;

/**
 * 单纯的key:value的上捞接口
 */
public interface ValuePairListener {

    void onValuePair(String key, String value);

}
