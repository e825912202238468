package cn.callalin.android.qichetoutiao.lib.view;

import android.view.View;
import android.widget.Toast;

/**
 * Long-pressing the comment button shows the article id (wired only under config flag "7").
 */
class CommentLongClickListener implements View.OnLongClickListener {
    private final NewsDetailsToolBar toolBar;

    CommentLongClickListener(NewsDetailsToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(v.getContext(), "articleId: " + toolBar.articleId, Toast.LENGTH_SHORT).show();
        return true;
    }
}
