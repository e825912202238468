/*
 * Header shown above a pull-to-refresh list that shows a randomly picked slogan and drives a
 * TrafficLightView from the pull callbacks. The reset, prepare, begin and complete callbacks each
 * switch the light to the matching UiType. Position changes turn the exposed height of the header
 * into a 0–100 progress value, which the light draws as a track. Prepare also picks a new slogan,
 * and begin records a pull-refresh event.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.Analytics;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import cn.callalin.xiaomi.android.wz.R;

import java.util.List;
import java.util.Random;

public class PullRefreshHeaderView extends LinearLayout implements PtrUIHandler {
    private TrafficLightView trafficLight;
    private TextView sloganView;

    public PullRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.wz__view_pull_to_refresh_header, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        trafficLight = (TrafficLightView) findViewById(R.id.light_view);
        sloganView = (TextView) findViewById(R.id.tv_slogan);
        showRandomSlogan();
    }

    private void showRandomSlogan() {
        List<String> slogans = CalmetecPrefs.getSlogans();
        if (!CollectionUtils.isEmpty(slogans)) {
            // A fresh Random seeded with the clock is built on each call, and nextInt(size) gives
            // an index from 0 to size - 1; if the chosen slogan is empty, the previous text stays.
            Random random = new Random(System.currentTimeMillis());
            int index = random.nextInt(slogans.size());
            String slogan = slogans.get(index);
            if (StringUtils.isNotEmpty(slogan)) {
                sloganView.setText(slogan);
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        trafficLight.setUiType(TrafficLightView.UiType.RESET);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // A new slogan is picked on every prepare, so successive pulls can show different text.
        showRandomSlogan();
        trafficLight.setUiType(TrafficLightView.UiType.PREPARE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        trafficLight.setUiType(TrafficLightView.UiType.REFRESH);
        Analytics.Refresh.onPullRefresh();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        trafficLight.setUiType(TrafficLightView.UiType.FINISHED);
    }

    @Override
    public void onUIPositionChange(final PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // getTop() + getHeight() is the header's bottom edge in parent coordinates, used as how
        // far it has been pulled into view.
        int currentPos = getTop() + getHeight();
        //按头部露出的高度换算进度：露出不足高度的20%为0，超过高度的120%为100
        float offset = 0.2f;
        float normalReleaseHeight = getHeight();
        float totalDragDistance = normalReleaseHeight * 1.2f;
        int progress;
        if (currentPos - normalReleaseHeight * offset < 0) {
            progress = 0;
        } else if ((currentPos - totalDragDistance) > 0) {
            progress = 100;
        } else {
            // With a height of 100, a bottom edge of 20 or less gives 0 and 70 gives (70 - 20) *
            // 100 / (120 - 20) = 50. Exactly 120 also lands here and gives 100, because only
            // values above 120 take the branch before. A zero height that reaches this branch
            // computes 0/0, a NaN that casts to 0.
            progress = (int) ((currentPos - normalReleaseHeight * offset) * 100 / (totalDragDistance - normalReleaseHeight * offset));
        }

        // getTop() == 0 means the header is fully in view; the light starts its refresh animation
        // only on a call where this is true.
        trafficLight.setProgress(progress, getTop() == 0);
    }
}
