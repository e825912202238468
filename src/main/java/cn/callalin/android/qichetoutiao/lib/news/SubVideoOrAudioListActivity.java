package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.activity.BaseActivity;

/**
 * All the video or audio articles of one album: the "more" page of a home header card.
 */
public class SubVideoOrAudioListActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "__extra_title__";
    private static final String EXTRA_OWNER_ID = "__extra_owner_id__";

    public static void start(String title, long ownerId) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, SubVideoOrAudioListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_collect);
        setTitleText(getIntent().getStringExtra(EXTRA_TITLE));

        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString(ArticleListFragment.EXTRA_QUERY, "ownerId=" + getIntent().getLongExtra(EXTRA_OWNER_ID, 0));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.toutiao__fragment_collect_content, fragment).commit();
    }

    @Override
    public String getStatName() {
        return "音视频列表";
    }
}
