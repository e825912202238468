/*
 * Drives the home title bar from the app bar's scroll offset. It switches between an expanded
 * style, with a white city name, a search icon and no divider, and a collapsed style, with a
 * tinted background, black text, a search bar and a divider. The constructor finds the views,
 * sizes the status-bar mask, tints the arrow, shows the city name, binds clicks and subscribes to
 * the offset. The collapsed flag makes each style apply once per threshold crossing, not on every
 * offset event.
 */
package app.calmetec.homeview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import calmetec.navigation.AreaNameResolver;
import cn.callalin.android.core.activity.UrlOpener;

public class HomeTitleBarController {
    private WeiZhangFragment fragment;

    /**
     * Compared with the negated AppBarLayout offset, which is in pixels, not dp.
     */
    private static final int SCROLL_THRESHOLD = 340;

    private View statusBarMask;
    private View titleView;
    private TextView cityNameView;
    private ImageView searchIcon;
    private View searchBar;
    private View divider;

    private Drawable arrowDrawable;

    private AppBarLayout appBar;

    private String currentCityCode;
    /**
     * Starts false, so the view starts in the expanded style and nothing changes until the first
     * crossing above the threshold.
     */
    private boolean collapsed;

    public HomeTitleBarController(WeiZhangFragment fragment) {
        this.fragment = fragment;
        View rootView = fragment.getContentView();
        statusBarMask = rootView.findViewById(R.id.wz__home_status_bar_mask);
        titleView = rootView.findViewById(R.id.wz__home_title);
        cityNameView = (TextView) rootView.findViewById(R.id.wz__home_city_name);
        searchIcon = (ImageView) rootView.findViewById(R.id.wz__home_search);
        searchBar = rootView.findViewById(R.id.wz__home_search_bar);
        divider = rootView.findViewById(R.id.wz__home_title_divider);
        appBar = (AppBarLayout) rootView.findViewById(R.id.wz__home_app_bar);

        // The mask shows only when the fragment has car life data and the platform is at least
        // KitKat. Its height is set to the status bar height even when it is hidden.
        statusBarMask.setVisibility(!fragment.isCarLifeDataNull() && ContextUtils.isAtLeastKitKat() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = statusBarMask.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight();
            statusBarMask.setLayoutParams(layoutParams);
        }

        initArrow();
        refreshCityName();
        bindClickListeners();
        listenAppBarOffset();
    }

    public void refreshCityName() {
        // The stored code always updates, but the label changes only when the code resolves to a
        // non-empty name, so an unresolved code keeps the old name on screen.
        currentCityCode = CityConfig.getCityCode();
        String cityName = AreaNameResolver.toAreaName(currentCityCode);
        if (StringUtils.isNotEmpty(cityName)) {
            cityNameView.setText(cityName);
        }
    }

    public String getCurrentCityCode() {
        return currentCityCode;
    }

    private void bindClickListeners() {
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts city selection from the fragment's activity with the fixed request code
                // passed here.
                WzHelper.startCitySelect(fragment.getActivity(), 196);
                EventTracker.HomePage.clickCity();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug builds open ticket input instead of the search page, and skip the search
                // tracking event.
                if (CallalinConfig.isDebug()) {
                    TicketInputActivity.launch(fragment.getActivity());
                } else {
                    UrlOpener.open("http://nav.example/search-result");
                    EventTracker.HomePage.clickSearch();
                }
            }
        });

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchIcon.performClick();
            }
        });
    }

    private void initArrow() {
        // Wrapping and then mutating gives this drawable its own state, so the black tint leaves
        // other uses of the same resource unchanged.
        arrowDrawable = ContextUtils.getDrawable(R.drawable.wz__ic_home_city_arrow);
        arrowDrawable = DrawableCompat.wrap(arrowDrawable);
        arrowDrawable = arrowDrawable.mutate();
        DrawableCompat.setTint(arrowDrawable, Color.BLACK);
    }

    private void updateTitleStyle(int offset) {
        // 滚动偏移超过阈值时切换标题栏样式
        if (offset > SCROLL_THRESHOLD && !collapsed) {
            if (statusBarMask.getVisibility() == View.VISIBLE) {
                // The mask is recolored only when visible; a hidden mask keeps its background.
                statusBarMask.setBackgroundResource(getTitleColor());
            }
            titleView.setBackgroundResource(getTitleColor());
            cityNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
            cityNameView.setCompoundDrawablePadding(DisplayUtils.dip2px(4));
            cityNameView.setTextColor(Color.BLACK);
            searchBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            collapsed = true;
        } else if (offset <= SCROLL_THRESHOLD && collapsed) {
            if (statusBarMask.getVisibility() == View.VISIBLE) {
                statusBarMask.setBackgroundResource(R.drawable.wz__bg_home_status_bar);
            }
            titleView.setBackgroundResource(R.drawable.wz__bg_home_title);
            // The expanded style loads a fresh drawable instead of reusing the tinted
            // arrowDrawable, so the arrow shows without the black tint.
            Drawable downMainArrow = ContextUtils.getDrawable(R.drawable.wz__ic_home_city_arrow);
            cityNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, downMainArrow, null);
            cityNameView.setCompoundDrawablePadding(DisplayUtils.dip2px(4));
            cityNameView.setTextColor(Color.WHITE);
            searchBar.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);

            collapsed = false;
        }
    }

    private int getTitleColor() {
        // Gives white when there is no car life data and the special title-bar color otherwise;
        // the result is a color resource ID used as a background.
        return fragment.isCarLifeDataNull() ? R.color.white : R.color.wz__special_title_bar_color;
    }

    private void listenAppBarOffset() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports zero or negative offsets as it collapses, so negating turns
                // them into a positive scroll distance.
                updateTitleStyle(-offset);
            }
        });
    }

}
