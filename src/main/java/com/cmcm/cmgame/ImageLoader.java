package com.cmcm.cmgame;

/** The host's image loader handed to CmGameSdk.init. */
public interface ImageLoader {
}
