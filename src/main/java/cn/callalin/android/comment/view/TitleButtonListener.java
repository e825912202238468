package cn.callalin.android.comment.view;

import android.view.View;

/**
 * The title's button reloads the comments from the first page.
 */
class TitleButtonListener implements View.OnClickListener {
    private final MCCommentView view;

    TitleButtonListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.refresh();
    }
}
