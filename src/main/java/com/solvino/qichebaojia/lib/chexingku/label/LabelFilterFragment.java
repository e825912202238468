/*
 * Shows nine label tiles in a grid, fills them from a label API, and on each tap opens
 * XuancheLabelResultActivity with the labels and colours now shown and the index of the tapped
 * tile. The labels and the colour sets load asynchronously and independently. Each call to
 * changeLabels advances changeTimeCount, which selects the next window of nine labels and the next
 * colour set, so both rotate in step. The first colour set is always the local default list, and
 * server sets are appended after it. The inflated layout is cached, so initialisation and loading
 * run once per fragment instance.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarLabelTagCarLabelsApi;
import com.solvino.qichebaojia.lib.api.CarLabelTagCarLabelsColorApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选车
 */
public class LabelFilterFragment extends BaseLoadDataTabFragment {

    /**
     * 标签总数
     */
    public static final int LABEL_COUNT = 9;
    /**
     * 标签选车在Fragment中的位置
     */
    public static  final int TAB_INDEX = 3;

    /**
     * 9个标签的列表
     */
    SparseArray<View> labelViewsList = new SparseArray<>();

    /**
     * 缓存的布局
     */
    private View contentView;

    /**
     * 动画的辅助类
     */
    private LabelFilterAnimationHelper labelFilterAnimationHelper;

    /**
     * 加载中、网络错误、无数据的状态View
     */
    LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
    /**
     * 颜色列表的列表，第一项为默认颜色
     */
    List<List<String>> colorsList;

    /**
     * 接口返回的标签的列表
     */
    List<LabelEntity> labelList;

    /**
     * 默认的9个颜色
     */
    private List<String> defaultColorList;

    /**
     * 当前显示在9个标签上的标签列表
     */
    List<LabelEntity> currentLabelList;

    /**
     * 当前颜色的列表
     */
    List<String> currentColorList;

    /**
     * Shared by all nine tiles. It finds the tapped view's position by identity in labelViewsList
     * and falls back to index 0 if no tile matches.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击某个颜色或者标签
            Intent intent = new Intent(getActivity(), XuancheLabelResultActivity.class);
            getDefaultLabels();
            // The casts hold because init creates both current lists as ArrayList. They carry what
            // refreshUi last painted, not the text read back from the views.
            intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) currentLabelList);
            intent.putStringArrayListExtra("colors", (ArrayList<String>) currentColorList);
            intent.putExtra("isFromLabel", true);
            int index = 0;
            for (int i = 0; i < LABEL_COUNT; i++) {
                // 找到该点击了哪个Tv
                if (labelViewsList.get(i).equals(v)) {
                    index = i;
                    break;
                }
            }
            intent.putExtra("index", index);
            startActivity(intent);
        }
    };
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tvCenter;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;


    /**
     * These base-class hooks stay empty. The loading, error and no-data states are switched on the
     * three message layouts by loadLabels instead.
     */
    @Override
    public void showLoadingContent() {

    }

    @Override
    public void showLoadedContent() {

    }

    @Override
    public void loadDataUi(Paging paging, Object data) {

    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {

    }

    @Override
    public String getStatName() {
        return "标签选车";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and starts loading. Later calls reuse the cached view, so
        // its labels, colours and rotation position survive the view being recreated.
        if (contentView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.bj__xuanche_label, container, false);
            initCommonUi(contentView);
            findViews(contentView);
            init();
        }

        // 防止重复调用布局出现异常,contentView是一个
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        // A cached view may still be attached to the container it was last returned to. Adding it
        // to a new parent without detaching it first would throw IllegalStateException.
        if (viewGroup != null) {
            viewGroup.removeView(contentView);
        }
        return contentView;
    }

