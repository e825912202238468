/*
 * Shows the comment list for the topic passed in the "topic" extra. initView binds the CommentView
 * and sets the title, and initData asks that view to load the topic, so initData depends on
 * initView having run first. A missing intent or an empty topic loads nothing.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.comment.view.CommentView;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.xiaomi.android.wz.R;

public class CommentListActivity extends BaseTemplateActivity {
    private CommentView commentView;
    private String topic;

    @Override
    protected void initView() {
        commentView = (CommentView) findViewById(R.id.commentView);
        this.setTitleText("车友点评");
    }
    @Override
    public String getStatName() {
        return "点评列表页";
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.topic = intent.getStringExtra("topic");
            if (CheckUtils.isNotEmpty(this.topic)) {
                commentView.loadTopic(topic);
            }
        }
    }

    /**
     * This screen sets up no empty-state view.
     */
    @Override
    protected void initEmptyView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
    }
   
}
