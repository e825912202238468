/*
 * Shows the car series recommended from the user's DNA profile as swipeable pages with a dot
 * indicator, under a header built from the saved DNA preferences. onStartLoading asks
 * ChooseCarHelperDataService for the recommendations, and the callback hands the list to
 * bindDnaResultData, which builds the pager adapter once and only refreshes it on later loads. A
 * UserInfoChangedBroadcastEvent redraws the header and reloads. maxSelected records the furthest
 * page viewed; onDestroy and the statistics properties report it. initData may also post insurance
 * data once, recording success in OtherPrefs.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.widget.DialogUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.choosecarhelper.adapter.DnaStatePagerAdapter;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BitautoCircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DnaResultFragment extends BitautoBaseFragment {

    /**
     * Null until the first result arrives; bindDnaResultData checks this to choose between
     * building the pager and refreshing it.
     */
    private DnaStatePagerAdapter dnaStatePagerAdapter;
    private ViewPager resultViewPager;
    private CirclePageIndicator indicatorResult;
    private CallalinImageView topTitleImageView;
    private CallalinImageView userGenderImageView;
    private RelativeLayout layoutInfo;
    private BitautoCircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvAtributes;

    /**
     * Highest page index the user has selected, so 0 means only the first car was seen; onDestroy
     * and getStatisticsKeyProperties read it.
     */
    int maxSelected = 0;

    public static DnaResultFragment newInstance() {
        return new DnaResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the "more" menu item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // Runs on the first load and again after every user-info change, each time with a new
        // service and callback.
        new ChooseCarHelperDataService().loadRecommendSerialsByUserProfile(new LoadDnaResultCallback(this, this));
    }

    /**
     * Static, so it holds no implicit outer reference; the fragment is passed both as the object
     * get() returns and as the load-view source.
     */
    private static class LoadDnaResultCallback extends LoadViewDataServiceContextCallback<DnaResultFragment, List<SerialEntity>> {
        public LoadDnaResultCallback(DnaResultFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(List<SerialEntity> result) {
            get().bindDnaResultData(result);
        }
    }

    @Override
    public void initViews() {
        // initListeners and initData dereference these fields, so they depend on the views being
        // found here first.
        topTitleImageView = findCastedViewById(R.id.top_title_image_view);
        layoutInfo = (RelativeLayout) contentView.findViewById(R.id.layoutInfo);
        ivAvatar = findCastedViewById(R.id.ivAvatar);
        tvName = (TextView) contentView.findViewById(R.id.tvName);
        userGenderImageView = findCastedViewById(R.id.user_gender_image_view);
        tvAtributes = (TextView) contentView.findViewById(R.id.tvAtributes);
        resultViewPager = (ViewPager) contentView.findViewById(R.id.resultViewPager);
        indicatorResult = (CirclePageIndicator) contentView.findViewById(R.id.indicatorResult);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(DnaResultFragment.this, "点击DNA详情");
                getActivity().startActivity(DnaSummaryActivity.newIntent(getActivity()));
            }
        });

        indicatorResult.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StatisticsUserBehaviorUtils.onEvent(DnaResultFragment.this, "滑动查看推荐车");
                // Math.max keeps the furthest page: swiping to page 2 and back to page 1 leaves
                // maxSelected at 2.
                maxSelected = Math.max(position, maxSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindDnaResultData(List<SerialEntity> resultList) {

        // The adapter is built with the child fragment manager and attached once; later results
        // reuse it by swapping its list, calling notifyDataSetChanged and invalidating the
        // indicator so its dots redraw for the new page count.
        if (dnaStatePagerAdapter == null) {
            dnaStatePagerAdapter = new DnaStatePagerAdapter(getChildFragmentManager(), resultList);
            resultViewPager.setAdapter(dnaStatePagerAdapter);
            indicatorResult.setViewPager(resultViewPager);
        } else {
            dnaStatePagerAdapter.setResultList(resultList);
            dnaStatePagerAdapter.notifyDataSetChanged();
            indicatorResult.invalidate();
        }
    }

    private void initUserInfo() {
        Utils.setUserAvatarByProfile(ivAvatar);
        Utils.setUserNameByProfile(tvName);
        // Only the string "1" selects the male icon; any other value, including null, shows the
        // female icon.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            userGenderImageView.loadResourceImage(R.drawable.bitauto__gender_icon_male, -1);
        } else {
            userGenderImageView.loadResourceImage(R.drawable.bitauto__gender_icon_female, -1);
        }
        StringBuilder sb = new StringBuilder();
        String price = UserDnaInfoPrefs.from().getPriceRange();
        String priceResult;
        // "0-5" and "150-0" are the open-ended ends of the price range; any other range, such as
        // "6-10", just gets the 万 suffix, giving "6-10万".
        if ("0-5".equals(price)) {
            priceResult = "5万以内";
        } else if ("150-0".equals(price)) {
            priceResult = "150万以上";
        } else {
            priceResult = price + "万";
        }
        // The segments are joined with "-" and "." in the format shown in the sample below.
        sb.append("DNA").append("-").append(priceResult)
                .append(".").append(UserDnaInfoPrefs.from().getPlanMonthText())
                .append(".").append(UserDnaInfoPrefs.from().getEraText());
        String result = sb.toString();
        //DNA-6-10万.5个月后要用车.能省一点是一点
        tvAtributes.setText(result);
    }

    @Override
    public void initData() {
        topTitleImageView.loadResourceImage(R.drawable.bitauto__dna_result_top_title, -1);
        initUserInfo();

        String userName = UserDnaInfoPrefs.from().getUserName(); //  姓名
        String mobile = UserDnaInfoPrefs.from().getMobile(); // 手机号
        ChooseCarHelperDataService dataService = new ChooseCarHelperDataService();
        // The post needs a name, mobile and birthday and a not-yet-set free-assurance flag; once
        // the callback saves the flag, later visits skip the post.
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(mobile) && !OtherPrefs.from().getGotFreeAssurance() && StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getBirthday())) {
            dataService.postInsuranceData(new PostInsuranceDataCallback(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_result_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> eventList) {
        // The base events are kept and this fragment adds its own, so user-info changes reach
        // handleBroadcastEvent.
        super.registerBroadcastEvents(eventList);
        eventList.add(UserInfoChangedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);

        // The header is redrawn and the recommendations reloaded; since the adapter already
        // exists, bindDnaResultData takes its refresh branch.
        if (event instanceof UserInfoChangedBroadcastEvent) {
            initUserInfo();
            onStartLoading();
        }
    }

    /**
     * Only onSuccess acts, so after a failure the flag stays unset and the next initData that
     * meets the conditions posts again.
     */
    private static class PostInsuranceDataCallback extends DataServiceContextCallback<DnaResultFragment, Boolean> {

        public PostInsuranceDataCallback(DnaResultFragment dnaResultFragment) {
            super(dnaResultFragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
        }

        @Override
        public void onSuccess(Boolean result) throws WeakRefLostException {
            OtherPrefs.from().setGotFreeAssurance(true).save();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
        }

        @Override
        public void onFinished() throws WeakRefLostException {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The value is a page index, so index n means n+1 cars seen: 1 logs two cars, 2 logs
        // three, 3 or more logs more than three, and 0 logs nothing.
        if (maxSelected == 1) {
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看2辆车");
        } else if (maxSelected == 2) {
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看3辆车");
        } else if (maxSelected >= 3) {
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看大于3辆车");
        }
    }

    /**
     * -----------更多 start -----------
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__choose_car_helper_more_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The "more" item is consumed here and returns true; any other item falls through to the
        // base handling.
        boolean flag = true;
        if (item.getItemId() == R.id.menu_more) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击更多");
            showMoreMenu();
            StatisticsUtil.onEvent(getActivity(), "帮选车页面，点击更多");
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void showMoreMenu() {
        ArrayList<String> moreMenuNames = new ArrayList<String>();
        moreMenuNames.add("修改DNA再测一次");
        moreMenuNames.add("分享给小伙伴，一起测一测");
        DialogUtils.showList(moreMenuNames, -1, new DialogUtils.OnListClickListener() {
            @Override
            public void onListClick(int position) {
                // Item 0 restarts the DNA test and finishes this activity; any other position
                // opens the share dialog.
                if (position == 0) {
                    StatisticsUserBehaviorUtils.onEvent(DnaResultFragment.this, "点击修改DNA再测一次");
                    startActivity(DnaActivity.newIntent(getActivity(), false, 0));
                    getActivity().finish();
                    StatisticsUtil.onEvent(getActivity(), "帮选车页面，点击更多，修改DNA再次一次吧");
                } else {
                    StatisticsUserBehaviorUtils.onEvent(DnaResultFragment.this, "点击分享");
                    DnaStartActivity.showShareDialog(getActivity());
                    StatisticsUtil.onEvent(getActivity(), "帮选车页面，点击更多，分享");
                }
            }
        }, getChildFragmentManager());
    }
    /** ------------更多 end-------------- */

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // The furthest page reached is reported under the key "position".
        return new PropertiesBuilder().put("position", maxSelected).buildProperties();
    }

    @Override
    public String getStatName() {
        return "帮您选车页";
    }
}
