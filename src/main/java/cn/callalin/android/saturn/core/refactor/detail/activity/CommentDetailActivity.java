/*
 * Hosts a CommentDetailFragment in the container view and passes it CommentDetailParams. The
 * params arrive as a serializable intent extra under "__params__" and are saved under the same key
 * when the activity is recreated. start launches it from the current activity when there is one,
 * otherwise from the application context in a new task.
 */
package cn.callalin.android.saturn.core.refactor.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.refactor.comment.CommentDetailFragment;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;

public class CommentDetailActivity extends CallalinActivity {

    private CommentDetailParams params;

    public static void start(CommentDetailParams params) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        if (params != null) {
            intent.putExtra("__params__", params);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_comment_detail);
        // Saved state wins over the intent. If start was given null, params stays null and
        // buildArguments receives null.
        if (savedInstanceState != null) {
            params = (CommentDetailParams) savedInstanceState.getSerializable("__params__");
        } else {
            params = (CommentDetailParams) getIntent().getSerializableExtra("__params__");
        }
        Fragment fragment = Fragment.instantiate(this,
                CommentDetailFragment.class.getName(),
                CommentDetailFragment.buildArguments(params));
        // replace swaps out any fragment the manager restored during super.onCreate, so the
        // container holds a single detail fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (params != null) {
            outState.putSerializable("__params__", params);
        }
    }

    @Override
    public String getStatName() {
        return "评论详情";
    }
}
