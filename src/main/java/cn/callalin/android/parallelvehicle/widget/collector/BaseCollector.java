package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A collector that opens a picker screen: launchIntent starts it through a headless fragment
 * added to the FragmentManager, which hands the result to onActivityResult; notifyValueChanged
 * then tells the listener.
 */
public abstract class BaseCollector implements Collector {

    public interface OnValueChangedListener {
        void onValueChanged(BaseCollector collector);
    }

    protected final Activity mContext;
    protected final int requestCode;
    protected String key;
    protected final int defaultColor;
    protected final FragmentManager mFragmentManager;
    private OnValueChangedListener listener;

    public BaseCollector(Activity mContext, int requestCode, String key, int defaultColor, FragmentManager mFragmentManager) {
        this.mContext = mContext;
        this.requestCode = requestCode;
        this.key = key;
        this.defaultColor = defaultColor;
        this.mFragmentManager = mFragmentManager;
    }

    public BaseCollector(Activity mContext, int requestCode, String key, FragmentManager mFragmentManager) {
        this(mContext, requestCode, key, 0, mFragmentManager);
    }

    public BaseCollector(Activity mContext, String key, FragmentManager mFragmentManager) {
        this(mContext, 1, key, mFragmentManager);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public abstract void onActivityResult(int resultCode, Intent data);

    @Override
    public void launch() {
    }

    protected void launchIntent(Intent intent) {
        ResultFragment fragment = new ResultFragment();
        fragment.collector = this;
        fragment.intent = intent;
        mFragmentManager.beginTransaction().add(fragment, "collector_" + key).commitAllowingStateLoss();
    }

    protected void notifyValueChanged() {
        if (listener != null) {
            listener.onValueChanged(this);
        }
    }

    /** Starts the picker and hands its result back to the collector. */
    public static class ResultFragment extends Fragment {
        BaseCollector collector;
        Intent intent;

        @Override
        public void onStart() {
            super.onStart();
            if (intent != null) {
                startActivityForResult(intent, collector.requestCode);
                intent = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (collector != null) {
                collector.onActivityResult(resultCode, data);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
