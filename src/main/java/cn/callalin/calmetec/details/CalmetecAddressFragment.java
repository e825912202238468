/*
 * Detail screen for one violation location. It reads a source type and a matching entity from its
 * arguments, then builds the address, statistics and bill header models from that entity. It
 * attaches a comment list fragment keyed by the entity's token and starts a background rules load,
 * which calls back into onRulesLoaded. For record sources it also fills in the fine, the score and
 * a proxy-handling button. Call order in onInflated matters: the arguments must be read before
 * initData uses the fields, and couponToast must exist before bindFineInfo can show it.
 */
package cn.callalin.calmetec.details;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.hometab.WzConfigManager;
import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.details.mvp.mode.AddressModel;
import cn.callalin.calmetec.details.mvp.mode.MyBillModel;
import cn.callalin.calmetec.details.mvp.mode.StatModel;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.calmetec.entity.WeiZhangDetails;
import cn.callalin.calmetec.entity.WeiZhangRule;
import cn.callalin.calmetec.entity.WzQuoteConfig;
import cn.callalin.calmetec.ticket.activity.RoadCameraTicketListActivity;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.CouponToast;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 地址详情页
 * <p>
 * 1. 通过Bean获取 城市、token
 * 2. 请求违章规则数据
 * 3. 请求评论接口展示评论盒子
 */
public class CalmetecAddressFragment extends BaseFragment2 {

    /**
     * Copied from the activity's FROM_* constants; -1 when absent, in which case no entity field
     * is filled.
     */
    private int fromType;
    private CityRankEntity rankEntity;
    private WeizhangRecordModel recordModel;
    private WeiZhang weizhang;
    private VehicleCityEntity city;

