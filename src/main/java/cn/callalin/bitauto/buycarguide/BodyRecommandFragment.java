/*
 * Shows one recommended car series inside a tab pager and lets the user open that series or ask
 * for its lowest price. Setup follows the lifecycle order. onCreateView reads the order entrance
 * from the arguments, inflates the layout and calls initViews to bind the widgets and click
 * handlers. onViewCreated then calls afterViews, which reads "no" and "serial" from the arguments
 * and has setData fill the widgets. setData depends on initViews having run first, because it
 * writes to the fields that initViews sets.
 */
package cn.callalin.bitauto.buycarguide;

import cn.callalin.bitauto.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BodyRecommandFragment extends TabFragment implements View.OnClickListener {

    private View contentView;
    private SerialEntity serialEntity = null;
    private String recommandNo = null;

    private OrderEntrance orderEntrance;

    private TextView tvRecommandReason;
    private TextView tvRecommandCarType;
    private TextView tvRecommandCarPrice;
    private TextView tvRecommandCarName;
    private ImageView ivSwitchRecommandCar;
    private RatingBar rbScore;
    private TextView tvMaxDepreciatePrice;
    private TextView tvRecommandNo;

    /**
     * getArguments() is dereferenced directly, so the fragment must be created with arguments that
     * hold "no" (shown in tvRecommandNo) and "serial" (a serialized SerialEntity).
     */
    void afterViews() {
        Bundle arguments = getArguments();
        recommandNo = arguments.getString("no");
        serialEntity = (SerialEntity)arguments.getSerializable("serial");
        setData();
    }

    @Override
    public String getStatName() {
        return "推荐车";
    }

    @Override
    public void onClick(View v) {
        // Two views share this handler. The series row finishes the host activity before opening
        // the series page. The price button starts the inquiry page and leaves the host open.
        if (v.getId() == R.id.llGetBuyCarGuideRecommand) {
            StatisticsUtil.onEvent(getActivity(), "量身推荐页-点击车系");
            getActivity().finish();
            Intent intent = new Intent(getActivity(), CarSerialActivity.class);
            intent.putExtra("serial", serialEntity);
            startActivity(intent);
        } else if (v.getId() == R.id.btnGetPrice) {
            StatisticsUtil.onEvent(getActivity(), "量身推荐页-点击询价");
            Intent intent = new Intent(getActivity(), GetRealPriceSerial2Activity.class);
            intent.putExtra("serial", serialEntity);
            // The inquiry page receives the series, the id of OrderType.GET_PRICE_SERIAL, a fixed
            // title, and the order entrance read from the arguments in onCreateView.
            intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
            intent.putExtra("title", "询最低价");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("orderEntrance", orderEntrance);
            intent.putExtras(mBundle);
            getActivity().startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // This is read here, before any click can happen, so orderEntrance is already set when the
        // price button is pressed.
        orderEntrance = (OrderEntrance) arguments.getSerializable("orderEntrance");
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_fragment_body_recommand, container, false);
        }
        initViews();
        return contentView;
    }

    void initViews() {
        tvMaxDepreciatePrice = (TextView) contentView.findViewById(R.id.tvMaxDepreciatePrice);
        ivSwitchRecommandCar = (ImageView) contentView.findViewById(R.id.ivSwitchRecommandCar);
        rbScore = (RatingBar) contentView.findViewById(R.id.rbScore);
        tvRecommandCarPrice = (TextView) contentView.findViewById(R.id.tvRecommandCarPrice);
        tvRecommandCarName = (TextView) contentView.findViewById(R.id.tvRecommandCarName);
        tvRecommandReason = (TextView) contentView.findViewById(R.id.tvRecommandReason);
        tvRecommandCarType = (TextView) contentView.findViewById(R.id.tvRecommandCarType);
        tvRecommandNo = (TextView) contentView.findViewById(R.id.tvRecommandNo);

        contentView.findViewById(R.id.llGetBuyCarGuideRecommand).setOnClickListener(this);
        contentView.findViewById(R.id.btnGetPrice).setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the layout reference so the fragment no longer holds the view after it is
        // destroyed.
        this.contentView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    public void setData() {
        ImageLoader.getInstance().displayImage(serialEntity.getCsPic(), ivSwitchRecommandCar, Constant.displayImageOptions);
        tvRecommandNo.setText(recommandNo);
        tvRecommandCarName.setText(serialEntity.getCsShowName());
        // Joins the two prices with a dash and the 万 unit; for example, getters returning 10.5 and
        // 15.8 give "10.5-15.8万".
        tvRecommandCarPrice.setText(serialEntity.getMinPrice() + "-" + serialEntity.getMaxPrice() + "万");
        tvRecommandCarType.setText(serialEntity.getCBName() + "/" + serialEntity.getLevel());
        // TextUtils.isEmpty treats null and "" the same, so a missing description hides the reason
        // line instead of showing an empty label.
        if (!TextUtils.isEmpty(serialEntity.getDescription())) {
            tvRecommandReason.setText(Html.fromHtml("<font color=\"#2D528F\">推荐理由：</font>" + "<font color=\"#5088B5\">" + serialEntity.getDescription() + "</font>"));
        } else {
            tvRecommandReason.setVisibility(View.GONE);
        }
        // The null test comes first because the value is boxed, and comparing null with > 0 would
        // throw on unboxing. A zero or negative discount also hides the line.
        if (serialEntity.getMaxDepreciatePrice() != null && serialEntity.getMaxDepreciatePrice() > 0) {
            tvMaxDepreciatePrice.setText(Html.fromHtml("<font color=\"#2D528F\">当前最高优惠：</font>" + "<font color=\"#5088B5\">" + Utils.formatPrice(serialEntity.getMaxDepreciatePrice()) + "</font>"));
        } else {
            tvMaxDepreciatePrice.setVisibility(View.GONE);
        }
        // Falls back to a full 5.0 rating when the arguments carry no "score".
        rbScore.setRating(getArguments().getFloat("score", 5.0f));
    }
}
