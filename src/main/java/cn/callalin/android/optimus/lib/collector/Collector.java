package cn.callalin.android.optimus.lib.collector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.R;

/**
 * One field of a form shown as a table cell (layout with a "label" and a "value" text). A tap on
 * the cell calls onCellClicked; collectors that open another screen get its result through a
 * headless fragment added to the given FragmentManager.
 */
public abstract class Collector {
    protected final Activity activity;
    protected final int layoutResId;
    protected final String label;
    protected final FragmentManager fragmentManager;
    protected CollectorListener listener;
    protected int textColor = Color.BLACK;
    protected String hint;
    protected View view;

    public Collector(Activity activity, int layoutResId, String label, FragmentManager fragmentManager) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.label = label;
        this.fragmentManager = fragmentManager;
    }

    public Collector(Activity activity, int layoutResId, String label) {
        this(activity, layoutResId, label, null);
    }

    public String getLabel() {
        return label;
    }

    public void setListener(CollectorListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public abstract boolean hasValue();

    public abstract String getDisplayText();

    public void onCellClicked() {
    }

    protected void onActivityResult(int resultCode, Intent data) {
    }

    public View getView(ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
            onViewCreated(view);
        }
        bindView(view);
        return view;
    }

    protected void onViewCreated(View view) {
    }

    protected void bindView(View view) {
        TextView labelView = (TextView) view.findViewById(R.id.label);
        if (labelView != null) {
            labelView.setText(label);
        }
        TextView valueView = (TextView) view.findViewById(R.id.value);
        if (valueView != null) {
            String text = getDisplayText();
            valueView.setText(text);
            valueView.setHint(hint);
            valueView.setTextColor(textColor);
        }
    }

    protected void notifyChanged() {
        if (listener != null) {
            listener.onCollectorChanged();
        }
    }

    protected void startActivityForResult(Intent intent) {
        if (fragmentManager == null) {
            activity.startActivity(intent);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.collector = this;
        fragment.intent = intent;
        fragmentManager.beginTransaction().add(fragment, "collector_" + label).commitAllowingStateLoss();
    }

    protected static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Starts the collector's screen and hands its result back to the collector. */
    public static class ResultFragment extends Fragment {
        Collector collector;
        Intent intent;

        @Override
        public void onStart() {
            super.onStart();
            if (intent != null) {
                startActivityForResult(intent, 1);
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
