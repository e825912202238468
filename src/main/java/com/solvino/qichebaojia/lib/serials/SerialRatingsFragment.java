/*
 * Shows a car series' reputation screen as two child tabs, a rating page and a report page, both
 * fed by one reputation API call. newInstance stores the series id and the electric flag in
 * arguments. afterViews reads them back and wires the tab buttons, then onActivityCreated starts
 * loadData. loadDataUi stores the result in resultEntity and opens the first tab that has data, or
 * shows the no-data state. showFragment1 and showFragment2 create each child once, with arguments
 * taken from resultEntity, and afterwards only toggle visibility; the static helpers turn a JSON
 * reputation record into ordered ReputationScoreItem lists, dropping the fuel or electricity entry
 * depending on the electric flag.
 */
package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarSerialReputationReputationApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationReportEntity;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationScoreEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.chexingku.model.ReputationScoreItem;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型口碑
 */
public class SerialRatingsFragment extends BaseLoadDataTabFragment {
    /**
     * Root view inflated in onCreateView; initViews looks up every widget from it, so it must be
     * set first.
     */
    private View contentView;
    /**
     * Last loaded result; it is null until loadDataUi runs, and both showFragment methods
     * dereference it, so tabs must only be shown after a load.
     */
    private CarSerialReputationResultEntity resultEntity;

    /**
     * Read from arguments in afterViews, which runs before onActivityCreated calls loadData, so
     * the request gets the argument value.
     */
    private int serialId;
    private boolean isElectric;

    // My UI Elements ==========================================

    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;
    private LinearLayout llMainContent;

    private TabButtonIndicator tabButtonIndicator;
    /**
     * Child fragments cached after first creation; hideFragments also recovers them by the tags
     * "wydp" and "kbbg" when these fields are null.
     */
    private Fragment wydpFragment;
    private Fragment kbbgFragment;

    // Common Methods ==========================================