    private void init() {
        //这个Point 是指动画图片的中心点
        Point p = new Point(tvCenter.getLeft() + tvCenter.getWidth() / 2, tvCenter.getTop() + tvCenter.getHeight() / 2);
        labelFilterAnimationHelper = new LabelFilterAnimationHelper(DisplayUtils.dip2px(116.0F), p);
        colorsList = new ArrayList<List<String>>();
        labelList = new ArrayList<>();
        defaultColorList = getLabelColors();
        currentLabelList = new ArrayList<>();
        // The defaults must be element 0 of colorsList. Because changeTimeCount starts at 0, the
        // first changeLabels always paints the default colours, even if the colour API has already
        // answered.
        colorsList.add(defaultColorList);
        currentColorList = new ArrayList<>();
        // The defaults are copied rather than shared, because changeLabels clears
        // currentColorList. Sharing would empty the defaults.
        currentColorList.addAll(defaultColorList);
        // Neither request waits for the other. Colour sets that arrive after a rotation are simply
        // picked up by later rotations.
        loadColorList();
        loadLabels();
    }

    private void findViews(View contentView) {
        tv1 = (TextView) contentView.findViewById(R.id.tv1);
        tv2 = (TextView) contentView.findViewById(R.id.tv2);
        tv3 = (TextView) contentView.findViewById(R.id.tv3);
        tvCenter = (TextView) contentView.findViewById(R.id.tvCenter);
        tv5 = (TextView) contentView.findViewById(R.id.tv5);
        tv6 = (TextView) contentView.findViewById(R.id.tv6);
        tv7 = (TextView) contentView.findViewById(R.id.tv7);
        tv8 = (TextView) contentView.findViewById(R.id.tv8);
        tv9 = (TextView) contentView.findViewById(R.id.tv9);
        // The SparseArray keys 0 to 8 match the tile order and are the index sent to the result
        // screen. tvCenter is key 3, the same value as TAB_INDEX.
        labelViewsList.append(0, tv1);
        labelViewsList.append(1, tv2);
        labelViewsList.append(2, tv3);
        labelViewsList.append(3, tvCenter);
        labelViewsList.append(4, tv5);
        labelViewsList.append(5, tv6);
        labelViewsList.append(6, tv7);
        labelViewsList.append(7, tv8);
        labelViewsList.append(8, tv9);

        for (int i = 0; i < LABEL_COUNT; i++) {
            View textView = labelViewsList.get(i);
            if (textView != null) {
                textView.setOnClickListener(clickListener);
            }
        }

        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
    }

    /**
     * 获取tv上的标签，转化为LabelEntity的列表
     */
    final List<LabelEntity> getDefaultLabels() {
        List<LabelEntity> labelEntityList = new ArrayList<>();
        View v = null;
        for (int i = 0; i < LABEL_COUNT; i++) {
            v = labelViewsList.get(i);
            if (v != null) {
                labelEntityList.add(getLabelEntityFromTv((TextView) v));
            }
        }
        return labelEntityList;
    }

    private int changeTimeCount = 0;

    /**
     * 从接口返回的列表中获取标签，并根据changeTimeCount决定位置
     */
    private List<LabelEntity> getChangeLabels() {
        List<LabelEntity> entityList = new ArrayList<>();
        // This works through labelList in windows of nine and wraps with the modulus. For example,
        // with 20 labels and changeTimeCount 2, the indexes run 18 to 26, giving items 18, 19,
        // then 0 to 6. If the list has fewer than nine labels, some repeat. labelList must not be
        // empty, because its size is the divisor.
        int index = LABEL_COUNT * changeTimeCount;
        int size = labelList.size();
        for (int i = 0; i < LABEL_COUNT; i++) {
            entityList.add(labelList.get(index % size));
            index++;
        }
        return entityList;

    }

    /**
     * 从接口返回的列表中获取颜色，并根据changeTimeCount决定位置
     */
    private List<String> getChangeColors() {
        // The colour sets cycle one per rotation. With the default set plus two server sets,
        // rotations 0, 1, 2 and 3 use sets 0, 1, 2 and 0.
        return colorsList.get(changeTimeCount % colorsList.size());
    }

