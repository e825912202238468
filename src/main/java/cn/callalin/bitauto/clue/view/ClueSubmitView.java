/*
 * Stacks the submit control and an assistant message vertically by inflating its layout into
 * itself. It keeps both text views for callers to set text and click handling.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class ClueSubmitView extends LinearLayout {

    private TextView clueCommitButtonView;
    private TextView assistantMessageView;

    public ClueSubmitView(Context context) {
        this(context, null);
    }

    public ClueSubmitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueSubmitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.bitauto__clue_submit_view, this);
        // Held as a TextView, so the layout may declare any TextView subclass here, a Button
        // included.
        clueCommitButtonView = (TextView) findViewById(R.id.clue_commit_button_view);
        assistantMessageView = (TextView) findViewById(R.id.assistant_message_view);
    }

    public TextView getClueCommitButtonView() {
        return clueCommitButtonView;
    }

    public TextView getAssistantMessageView() {
        return assistantMessageView;
    }

}