    /**
     * Stays null until the rules task delivers; the share action passes whatever value it has at
     * that point.
     */
    private WeiZhangDetails details;
    private CommentListFragment commentFragment;
    private CouponToast couponToast;

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__activity_calmetec_address_info;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        readArguments();
        initData();
        couponToast = new CouponToast(findViewById(R.id.calmetec__coupon_toast));
        bindFineInfo(contentView);

    }

    /**
     * 加载到了规则、更新数据
     */
    public void onRulesLoaded(List<WeiZhangRule> rules, WeiZhangDetails model) {
        // Safe to call only after initData has attached the comment fragment, which it does before
        // it starts the rules task.
        commentFragment.showWeizhangRules(getContext(), rules);
        details = model;
    }

    public void onShareClicked() {
        share();
    }

    private void readArguments() {
        Bundle args = getArguments();

        if (args != null) {
            fromType = args.getInt(CalmetecDetailActivity.FROM_ACTIVITY_KEY, -1);
            Serializable model = args.getSerializable(CalmetecDetailActivity.RANK_DATA_KEY);
            // Exactly one of recordModel, rankEntity and weizhang is set, according to fromType;
            // the others stay null.
            if (fromType == CalmetecDetailActivity.FROM_RECORD) {
                recordModel = (WeizhangRecordModel) model;
                Serializable weizhangData = args.getSerializable(CalmetecDetailActivity.WEIZHANG_DATA_KEY);
                if (weizhangData != null) {
                    city = (VehicleCityEntity) weizhangData;
                }
            } else if (fromType == CalmetecDetailActivity.FROM_RANK) {
                rankEntity = (CityRankEntity) model;
            } else if (fromType == CalmetecDetailActivity.FROM_WEIZHANG) {
                weizhang = (WeiZhang) model;
            }
        }
    }

    private void share() {
        // Skips sharing when the fragment is no longer attached, because a title-bar click can
        // arrive while it is being torn down.
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }

        ShareHelper.share(fromType, weizhang, rankEntity, recordModel, details);
    }

    private void initData() {
        AddressModel addressModel = new AddressModel(fromType);
        StatModel statModel = new StatModel(fromType);
        MyBillModel myBillModel = new MyBillModel(fromType);

        String cityCode = null;
        String token = null;

        // Holds at most the single city taken from the record-source extra; for other sources it
        // is passed empty to the rules task.
        List<VehicleCityEntity> cities = new ArrayList<>();
        if (city != null) {
            cities.add(city);
        }
        if (fromType == CalmetecDetailActivity.FROM_RECORD) {
            addressModel.initData(recordModel);

            myBillModel.setInfo(recordModel);
            myBillModel.setCity(city);

            cityCode = recordModel.getCityCode();
            token = recordModel.getToken();

        } else if (fromType == CalmetecDetailActivity.FROM_RANK) {
            addressModel.initData(rankEntity);
            statModel.initData(rankEntity);

            cityCode = rankEntity.getCityCode();
            token = rankEntity.getToken();

        } else if (fromType == CalmetecDetailActivity.FROM_WEIZHANG) {
            addressModel.initData(weizhang);
            statModel.initData(weizhang);

            cityCode = weizhang.getCityCode();
            token = weizhang.getToken();
        }

        setupCommentSubmit(token);
        // Must run before bindHeaderData, because it is the step that assigns commentFragment.
        attachCommentFragment(token);
        commentFragment.bindHeaderData(getContext(), addressModel, statModel, myBillModel);
        // Runs off the main thread; the task keeps only a weak reference to this fragment.
        CallalinConfig.execute(new RulesLoadTask(this, cityCode, token, cities));
    }

    private void bindFineInfo(View view) {
        TextView tvFine = (TextView) view.findViewById(R.id.tv_fine);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvDeal = (TextView) view.findViewById(R.id.wz__tv_wz_deal);
        // Fine, score and proxy button are filled only for record sources; otherwise the three
        // views keep their layout defaults.
        if (recordModel == null)
            return;
        tvFine.setText(String.valueOf("¥" + recordModel.getFine()));
        tvScore.setText(String.valueOf(recordModel.getScore()));
        WzQuoteConfig config = WzConfigManager.getInstance().getQuoteConfig();

        // 按车牌首字是否在配置列表中判断能否代办
        boolean isScore = false;
        if (StringUtils.isNotEmpty(recordModel.getCarNo())) {
            // The first character of the plate is looked up in the configured score list, and
            // separately in the no-score list.
            isScore = config.getScoreList().contains(recordModel.getCarNo().substring(0, 1));
            boolean isNoScore = config.getNoScoreList().contains(recordModel.getCarNo().substring(0, 1));
            // When the record carries no points, the no-score list decides instead; for example, a
            // plate prefix found only in the score list with a score of 0 gives isScore false.
            if (recordModel.getScore() <= 0)
                isScore = isNoScore;
        }
        // The button is enabled only when proxy handling applies and the record status is not 1;
        // otherwise it is greyed out and gets no click listener.
        if (isScore && recordModel.getStatus() != 1) {
            tvDeal.setBackgroundColor(Color.parseColor("#ff801a"));

            // Packs this single record into a deal model with a count of 1 for the ticket list
            // screen.
            final WzDealModel dealModel = new WzDealModel();
            dealModel.setCarNo(recordModel.getCarNo());
            dealModel.setCarType(recordModel.getCarType());
            dealModel.setFine(recordModel.getFine());
            dealModel.setScore(recordModel.getScore());
            dealModel.setCount(1);
            dealModel.setRecordList(Collections.singletonList(recordModel));
            dealModel.setCanDeal(true);

            tvDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.ViolationDetailPage.clickProxyViolation();
                    RoadCameraTicketListActivity.launchWithDealModel(getContext(), dealModel);
                }
            });
            // The toast is shown each time with a fresh random UUID.
            couponToast.show(UUID.randomUUID().toString());
        } else {
            tvDeal.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    private void setupCommentSubmit(final String token) {
        View commentSubmit = findViewById(R.id.btn_comment_submit);
        commentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startReplyActivity(token);
                EventTracker.ViolationDetailPage.clickPostComment();
            }
        });
    }

    private void startReplyActivity(String token) {
        ReplyCommentLayoutActivity.start(getActivity(), "YOUR_COMMENT_PLACE_TOKEN", token);
    }

    private void attachCommentFragment(String token) {
        Bundle args = new Bundle();
        args.putString(CommentListFragment.KEY_TOPIC, token);
        args.putString(CommentListFragment.KEY_PLACE_TOKEN, "YOUR_COMMENT_PLACE_TOKEN");
        // The comment list uses the token as its topic, so comments are grouped per location
        // token.
        commentFragment = (CommentListFragment) Fragment.instantiate(getContext(),
                CommentListFragment.class.getName(), args);
        // Replaces any existing comment fragment in the container, is kept off the back stack, and
        // may commit after state is saved without throwing.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.view_comment, commentFragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "违章详情页面";
    }
}