    public static SerialRatingsFragment newInstance(int serialId,
                                                    boolean isElectric) {
        // The argument keys written here are the ones afterViews reads back.
        SerialRatingsFragment fragment = new SerialRatingsFragment();
        fragment.setTitle("口碑");
        Bundle data = new Bundle();
        data.putInt("serialId", serialId);
        data.putBoolean("isElectric", isElectric);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mcbd__serial_post_ratings, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem postMI = menu.findItem(R.id.post_ratings);
        // The post-ratings item is inflated but kept hidden; the null check covers a menu that
        // lacks the item.
        if (postMI != null) postMI.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the post-ratings item is consumed here with no further action, so it never
        // reaches the parent handler.
        if (item.getItemId() == R.id.post_ratings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; contentView is stored before
        // initCommonUi and initViews use it.
        contentView = inflater.inflate(R.layout.bj__cxk_cx_kou_bei, container, false);
        initCommonUi(contentView);
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    // My Methods ==========================================

    private void initViews() {
        this.llMsgLoading = ((LinearLayout) this.contentView.findViewById(R.id.llMsgLoading));
        this.llMsgNetError = ((LinearLayout) this.contentView.findViewById(R.id.llMsgNetError));
        this.llMsgNoData = ((LinearLayout) this.contentView.findViewById(R.id.llMsgNoData));
        this.llMainContent = ((LinearLayout) this.contentView.findViewById(R.id.llMainContent));
        this.tabButtonIndicator = (((TabButtonIndicator) this.contentView.findViewById(R.id.tabButtonIndicator)));
    }


    void afterViews() {
        this.serialId = this.getArguments().getInt("serialId");
        this.isElectric = this.getArguments().getBoolean("isElectric");

        this.tabButtonIndicator
                .setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
                    @Override
                    public void onTabClick(int position, String contentDesc) {
                        // Position 0 maps to the rating page and position 1 to the report page;
                        // any other position is ignored.
                        if (position == 0) {
                            showFragment1();
                        } else if (position == 1) {
                            showFragment2();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load only after onViewCreated has run afterViews, so serialId has already
        // been read.
        this.loadData();
    }

    /**
     * Precondition: resultEntity must be set. The comment score goes into the child's arguments
     * only when it is non-null, so the child may find no "commentScore" key; the car list is
     * always added.
     */
    final void showFragment1() {
        CarSerialReputationScoreEntity scoreEntity = this.resultEntity.getCommentScore();

        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        // Hiding first also restores the cached references by tag, so a child restored by the
        // manager is shown rather than added a second time.
        this.hideFragments(ft);
        if (this.wydpFragment == null) {
            this.wydpFragment = new KouBeiWydpFragment();
            Bundle data = new Bundle();
            data.putInt("serialId", this.serialId);
            if (scoreEntity != null) {
                data.putSerializable(
                        "commentScore",
                        scoreEntity);
            }
            data.putSerializable("carList", this.resultEntity.getCarList());
            this.wydpFragment.setArguments(data);

            ft.add(R.id.contentLayout, wydpFragment, "wydp");
        } else {
            ft.show(wydpFragment);
        }
        // Allowing state loss lets the switch run when the result arrives after the activity saved
        // its state, at the cost of the transaction possibly not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same flow as showFragment1 for the report tab; the report is optional in the arguments,
     * while isElectric is always passed.
     */
    final void showFragment2() {
        CarSerialReputationReportEntity reportEntity = this.resultEntity.getReport();

        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        this.hideFragments(ft);
        if (this.kbbgFragment == null) {
            this.kbbgFragment = new KouBeiKbbgFragment();
            Bundle data = new Bundle();
            data.putInt("serialId", this.serialId);
            if (reportEntity != null) {
                data.putSerializable("report", reportEntity);
            }
            data.putBoolean("isElectric", this.isElectric);
            this.kbbgFragment.setArguments(data);

            ft.add(R.id.contentLayout, kbbgFragment, "kbbg");
        } else {
            ft.show(kbbgFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Only adds hide operations to the given transaction; nothing is committed here.
     */
    private void hideFragments(FragmentTransaction ft) {
        // After recreation these fields start null while the child manager may still hold the
        // tagged fragments, so they are looked up before hiding.
        if (this.wydpFragment == null) this.wydpFragment = this.getChildFragmentManager().findFragmentByTag("wydp");
        if (this.kbbgFragment == null) this.kbbgFragment = this.getChildFragmentManager().findFragmentByTag("kbbg");
        if (this.wydpFragment != null) ft.hide(wydpFragment);
        if (this.kbbgFragment != null) ft.hide(kbbgFragment);
    }

    void loadData() {
        // Clearing first means repeated calls keep a single pending reputation request.
        this.clearApiRequest();
        CarSerialReputationReputationApi reputationApi = new CarSerialReputationReputationApi();
        reputationApi.setSerialId(this.serialId);
        this.addApiRequest(reputationApi);
        this.loadDataBackground();
    }

    /**
     * Builds a fresh list on each call, so callers may set scores or content on its items without
     * affecting other callers; list order is the display order, with impressions first and summary
     * last.
     */
    public static List<ReputationScoreItem> listCommentItemKbbg() {
        List<ReputationScoreItem> list = new ArrayList<ReputationScoreItem>();
        list.add(new ReputationScoreItem("网友印象", "userImpressions"));

        list.add(new ReputationScoreItem("优点", "advantage"));
        list.add(new ReputationScoreItem("缺点", "shortcomings"));
        list.add(new ReputationScoreItem("空间", "space"));
        list.add(new ReputationScoreItem("动力", "power"));
        list.add(new ReputationScoreItem("操控", "manipulate"));
        list.add(new ReputationScoreItem("油耗", "fuel"));
        list.add(new ReputationScoreItem("耗电量", "electricity"));
        list.add(new ReputationScoreItem("舒适", "comfort"));

        list.add(new ReputationScoreItem("外观", "appearance"));
        list.add(new ReputationScoreItem("内饰", "interior"));
        list.add(new ReputationScoreItem("性价比", "costPerformance"));

        list.add(new ReputationScoreItem("总结", "summary"));
        return list;
    }

    /**
     * Same items and order as listCommentItemKbbg, minus the impressions and summary entries.
     */
    public static List<ReputationScoreItem> listCommentItemDetail() {
        List<ReputationScoreItem> list = new ArrayList<ReputationScoreItem>();
        list.add(new ReputationScoreItem("优点", "advantage"));
        list.add(new ReputationScoreItem("缺点", "shortcomings"));
        list.add(new ReputationScoreItem("空间", "space"));
        list.add(new ReputationScoreItem("动力", "power"));
        list.add(new ReputationScoreItem("操控", "manipulate"));
        list.add(new ReputationScoreItem("油耗", "fuel"));
        list.add(new ReputationScoreItem("耗电量", "electricity"));
        list.add(new ReputationScoreItem("舒适", "comfort"));
        list.add(new ReputationScoreItem("外观", "appearance"));
        list.add(new ReputationScoreItem("内饰", "interior"));
        list.add(new ReputationScoreItem("性价比", "costPerformance"));
        return list;
    }

    public static List<ReputationScoreItem> formatReputationScoreData(
            JSONObject data) {
        // A missing "isElectric" field reads as false, so the record is then treated as
        // non-electric.
        boolean isElectric = data.getBooleanValue("isElectric");

        List<ReputationScoreItem> commentItemList = SerialRatingsFragment
                .listCommentItemKbbg();

        List<ReputationScoreItem> filteredItemList = new ArrayList<ReputationScoreItem>();

        for (int i = 0; i < commentItemList.size(); i++) {
            ReputationScoreItem commentItem = commentItemList.get(i);

            String key = commentItem.getKey();
            // 油耗-对纯电动车隐藏
            if ("fuel".equalsIgnoreCase(key) && isElectric) continue;
            // 耗电量-对非纯电动车隐藏
            if ("electricity".equalsIgnoreCase(key) && !isElectric) continue;

            // Each score is read from the key plus "Score", so "space" reads "spaceScore"; items
            // without that field are left out of the result.
            Float score = data.getFloat(key + "Score");
            if (score != null) {
                // Going through String.valueOf rounds the printed value. For example, 2.35f prints
                // as "2.35" and rounds HALF_UP to 2.4, whereas the float's exact binary value is
                // slightly below 2.35 and would round to 2.3.
                double scoreCtx = new BigDecimal(String.valueOf(score))
                        .setScale(1, RoundingMode.HALF_UP).doubleValue();
                commentItem.setScore(scoreCtx);
                filteredItemList.add(commentItem);
            }
        }

        return filteredItemList;
    }

    public static List<ReputationScoreItem> formatReputationContentData(
            JSONObject data, List<ReputationScoreItem> commentItemList) {
        // Passing null makes the three-argument version take the electric flag from the JSON's
        // "isElectric" field.
        return formatReputationContentData(null, data, commentItemList);
    }

    /**
     * Sets content on the supplied items themselves and returns the kept ones in input order; a
     * non-null isElectric_in overrides the flag in data.
     */
    public static List<ReputationScoreItem> formatReputationContentData(
            Boolean isElectric_in, JSONObject data,
            List<ReputationScoreItem> commentItemList) {
        boolean isElectric;
        if (isElectric_in != null) {
            isElectric = isElectric_in.booleanValue();
        } else {
            isElectric = data.getBooleanValue("isElectric");
        }

        List<ReputationScoreItem> filteredItemList = new ArrayList<ReputationScoreItem>();
        for (int i = 0; i < commentItemList.size(); i++) {
            ReputationScoreItem commentItem = commentItemList.get(i);

            String key = commentItem.getKey();
            // 油耗-对纯电动车隐藏
            if ("fuel".equalsIgnoreCase(key) && isElectric) continue;
            // 耗电量-对非纯电动车隐藏
            if ("electricity".equalsIgnoreCase(key) && !isElectric) continue;

            // Text is read under the bare key, such as "advantage". Missing or empty text becomes
            // "无", so every kept item has content, unlike the score version, which drops items.
            String content = data.getString(key);
            if (!Utils.isNullOrEmpty(content)) {
                commentItem.setContent(content);
            } else {
                commentItem.setContent("无");
            }
            filteredItemList.add(commentItem);
        }
        return filteredItemList;
    }

    // Abstract Methods ==========================================

    @Override
    public void loadDataUi(Paging paging, Object entity) {
        // The result can arrive after the screen is gone; view updates are then skipped.
        if (this.getActivity() == null || this.getActivity().isFinishing())
            return;

        // The entity is cast without a check, so the queued request must yield a
        // CarSerialReputationResultEntity.
        resultEntity = (CarSerialReputationResultEntity) entity;
        CarSerialReputationScoreEntity scoreEntity = this.resultEntity
                .getCommentScore();
        CarSerialReputationReportEntity reportEntity = this.resultEntity
                .getReport();
        // The rating tab counts as having data only with a composite score above zero. A score
        // entity with composite score 0 falls through to the report tab if a report exists, and
        // otherwise to the no-data state.
        boolean hasFragment1 = scoreEntity != null
                && scoreEntity.getCompositScore() > 0;
        boolean hasFragment2 = reportEntity != null;

        Utils.clearState(this.llMsgLoading, this.llMsgNetError,
                this.llMsgNoData);

        if (hasFragment1) {
            this.llMainContent.setVisibility(View.VISIBLE);

            // The indicator is selected to match the child about to be shown, keeping the tab
            // highlight and the content in step.
            this.tabButtonIndicator.selectTabButton(0);
            this.showFragment1();
        } else if (hasFragment2) {
            this.llMainContent.setVisibility(View.VISIBLE);

            this.tabButtonIndicator.selectTabButton(1);
            this.showFragment2();
        } else {
            this.llMainContent.setVisibility(View.GONE);
            Utils.noDataState(this.llMsgLoading, this.llMsgNetError,
                    this.llMsgNoData);
        }
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {
        // nothing need to do
    }

    @Override
    public void showLoadingContent() {
        // Only the main content block is hidden while loading.
        this.llMainContent.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        this.llMainContent.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "车系口碑";
    }
}
