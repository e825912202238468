/*
 * Edits either an article's tags (type 2) or its thumbnails (type 1). A static launcher turns a
 * comma-separated tag string or a thumbnail string into a list and starts this activity for a
 * result. onCreate checks the extras, then an async task fetches a separate editing id. Only when
 * that succeeds does initViews build the grid, title bar and preview for the chosen type, and
 * thumbnail mode then runs a second task for the image list. Both tasks share one progress dialog,
 * and a login-required failure stores a retry task instead of closing the screen.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.EditIdApi;
import cn.callalin.android.qichetoutiao.lib.api.ThumbnailsApi;
import cn.callalin.android.qichetoutiao.lib.detail.ThumbnailUtil;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ViewFinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EditArticleActivity extends NoSaveStateBaseActivity {
    private GridView gridView;
    private ProgressDialog progressDialog;
    private View addTagsView, titleBarRightView;
    /**
     * Keeps the id passed in the intent, since initViews overwrites articleId with the fetched
     * editing id.
     */
    private long savedArticleId;
    private LocalBroadcastManager broadcastManager;

    /**
     * 1 for thumbnails, 2 for tags; onCreate closes the screen for any other value.
     */
    int type;
    /**
     * editList is the list from the intent and data backs the grid. In tag mode data starts as a
     * copy of editList. In thumbnail mode data holds the fetched images and editList is the
     * selection checked against them.
     */
    ArrayList<String> data, editList;
    GridItemAdapter adapter;
    long articleId;
    private ArticleListEntity article;

    private int width, height;

    BroadcastReceiver receiver = new LoginReceiver(this);
    /**
     * Set only when a load fails because login is needed; this class only stores it.
     */
    Runnable retryTask;

    /**
     * Tag editing uses type 2, no article and request code 1.
     */
    public static void startTagEdit(String tagList, long articleId) {
        launchEditor(2, articleId, tagList, null);
    }

    private static void launchEditor(int editType, long articleId, String data, ArticleListEntity article) {
        launchEditorForResult(editType, articleId, data, article, 1);
    }

    /**
     * Does nothing when StringUtils.isEmpty reports the string empty. Tags are split on commas, so
     * "a,b" gives [a, b], while a string of only commas such as ",," splits to an empty array and
     * shows the no-tag toast instead of launching. The result is delivered to whatever activity
     * CallalinConfig reports as current, under the given request code.
     */
    private static void launchEditorForResult(int editType, long articleId, String data, ArticleListEntity article, int requestCode) {
        if (!StringUtils.isEmpty(data)) {
            ArrayList<String> list = new ArrayList<>();
            if (editType == 1) { // thumbnails
                // A null or empty result from ThumbnailUtil.parseImages aborts with a toast and no
                // launch.
                String[] thumbnails = ThumbnailUtil.parseImages(data);
                if (thumbnails != null && 0 < thumbnails.length) {
                    for (String thumbnail : thumbnails) {
                        list.add(thumbnail);
                    }
                } else {
                    ToastUtils.showToast("这篇文章没有缩略图");
                    return;
                }
            } else { // tags
                String[] tags = data.split(",");
                if (tags != null && 0 < tags.length) {
                    for (String tag : tags) {
                        list.add(tag);
                    }
                } else {
                    ToastUtils.showToast("这篇文章没有tag");
                    return;
                }
            }
            Intent intent = new Intent(CallalinConfig.getContext(), EditArticleActivity.class);
            intent.putExtra("__toutiao_key_edit_list", list);
            intent.putExtra("__toutiao_key_edit_type", editType);
            intent.putExtra("__toutiao_key_article_id", articleId);
            if (article != null) {
                // Attached only when given, and onCreate rejects type 1 without it.
                intent.putExtra("__toutiao_key_article", (Serializable) article);
            }
            CallalinConfig.getCurrentActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checks below may close the screen before any view or receiver is set up, so
        // onDestroy has to cope with broadcastManager still being null.
        type = getIntent().getIntExtra("__toutiao_key_edit_type", -1);
        editList = getIntent().getStringArrayListExtra("__toutiao_key_edit_list");
        if (type == 2 || type == 1) {
            if (CollectionUtils.isEmpty(editList)) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        article = (ArticleListEntity) getIntent().getSerializableExtra("__toutiao_key_article");
        if (type == 1 && article == null) { // the thumbnail preview needs the article
            finish();
            return;
        }
        // A missing id reads as -1, and any negative id closes the screen.
        articleId = getIntent().getLongExtra("__toutiao_key_article_id", -1);
        if (articleId < 0) {
            finish();
            return;
        }
        savedArticleId = articleId;
        registerLoginReceiver();
        // Views are built only after this task succeeds; until then the activity has no content
        // view.
        ApiExecutor.execute(new ArticleIdLoadTask(this, articleId));
    }

    private void hideIdProgress() {
        dismiss();
    }

    private void showIdProgress() {
        showProgress("正在获取采编系统id...");
    }

    /**
     * With retry true (the API reported that login is needed), the screen stays open and a
     * RetryLoadTask is stored. Otherwise the screen closes and shows the error message, with an
     * empty message part when there is no exception.
     */
    private void onLoadResult(boolean retry, Exception exception) {
        if (retry) {
            retryTask = new RetryLoadTask(EditArticleActivity.this);
        } else {
            finish();
            ToastUtils.showToast("获取数据失败:\n" + (exception != null ? exception.getMessage() : "") + "\n如果没有权限，请找王明开启权限~\n\n如果哪里不好用，请找李华");
        }
    }

    /**
     * Receives the fetched editing id and stores it in articleId, which the submit listener and
     * the thumbnail request then use. Both setup methods are called, but each checks type, so only
     * one of them acts.
     */
    private void initViews(long articleId) {
        this.articleId = articleId;
        setContentView(R.layout.toutiao__activity_edit);
        gridView = (GridView) findViewById(R.id.toutiao__edit);
        addTagsView = findViewById(R.id.click_to_add_tags);
        data = new ArrayList<>();
        titleBarRightView = findViewById(R.id.title_bar_right);
        findViewById(R.id.title_bar_left).setOnClickListener(new BackClickListener(this));
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        if (type == 1) {
            title.setText("编辑文章缩略图");
        } else {
            title.setText("编辑文章tag标签");
        }
        titleBarRightView.setOnClickListener(new SubmitClickListener(this, articleId));
        setupTagMode();
        setupThumbnailMode();
    }

    private void computeThumbnailSize() {
        int screenWidth = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
        int listPadding = CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding);
        int imagePadding = CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between);
        // Fits three images in a row after both list paddings and two gaps. Example: screen 1080,
        // list padding 30 and gap 15 give (1080 - 60 - 30) / 3 = 330, and height is (int)(330 *
        // 0.6514) = 214.
        width = (screenWidth - listPadding * 2 - imagePadding * 2) / 3;
        height = (int) (width * 0.6514);
    }

    private void setupThumbnailMode() {
        if (type == 1) {
            computeThumbnailSize();
            // Collapses the add-tag control to one pixel and hides it, since thumbnail mode has no
            // tag entry.
            addTagsView.getLayoutParams().height = 1;
            addTagsView.setVisibility(View.INVISIBLE);
            // Requests thumbnails for the fetched editing id, not the id from the intent.
            ApiExecutor.execute(new ThumbnailsLoadTask(this, articleId));
        }
    }

    private void showThumbnailProgress() {
        showProgress("正在获取文章缩略图...");
    }

    private void hideThumbnailProgress() {
        dismiss();
    }

    private void onImagesLoaded(List<String> thumbnails) {
        // The fetched list replaces data entirely. An empty or null result closes the screen with
        // a toast instead of showing an empty grid.
        if (!CollectionUtils.isEmpty(thumbnails)) {
            data.clear();
            data.addAll(thumbnails);
            adapter = new GridItemAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ThumbnailItemClickListener(this));

            showPreview();
        } else {
            finish();
            ToastUtils.showToast("缩略图为空~");
        }
    }

    /**
     * Writes editList as JSON into the article's thumbnails, then renders that single article
     * through ArticleListAdapter into the preview container. Clearing the container first keeps
     * repeated calls from stacking previews. The article object itself is changed.
     */
    final void showPreview() {
        FrameLayout preView = (FrameLayout) findViewById(R.id.pre_view_container);
        preView.removeAllViews();
        List<ArticleListEntity> articles = new ArrayList<>();
        article.setThumbnails(buildThumbnailsJson());
        articles.add(article);
        ArticleListAdapter listAdapter = new ArticleListAdapter(articles, false, null);
        View v = listAdapter.getView(0, null, preView);
        preView.addView(v);
    }

    /**
     * Keeps editList order, so [a, b] becomes ["a","b"].
     */
    private String buildThumbnailsJson() {
        JSONArray jsonArray = new JSONArray();
        for (String item : editList) {
            jsonArray.put(item);
        }
        return jsonArray.toString();
    }

    /**
     * A failure not caused by login leaves retryTask unchanged.
     */
    private void setRetryOnFailure(boolean retry) {
        if (retry) {
            retryTask = new RetryThumbnailsTask(this);
        }
    }

    private void setupTagMode() {
        if (type == 2) {
            addTagsView.setVisibility(View.VISIBLE);
            // data is a copy, so grid edits change data and leave editList holding the original
            // tags.
            data.addAll(editList);
            adapter = new GridItemAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new TagItemClickListener(this));

            addTagsView.setOnClickListener(new ShowAddTagDialogListener(this));

            refreshTagViews();
        }
    }

    /**
     * The entered text is handled by AddTagListener; nothing here checks the length named in the
     * title.
     */
    final void showAddTagDialog() {
        final EditText tagEdit = new EditText(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(tagEdit)
                .setTitle("添加tag，不超过5个字")
                .setPositiveButton("确定添加", new AddTagListener(this, tagEdit))
                .setNegativeButton("取消", new CancelAddTagListener(this))
                .setCancelable(true)
                .create();
        dialog.show();
    }

    /**
     * Shows at most the first four tags, so six tags in data give four views. Clearing first lets
     * it be called again after each change.
     */
    final void refreshTagViews() {
        RowLayout detailsTags = (RowLayout) findViewById(R.id.pre_details_tags);
        detailsTags.setVisibility(View.VISIBLE);
        detailsTags.removeAllViews();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (count < 4) {
                detailsTags.addView(createTagView(data.get(i)));
                count++;
            } else break;
        }
    }

    private View createTagView(String text) {
        TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.toutiao__item_tags, null);
        // The concatenation turns a null tag into the text "null" rather than failing.
        tagView.setText("" + text);
        tagView.setOnClickListener(new TagClickListener(this, text));

        return tagView;
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens only on the local broadcast manager, and only for the SSO login success action.
        intentFilter.addAction("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is null when onCreate returned before registering, and then
        // unregistering is skipped.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        broadcastManager = null;
        dismiss();
        progressDialog = null;
    }

    @Override
    public String getStatName() {
        // Any type other than 2 reports the thumbnail name.
        return type == 2 ? "编辑--修改tag标签" : "编辑--修改缩略图";
    }

    /**
     * One dialog serves both loads. It is created on first use as indeterminate and cancelable,
     * then reused with the new message and shown again if hidden.
     */
    @SuppressWarnings("deprecation")
    void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "" + text, true, true);
        }
        progressDialog.setMessage("" + text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created. The dialog object is kept so showProgress can
     * reuse it.
     */
    void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Backed by the activity's data list, with item ids equal to positions; getView picks the tag
     * or the thumbnail cell by type.
     */
    class GridItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return type == 2 ?
                    createTagItemView(position, convertView, parent) :
                    (type == 1 ?
                            createThumbnailItemView(position, convertView, parent) :
                            null);
        }

        private View createTagItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.toutiao__item_edit_tags, null);
            }
            TextView text = (TextView) ViewFinder.find(convertView, R.id.grid_item_channel_name);
            View del = ViewFinder.find(convertView, R.id.grid_item_channel_del);
            text.setText(data.get(position));
            del.setOnClickListener(new DeleteTagClickListener(this, position));
            // Highlights the first four tags, the same ones refreshTagViews shows in the preview.
            text.setSelected(position < 4);

            return convertView;
        }

        private View createThumbnailItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.toutiao__item_edit_thumbnail, null);
            }
            ImageView image = (ImageView) ViewFinder.find(convertView, R.id.grid_item_channel_name);
            // Resets to the default image first, so a recycled cell does not keep showing the
            // previous URL's image while the new one loads.
            image.setImageResource(R.drawable.toutiao__default_image);
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = height;

            ImageView del = (ImageView) ViewFinder.find(convertView, R.id.grid_item_channel_del);
            String imageUrl = data.get(position);
            ImageUtils.getImageLoader().displayImage(imageUrl, image);
            // The check mark shows whether the URL is in editList, the current selection, not
            // whether it is in data.
            if (editList.contains(imageUrl)) {
                del.setImageResource(R.drawable.toutiao__edit_img_check);
            } else {
                del.setImageResource(R.drawable.toutiao__edit_img_not_check);
            }

            return convertView;
        }
    }

    /**
     * Reaches the activity through ApiContext's get(), showing the thumbnail progress on start and
     * hiding it on finish.
     */
    static class ThumbnailsLoadTask extends ApiContext<EditArticleActivity, List<String>> {

        long articleId;
        ThumbnailsApi thumbnailsApi;

        public ThumbnailsLoadTask(EditArticleActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        @Override
        public List<String> request() throws Exception {
            thumbnailsApi = new ThumbnailsApi();
            return thumbnailsApi.getThumbnails(articleId);
        }

        @Override
        public void onApiSuccess(List<String> imageUrls) {
            get().onImagesLoaded(imageUrls);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // thumbnailsApi stays null if request never ran. Retry is armed only when the API
            // flags that login is needed.
            if (null != thumbnailsApi) get().setRetryOnFailure(thumbnailsApi.needLogin);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showThumbnailProgress();
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().hideThumbnailProgress();
        }
    }

    /**
     * Uses the raw ApiContext type, so the activity from get() and the Long result are cast by
     * hand.
     */
    static class ArticleIdLoadTask extends ApiContext {

        long articleId;
        EditIdApi articleIdApi;

        @Override
        public void onApiSuccess(Object result) {
            onArticleIdFetched((Long) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchArticleId();
        }

        public ArticleIdLoadTask(EditArticleActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        public Long fetchArticleId() throws Exception {
            articleIdApi = new EditIdApi();
            return articleIdApi.getEditId(articleId);
        }

        /**
         * The Long is unboxed into initViews(long), which replaces articleId with this editing id.
         */
        public void onArticleIdFetched(Long id) {
            EditArticleActivity activity = (EditArticleActivity) get();
            activity.initViews(id);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            EditArticleActivity activity = (EditArticleActivity) get();
            activity.showIdProgress();
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            EditArticleActivity activity = (EditArticleActivity) get();
            activity.hideIdProgress();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            EditArticleActivity activity = (EditArticleActivity) get();
            // The API's needLogin flag decides between storing a retry and closing the screen.
            activity.onLoadResult(articleIdApi.needLogin, exception);
        }
    }
}
