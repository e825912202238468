/*
 * Shows the car series that share one configuration highlight, which is passed in as
 * highlightResultEntity. A header shows the highlight icon, its name and the percentage of
 * same-class cars it leads, and an intent flag can hide it. The list comes from a
 * configHotCarEntities extra, or, when that extra is absent, from
 * PropertyGetHasHighlightsSerialsApi queried with the highlight's two category ids. Loading, error
 * and empty panels are switched through Utils, a tap on the error panel retries, and tapping a row
 * opens that series' main page.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PropertyGetHasHighlightsSerialsApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.ConfigHotCarEntity;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.adapter.ConfigHotCarAdapter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 有这种配置的车型
 */
public class HasConfigHotCarActivity extends BaseCustomActionBarFragmentActivity {

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private ListViewSimple lvConfigHotCarList;
    ConfigHotCarAdapter configHotCarAdapter;
    HighlightResultEntity highlightResultEntity;

    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvInfo;
    private LinearLayout llConfigTitle;

    private List<ConfigHotCarEntity> configHotCarEntities;
    private boolean hideConfigTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_configuration_hot_car_list);
        initViewsMain();
    }

    void initViewsMain() {
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        lvConfigHotCarList = (ListViewSimple) findViewById(R.id.lvConfigHotCarList);
        llConfigTitle = (LinearLayout) findViewById(R.id.llConfigTitle);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Both the extras bundle and the highlight entity must be present; setTitle and initViews
        // read the entity without further checks.
        highlightResultEntity = (HighlightResultEntity) getIntent().getExtras().get("highlightResultEntity");
        configHotCarEntities = (List<ConfigHotCarEntity>) getIntent().getSerializableExtra("configHotCarEntities");

        setTitle(highlightResultEntity.getAliases());
        lvConfigHotCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConfigHotCarEntity configHotCarEntity = configHotCarAdapter.getItem(position);
                SerialMainActivity.launch(HasConfigHotCarActivity.this, configHotCarEntity.getSerialId());
            }
        });
        initViews();
        // A preloaded list is shown directly, with no paging data and no request; otherwise the
        // loading panel appears before the request starts.
        if (configHotCarEntities == null) {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            loadData();
        } else {
            loadDataUi(null, configHotCarEntities);
        }

    }

    private void initViews(){
        // Defaults to false, so the header stays visible unless the caller asks otherwise.
        hideConfigTitle = getIntent().getBooleanExtra("hideConfigTitle", false);
        if(hideConfigTitle){
            llConfigTitle.setVisibility(View.GONE);
        }

        if(highlightResultEntity != null){
            Drawable defaultBitmap = getResources().getDrawable(R.drawable.bj__ic_high_light_0);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // The default highlight drawable covers both an empty icon URL and the time while
            // loading; images are also cached on disk.
            builder.cacheOnDisk(true).showImageForEmptyUri(defaultBitmap).showImageOnLoading(defaultBitmap);
            DisplayImageOptions options = builder.build();
            ImageUtils.getImageLoader().displayImage(highlightResultEntity.getIcon(), ivLogo, options);
        }
        tvTitle.setText(highlightResultEntity.getAliases());
        // Puts the percentage in red between two dark text parts, so a percentage of 85 shows as a
        // red 85%.
        tvInfo.setText(Html.fromHtml("<font color=\"#202020\">领先同级</font>" + "<font color=\"#FF4649\">" + highlightResultEntity.getPercentage() +
                        "%</font>" + "<font color=\"#202020\">的车型</font>"));
    }


    void loadData() {
        ApiExecutor.execute(new McbdBaseApiContext<HasConfigHotCarActivity, PageModel<ConfigHotCarEntity>>(this) {
            @Override
            public PageModel<ConfigHotCarEntity> request() throws Exception {
                PropertyGetHasHighlightsSerialsApi propertyGetHasHighlightsSerialsApi = new PropertyGetHasHighlightsSerialsApi();
                // The query is keyed only by the highlight's first and second category ids.
                propertyGetHasHighlightsSerialsApi.setFirstCategoryId(highlightResultEntity.getFirstCategoryId());
                propertyGetHasHighlightsSerialsApi.setSecondCategoryId(highlightResultEntity.getSecondCategoryId());
                return propertyGetHasHighlightsSerialsApi.request();
            }

            @Override
            public void onApiSuccess(PageModel<ConfigHotCarEntity> configHotCarEntityPageModel) {
                loadDataUi(configHotCarEntityPageModel.getPaging(), configHotCarEntityPageModel.getData());
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorUi(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                // Server failures and network errors lead to the same retry panel.
                netErrorUi(message);
            }
        });

    }

    void loadDataUi(Paging paging, List<ConfigHotCarEntity> data) {
        // Skipped once the activity is finishing, so late callbacks do not touch its views.
        if (!isFinishing()) {
            // All panels are cleared first. A null or empty list then switches to the no-data
            // panel and leaves any existing adapter as it was.
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            if (data == null || data.size() == 0) {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                return;
            }
            // The adapter is created and attached only on the first non-empty load, and the list
            // is then marked as having no more pages. Later loads replace the adapter's data and
            // refresh it.
            if (configHotCarAdapter == null) {
                configHotCarAdapter = new ConfigHotCarAdapter(this);
                configHotCarAdapter.setData(data);
                lvConfigHotCarList.setAdapter(configHotCarAdapter);
                lvConfigHotCarList.noMore();
            } else {
                configHotCarAdapter.setData(data);
                configHotCarAdapter.notifyDataSetChanged();
            }
        }
    }

    void netErrorUi(String message) {
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns to the loading panel and repeats the same request.
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    @Override
    public String getStatName() {
        return "有此配置的热门车";
    }
}
