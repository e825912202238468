package cn.callalin.android.sdk.priv.data;

/**
 * Extra information that a third-party ad loader hands on with a loaded ad; the loaders create it
 * empty.
 */
public class LoadExtra {
}
