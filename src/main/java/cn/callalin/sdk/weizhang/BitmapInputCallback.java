package cn.callalin.sdk.weizhang;

/** Handed with an image that a query shows the user (see callback.ScoreQueryCallback.handleImage). */
public interface BitmapInputCallback {
}
