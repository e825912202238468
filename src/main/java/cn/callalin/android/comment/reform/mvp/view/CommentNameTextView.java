/*
 * TextView subclass that adds no behaviour; its three constructors pass context, attributes and
 * default style straight to TextView, so it can be declared in XML layouts.
 */
package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CommentNameTextView extends TextView {

    public CommentNameTextView(Context context) {
        super(context);
    }

    public CommentNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
