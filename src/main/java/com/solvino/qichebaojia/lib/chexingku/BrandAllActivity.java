/*
 * Shows every car brand grouped by first letter in a pinned-header list, with a side letter bar
 * that jumps to a group. On creation it reads the caller's origin tag. initViews then shows the
 * loading state and fetches the grouped brands asynchronously. Success goes straight to onDataUi.
 * Every failure callback goes to onLoadFail, which reads a built-in copy from assets on a
 * background thread and hands it to the same onDataUi on the UI thread. onDataUi builds the
 * adapter and replaces the letter bar's default letters with those of the loaded groups.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedBrandApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.adapter.BrandAllAdapter;
import com.solvino.qichebaojia.lib.chexingku.view.LetterIndexBarBrandAll;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌大全
 */
public class BrandAllActivity extends BaseCustomActionBarFragmentActivity {

    public static final String FROM_TOUTIAO = "qichetoutiao";

    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;
    PinnedHeaderListView lvBrandAll;
    BrandAllAdapter adapter;
    private LetterIndexBarBrandAll letterIndexBar;
    private TextView tvLetterShow;
    private TextView tvFixGroup;

    private String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_activity_brand_all);

        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default with the extra's value, which is null when the launching
            // intent has no "from" extra; this value is later handed to the adapter.
            from = intent.getStringExtra("from");
        }

        initViews();
    }

    void initViews() {
        setTitle(R.string.pin_pai_da_quan);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        lvBrandAll = (PinnedHeaderListView) findViewById(R.id.lvBrandAll);
        letterIndexBar = (LetterIndexBarBrandAll) findViewById(R.id.letterIndexBar);
        tvLetterShow = (TextView) findViewById(R.id.tvLetterShow);
        tvFixGroup = (TextView) findViewById(R.id.tvFixGroup);

        // 设置首字母索引
        letterIndexBar.setLetterIdxData(PublicConstant.letterIndexData);
        letterIndexBar.setTextView(tvLetterShow);
        // Maps the touched letter to its group through the adapter's section lookup. A result of
        // -1 means no group starts with that letter, so the list stays where it is. The adapter
        // field is assigned only in onDataUi, so the lookup depends on data having been shown
        // first.
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBarBrandAll.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                Logger.e("outOfRange=>", "s=" + s);
                Logger.e("outOfRange=>", "s.charAt(0)=" + s.charAt(0));
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvBrandAll.setSelection(position * 2);
                }
            }
        });

        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        // The context is bound to this activity. The three failure callbacks all end in the asset
        // fallback, so a failed request leads to the built-in brand data rather than to the error
        // view.
        ApiExecutor.execute(new McbdBaseApiContext<BrandAllActivity, PageModel<BrandLetterGroupEntity>>(this) {

            @Override
            public PageModel<BrandLetterGroupEntity> request() throws Exception {
                return new CarBasicGetGroupedBrandApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<BrandLetterGroupEntity> model) {
                onDataUi(model);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                onLoadFail();
            }

            @Override
            public void onFailLoaded(int msgCode, String msg) {
                super.onFailLoaded(msgCode, msg);
                onLoadFail();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                onLoadFail();
            }
        });
    }

    /**
     * Called on the UI thread for both network and asset data. The state views are cleared first
     * even when model is null; in that case the list gets no adapter and the letter bar is not
     * made visible here.
     */
    final void onDataUi(PageModel<BrandLetterGroupEntity> model) {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (model != null) {
            adapter = new BrandAllAdapter(BrandAllActivity.this, model.getData(), lvBrandAll);
            adapter.setFrom(from);
            lvBrandAll.setAdapter(adapter);
            // Swaps the default letter set for the letters of the groups actually loaded, so each
            // letter on the bar has a matching section.
            letterIndexBar.setLetterIdxData(getLetterIdxData(model.getData()));
            letterIndexBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败的保底显示
     */
    final void onLoadFail() {
        // Reading the assets happens off the UI thread, and the result is posted back because
        // onDataUi touches views.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final PageModel<BrandLetterGroupEntity> model = AssetsUtil
                        .readEntityFromAssets(BrandAllActivity.this, "builtindata/get-grouped-brand", BrandLetterGroupEntity.class);
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDataUi(model);
                    }
                });
            }
        });
    }

    /**
     * Gives one entry per group, in the order the groups arrive, with duplicates kept. Null or
     * empty input gives an empty list. For example, groups A, B and D make the bar show exactly A,
     * B, D.
     */
    private List<String> getLetterIdxData(List<BrandLetterGroupEntity> data) {
        List<String> list;
        if (data == null || data.isEmpty()) {
            list = new ArrayList<String>();
        } else {
            list = new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getFirstLetter());
            }
        }
        return list;
    }

    @Override
    public String getStatName() {
        return "品牌大全";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Image loading pauses while the list scrolls and while it flings. The listener is set
        // again on each resume.
        lvBrandAll.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
    }
}