    final void changeLabels() {
        List<LabelEntity> tempLabelList = getChangeLabels();
        List<String> tempColorList = getChangeColors();
        // The current lists are refilled in place rather than replaced. The counter moves only
        // after both selections are made, so the next call picks the next window and set.
        currentLabelList.clear();
        currentLabelList.addAll(tempLabelList);
        currentColorList.clear();
        currentColorList.addAll(tempColorList);
        changeTimeCount++;
        refreshUi(tempLabelList, tempColorList);
    }

    private void refreshUi(List<LabelEntity> tempLabelList, List<String> tempColorList) {
        // A colour set whose length is not nine leaves the tiles as they were, although
        // currentLabelList and currentColorList have already been updated by changeLabels.
        if (tempLabelList == null || tempColorList == null || tempLabelList.size() != LABEL_COUNT
                || tempColorList.size() != LABEL_COUNT) {
            return;
        }
        TextView tv = null;
        for (int i = 0; i < LABEL_COUNT; i++) {
            tv = (TextView) labelViewsList.get(i);
            if (tv != null) {
                tv.setText(tempLabelList.get(i).getName());
                // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on any other string, including a bad one from the
                // colour API.
                tv.setBackgroundColor(Color.parseColor(tempColorList.get(i)));
            }
        }
    }

    /**
     * 通过TV获取LabelEntity
     */
    private LabelEntity getLabelEntityFromTv(TextView tv) {
        LabelEntity labelEntity = new LabelEntity();
        labelEntity.setId((String) tv.getTag());
        labelEntity.setName(tv.getText().toString());
        return labelEntity;
    }

    /**
     * 获取默认的颜色
     */
    private List<String> getLabelColors() {
        List<String> colors = new ArrayList<>();
        colors.add("#66fe664e");
        colors.add("#66b9c056");
        colors.add("#6635d28f");
        colors.add("#66699af6");
        colors.add("#66f36f9e");
        colors.add("#66f8d448");
        colors.add("#6676cf4f");
        colors.add("#669984eb");
        colors.add("#6629c0df");
        return colors;
    }

    /**
     * 加载标签
     */
    final void loadLabels() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<LabelFilterFragment, PageModel<LabelEntity>>(LabelFilterFragment.this) {
            @Override
            public PageModel<LabelEntity> request() throws Exception {
                return new CarLabelTagCarLabelsApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<LabelEntity> data) {
                // A null page or an empty data list shows the no-data layout and leaves the tiles
                // untouched. Only a non-empty list reaches changeLabels, which meets
                // getChangeLabels' non-empty rule.
                if (data == null || CollectionUtils.isEmpty(data.getData())) {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                } else {
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    // Labels are appended, not replacing anything. The first rotation then shows
                    // labels 0 to 8 with the default colours.
                    labelList.addAll(data.getData());
                    changeLabels();
                }
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // Both the network-error and the failed-status paths show the error layout with a
                // retry that re-runs the whole request.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLabels();
                    }
                });
            }

            @Override
            public void onFailLoaded(int statusCode, String msg) {
                super.onFailLoaded(statusCode, msg);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLabels();
                    }
                });
            }
        });
    }

    /**
     * 加载颜色列表
     */
    private void loadColorList() {
        ApiExecutor.execute(new McbdBaseApiContext<LabelFilterFragment, PageModel<List<String>>>(LabelFilterFragment.this) {

            @Override
            public PageModel<List<String>> request() throws Exception {
                return new CarLabelTagCarLabelsColorApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<List<String>> data) {
                // A failed or empty colour response is ignored, so the tiles keep cycling through
                // the default set alone.
                if (data != null && !CollectionUtils.isEmpty(data.getData())) {
                    colorsList.addAll(data.getData());
                }
            }
        });
    }
}
