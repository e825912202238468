package cn.callalin.android.ui.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Empty-state view: an image and a text; a tap asks the listener to load again. */
public class EmptyView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ImageView imageView;
    private final TextView textView;
    private OnRefreshListener onRefreshListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public static EmptyView newInstance(Context context) {
        EmptyView view = new EmptyView(context);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }

    public void setEmptyImage(int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        imageView.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
