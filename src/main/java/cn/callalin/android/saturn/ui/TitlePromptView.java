package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line prompt under the title bar; show() displays a message for three seconds.
 */
public class TitlePromptView extends TextView {

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TitlePromptView(Context context) {
        super(context);
    }

    public TitlePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CharSequence message) {
        removeCallbacks(hide);
        setText(message);
        setVisibility(VISIBLE);
        postDelayed(hide, 3000L);
    }
}
