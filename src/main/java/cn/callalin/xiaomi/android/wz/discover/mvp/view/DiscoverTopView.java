/*
 * Shows the top part of the discover screen: a set of fixed entry tiles handled by onClick, and a
 * club list built by renderClubs. The club list always starts with a hot-activity row, followed by
 * one row per club. Each row is a DiscoverTopItemView that opens its URL when tapped, with thin
 * dividers between rows. Screen launches go through the fragment given to setDiscoverFragment.
 * Until that fragment is set, or while it is being removed or is detached, those taps start
 * nothing. Clubs are first loaded from ClubManager during construction, and renderClubs can be
 * called again later to replace them.
 */
package cn.callalin.xiaomi.android.wz.discover.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.rendavik.android.ui.evaluation.CarEvaluationEnterInfoActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.activity.CheXianJiSuanActivity;
import cn.callalin.calmetec.entity.VehicleEntity;
import vehicle.VehicleManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.TouTiaoActivity;
import cn.callalin.xiaomi.android.wz.club.ClubManager;
import cn.callalin.xiaomi.android.wz.discover.fragment.DiscoverFragment;
import cn.callalin.xiaomi.android.wz.discover.model.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopView extends LinearLayout implements View.OnClickListener, BaseView {
    /**
     * Null until setDiscoverFragment is called; startActivity and startForResult check it before
     * every launch.
     */
    private DiscoverFragment discoverFragment;

    @Override
    public View getView() {
        return this;
    }

    public DiscoverTopView(Context context) {
        super(context);
        initView();
    }

    public DiscoverTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wz__fragment_discover_top, this, true);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the parameters are AbsListView's type, the
        // kind a list view expects from its children.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);
        // Runs inside the constructor, so the first render uses whatever ClubManager holds at that
        // moment.
        loadClubs();
        findViewById(R.id.layout_qichetoutiao).setOnClickListener(this);
        findViewById(R.id.layout_qichegujia).setOnClickListener(this);
        findViewById(R.id.layout_yaohao).setOnClickListener(this);
        findViewById(R.id.layout_dijiachexian).setOnClickListener(this);
        findViewById(R.id.layout_sold_car).setOnClickListener(this);
        findViewById(R.id.rl_daily_more).setOnClickListener(this);
    }

    public void setDiscoverFragment(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    private void loadClubs() {
        renderClubs(ClubManager.getInstance().getClubList());
    }

    /**
     * Rebuilds every club row from scratch. With a null or empty list, only the hot-activity row
     * remains. With two clubs, it builds three rows and two dividers.
     */
    public void renderClubs(List<ClubListJsonData> list) {
        // Raw list that holds only DiscoverModel objects; the loop below casts each entry back to
        // DiscoverModel.
        List models = new ArrayList();
        models.add(createHotActivityModel());
        if (CollectionUtils.isNotEmpty(list)) {
            for (ClubListJsonData json : list) {
                DiscoverModel model = new DiscoverModel();
                // Each club's id is appended as the carSerialID query value of its community URL.
                model.setAction("http://community.nav.example/club/carSerial?carSerialID=" + json.getClubId());
                model.setImage(json.getLogoUrl());
                model.setName(json.getName());
                models.add(model);
            }
        }
        LinearLayout clubLayout = (LinearLayout) findViewById(R.id.lv_club);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        clubLayout.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            // final so the click listener below captures this row's model.
            final DiscoverModel item = (DiscoverModel) models.get(i);
            DiscoverTopItemView view = new DiscoverTopItemView(getContext());
            view.setName(item.getName());
            // Models without an image URL, such as the hot-activity entry, use their drawable
            // resource. Models with a URL load it remotely, with the headline icon as the
            // placeholder.
            if (StringUtils.isEmpty(item.getImage())) {
                view.getImageView().setImageResource(item.getImageRes());
            } else {
                view.getImageView().loadImage(item.getImage(), R.drawable.wz__ic_discover_qichetoutiao);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.open(item.getAction());
                    EventTracker.Discover.onClubClick(item.getName());
                }
            });
            clubLayout.addView(view);
            // Adds dividers only between rows: with three models, a divider follows indexes 0 and
            // 1 but not 2.
            if (i != models.size() - 1) {
                clubLayout.addView(getLineView());
            }
        }
    }

    private View getLineView() {
        View view = new View(getContext());
        // Full width, 0.5dp high, converted to pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dipToPx(0.5f)));
        view.setBackgroundColor(getResources().getColor(R.color.wz__divider_color));
        return view;
    }

    private DiscoverModel createHotActivityModel() {
        DiscoverModel model = new DiscoverModel();
        model.setAction("http://community.nav.example/activity/home");
        model.setImageRes(R.drawable.wz__ic_hot_activity);
        model.setName(getResources().getString(R.string.hot_activity));
        return model;
    }

    /**
     * Drops the intent without launching anything when the fragment is unset, being removed or
     * detached.
     */
    private void startActivity(Intent intent) {
        if (discoverFragment != null && !discoverFragment.isRemoving() && !discoverFragment.isDetached()) {
            discoverFragment.startActivity(intent);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        if (discoverFragment != null && !discoverFragment.isRemoving() && !discoverFragment.isDetached()) {
            // Launches from the hosting activity, so the result for request code 12345 is
            // delivered to that activity's onActivityResult.
            discoverFragment.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch makes its launch call and then logs a tracking event, even when the launch
        // call started nothing.
        int id = view.getId();
        if (id == R.id.layout_qichetoutiao) {
            startActivity(new Intent(getContext(), TouTiaoActivity.class));
            EventTracker.Discover.onTouTiaoClick();
        } else if (id == R.id.layout_qichegujia) {
            startForResult(new Intent(getContext(), CarEvaluationEnterInfoActivity.class), 12345);
            EventTracker.Discover.onCarEvaluationClick();
        } else if (id == R.id.layout_yaohao) {
            Intent intent = new Intent(getContext(), HTML5WebView2.class);
            intent.putExtra("baseURL", "http://share.example/activity.example/weizhang-yaohao/user.html?shareProduct=weizhang&shareKey=weizhang-yaohao");
            intent.putExtra("defaultTitle", "摇号提醒");
            startActivity(intent);
            EventTracker.Discover.onYaohaoClick();
        } else if (id == R.id.layout_dijiachexian) {
            Intent intent = new Intent(getContext(), CheXianJiSuanActivity.class);
            List<VehicleEntity> list = VehicleManager.getInstance().getVehicles();
            // The first stored vehicle's plate number and type are passed to the insurance screen.
            // With no vehicles, it opens without these extras.
            if (CollectionUtils.isNotEmpty(list)) {
                intent.putExtra("car_no", list.get(0).getCarno());
                intent.putExtra("car_type", list.get(0).getCarType());
            }
            startActivity(intent);
            EventTracker.Discover.onCarInsuranceClick();
        } else if (id == R.id.layout_sold_car) {
            UrlOpener.open("http://usedcar.nav.example/sell_car");
            EventTracker.Discover.onSellCarClick();
        } else if (id == R.id.rl_daily_more) {
            // Opens the same screen as the headline tile but logs a different event.
            startActivity(new Intent(getContext(), TouTiaoActivity.class));
            EventTracker.Discover.onDailyMoreClick();
        }
    }
}
