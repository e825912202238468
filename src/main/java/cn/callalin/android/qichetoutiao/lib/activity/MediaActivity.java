/*
 * Shows the articles of one media source: a header with the source's image and description above a
 * CategoryFragment, and the source's name in the title area. initData reads a MediaInfoEntity from
 * the intent, builds the header and adds the fragment into the article_content container; initView
 * sets the name. With no media info in the intent the fields stay null or 0, so the header is
 * blank and the fragment gets media id 0.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.fragment.CategoryFragment;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MediaActivity extends BaseActivity {

    private CategoryFragment categoryFragment;
    private MediaInfoEntity mediaInfo;

    private String mediaType;
    private String desc;
    private String name;
    private String imageUrl;
    private long mediaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own back button, media_btn_left, handled in onClick, so the shared
        // title bar is hidden.
        setTitleBarVisible(false);
        setContentView(R.layout.toutiao__activity_media);

    }

    @Override
    public void release() {

    }

    @Override
    public String getStatName() {
        return "媒体相关页面";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mediaInfo = (MediaInfoEntity) intent.getSerializableExtra("__extra_media_info__");
        if (mediaInfo != null) {
            mediaType = mediaInfo.getType();
            desc = mediaInfo.getDescription();
            name = mediaInfo.getName();
            imageUrl = mediaInfo.getImageUrl();
            mediaId = mediaInfo.getMediaId();
        }
        View headerView = View.inflate(this, R.layout.toutiao__media_header, null);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.media_icon);
        TextView descView = (TextView) headerView.findViewById(R.id.media_desc);

        ImageLoader.getInstance().displayImage(imageUrl, iconView);
        descView.setText(desc);

        categoryFragment = new CategoryFragment();
        categoryFragment.addHeaderView(headerView);
        // The media id is passed as the fragment's category id, along with type 1, the media type
        // and refresh turned off.
        categoryFragment.setCategoryId(mediaId);
        categoryFragment.setType(1);
        categoryFragment.setMediaType(mediaType);
        categoryFragment.setRefreshEnabled(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(R.id.article_content,
                categoryFragment);
        // commit only schedules the add; the fragment is attached when the transaction runs, not
        // at this line.
        transaction.commit();
    }

    @Override
    public void initView() {
        findViewById(R.id.media_btn_left).setOnClickListener(this);
        TextView nametView = (TextView) findViewById(R.id.media_name);

        // name is filled in by initData, so the title shows the media name only if initData has
        // run first; otherwise it is null.
        nametView.setText(name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_btn_left) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
