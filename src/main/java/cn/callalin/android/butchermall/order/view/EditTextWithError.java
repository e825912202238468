/*
 * Wraps an input field and an error label that take turns in the same frame, with exactly one of
 * the two visible at a time. Both children come from layout XML and are bound in onFinishInflate,
 * so the view must be inflated before getEditText or setErrorMessage is used. setErrorMessage
 * shows the label for a non-empty message. Tapping the label hides it again and gives focus back
 * to the input, with the cursor at the end.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

/**
 * 展示错误信息的 EditText
 */

public class EditTextWithError extends FrameLayout {
    private EditText editText;
    private TextView errorView;

    public EditTextWithError(Context context) {
        super(context);
    }

    public EditTextWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any other child count throws while inflating.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException(String.valueOf(getClass()) + " 必须仅有2个孩子");
        }
        View child0 = getChildAt(0);
        View child1 = getChildAt(1);
        // The two children may come in either order; the child that is not checked as EditText
        // must be a TextView, or the cast throws.
        if (child0 instanceof EditText) {
            this.editText = (EditText) child0;
            this.errorView = (TextView) child1;
        } else {
            this.editText = (EditText) child1;
            this.errorView = (TextView) child0;
        }
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateErrorVisibility(false);
                editText.requestFocus();
                editText.setSelection(editText.getEditableText().length());
            }
        });

        updateErrorVisibility(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
        updateErrorVisibility(StringUtils.isNotEmpty(errorMessage));
    }

    private void updateErrorVisibility(boolean shouldShowError) {
        errorView.setVisibility(shouldShowError ? View.VISIBLE : View.GONE);
        editText.setVisibility(shouldShowError ? View.GONE : View.VISIBLE);
    }
}
