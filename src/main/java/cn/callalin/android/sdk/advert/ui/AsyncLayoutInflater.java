package cn.callalin.android.sdk.advert.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates ad item layouts on the thread that asks, the SDK's worker, which has no Looper; the
 * listener is told on that thread too, so the worker can wait for all of them.
 */
public class AsyncLayoutInflater {

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }

    private final LayoutInflater inflater;

    public AsyncLayoutInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(int resId, ViewGroup parent, OnInflateFinishedListener listener) {
        listener.onInflateFinished(inflater.inflate(resId, parent, false), resId, parent);
    }
}
