/*
 * Shows a club's topics filtered by one tag, in three tabs: latest, same city and featured. Each
 * tab has its own controller with a list fragment and its own copy of the header, with that tab
 * highlighted. onCreate reads the intent extras into fields, builds the controllers, headers,
 * title bar, prompt helper and filter helper, then refreshAll copies the filter fields to the
 * filter helper and redraws the three headers. A click on a tab in any header goes through
 * switchTab, which swaps the content fragment. onNewIntent releases and rebuilds everything for
 * the new extras, and every finished load from any controller triggers refreshAll.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.controller.tab.CityTopicController;
import cn.callalin.android.saturn.controller.tab.JinghuaTopicController;
import cn.callalin.android.saturn.controller.tab.NewTopicController;
import cn.callalin.android.saturn.fragment.TopicListFragment;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.ui.MoreMenu;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.utils.TitlePromptHelper;
import cn.callalin.android.saturn.utils.TopicFilterHelper;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

public class LabelMainActivity extends SaturnActivity implements CommonFetchMoreController.OnDataLoadedListener<TopicListJsonData, TopicItemViewModel> {

    private NavigationBarLayout navigationBar;
    private TitlePromptView titlePrompt;
    private TitlePromptHelper titlePromptRegistrar;
    private TopicFilterHelper filterHelper;
    /**
     * Keeps the edit icon and the more-menu from being added to the right panel again when
     * onNewIntent reruns initViews.
     */
    private boolean titleBarActionsAdded;

    /**
     * One header for each controller's adapter; all three are separate inflations of the same
     * layout, differing only in the highlighted tab.
     */
    private ViewGroup newTabHeader;
    private ViewGroup cityTabHeader;
    private ViewGroup jinghuaTabHeader;
    /**
     * While this is null, refreshHeader shows the icon URL and club name taken from the intent.
     */
    ClubJsonData clubData;

    /**
     * -1 matches no tab tag, so the first switchTab call always replaces the content.
     */
    private int currentTab = -1;

    private JinghuaTopicController jinghuaController;
    private NewTopicController newController;
    private CityTopicController cityController;

    private String iconUrl;
    long clubId;
    String clubName;

    /** 参数：标签类别 */
    private String tagType;
    /** 参数：标签别名 */
    private String tagCode;
    /** 参数：显示城市 */
    private boolean showCity = true;

    /**
     * selectTab picks the starting tab by index: 0 latest, 1 city, 2 featured. These are not the
     * tab tags (1, 4, 2) used by switchTab.
     */
    public static void start(Context context, String tagType, String tagCode,
                             long clubId, String clubName, String clubIcon, int selectTab, boolean showCity) {

        Intent intent = new Intent(context, LabelMainActivity.class);
        intent.putExtra("__tag_type__", tagType);
        intent.putExtra("__tag_code__", tagCode);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__club_name__", clubName);
        intent.putExtra("__club_icon__", clubIcon);
        intent.putExtra("__select_tab__", selectTab);
        intent.putExtra("__show_city__", showCity);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readIntentExtras()) { return; }
        setContentView(R.layout.saturn__club_fragment_classify_bar);
        // initViews needs the extras read above, and refreshAll needs the navigation bar, headers
        // and filter helper that initViews creates, so this order must hold.
        initViews();
        refreshAll();
        applyFilterParams();

        loadClubInfo();
    }

    private void loadClubInfo() {
        // The work is posted back with runOnUiThread because refreshAll touches views, which must
        // happen on the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAll();
                    }
                });
            }
        });
    }

    /**
     * Copies the current fields into the filter helper; choosing a tag or a club is turned off
     * because this screen is fixed to one club and one tag.
     */
    private void applyFilterParams() {
        filterHelper.setFromClubId(clubId);
        filterHelper.setClubName(clubName);
        filterHelper.setShowCity(showCity);
        filterHelper.setTagCode(tagCode);
        filterHelper.setEnableTagChoose(false);
        filterHelper.setEnableClubChoose(false);
        filterHelper.setTagType(tagType);
    }

    private boolean readIntentExtras() {
        // clubId is -1 and the strings are null when the matching extras are missing.
        clubId = getIntent().getLongExtra("__club_id__", -1);
        clubName = getIntent().getStringExtra("__club_name__");
        iconUrl = getIntent().getStringExtra("__club_icon__");
        tagType = getIntent().getStringExtra("__tag_type__");
        tagCode = getIntent().getStringExtra("__tag_code__");
        showCity = getIntent().getBooleanExtra("__show_city__", true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (titlePromptRegistrar != null) {
            titlePromptRegistrar.unregister();
        }
        releaseControllers();
    }

    /** Releases the tab controllers and drops them, so that initTab builds new ones. */
    private void releaseControllers() {
        if (newController != null) {
            newController.release();
            newController = null;
        }
        if (cityController != null) {
            cityController.release();
            cityController = null;
        }
        if (jinghuaController != null) {
            jinghuaController.release();
            jinghuaController = null;
        }
    }

    private void initViews() {
        // initTab goes first; its simulated tab click swaps in the first fragment before the title
        // bar and helpers are set up.
        initTab();

        titlePrompt = (TitlePromptView) findViewById(R.id.title_alert_view);
        initTitleBar(clubName);
        // When initViews reruns from onNewIntent, the old helper is unregistered so only one
        // helper stays registered.
        if (titlePromptRegistrar != null) {
            titlePromptRegistrar.unregister();
        }
        titlePromptRegistrar = new TitlePromptHelper(this, titlePrompt);
        titlePromptRegistrar.register();
        // Rebuilt on each initViews call with the current club values; applyFilterParams then
        // fills in the rest.
        filterHelper = new TopicFilterHelper(clubId, clubName);
    }

    private ViewGroup createTabHeader() {
        ViewGroup header = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.saturn__view_label_header, null);
        // tab 标识：1 最新，4 同城，2 精华
        TextView newTextView = (TextView) header.findViewById(R.id.tab_new);
        // The tag values 1 (latest), 4 (city) and 2 (featured) are what switchTab receives and
        // compares to currentTab.
        newTextView.setTag(Integer.valueOf(1));

        TextView cityTextView = (TextView) header.findViewById(R.id.tab_city);
        cityTextView.setTag(Integer.valueOf(4));

        TextView jinghuaTextView = (TextView) header.findViewById(R.id.tab_jinghua);
        jinghuaTextView.setTag(Integer.valueOf(2));

        bindTabClick(newTextView);
        bindTabClick(cityTextView);
        bindTabClick(jinghuaTextView);

        return header;
    }

    private void bindTabClick(final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every header gets the same listeners, so a tab click in whichever header is
                // showing switches tabs the same way.
                switchTab((Integer) view.getTag());
            }
        });
    }

    final void switchTab(Integer viewTag) {
        // The Integer is unboxed for the comparison, so tapping the tab already shown does
        // nothing. Example: tag 4 with currentTab 1 swaps in the city fragment and sets currentTab
        // to 4.
        if (viewTag != currentTab) {
            TopicListFragment fragment = null;
            if (viewTag == 1) {
                fragment = newController.getFragment();
            } else if (viewTag == 4) {
                fragment = cityController.getFragment();
            } else if (viewTag == 2) {
                fragment = jinghuaController.getFragment();
            }
            if (fragment != null) {
                // The chosen fragment is refreshed before it is placed in the content area.
                fragment.refresh();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
            currentTab = viewTag;
        }
    }

    private void initTab() {
        // Each controller is built only when its field is null, so after releaseControllers all
        // three are rebuilt with the current clubId, tagType and tagCode. Each also gets its own
        // header with its tab text coloured and its slider shown.
        if (jinghuaController == null) {
            jinghuaController = new JinghuaTopicController(this, clubId, tagType, tagCode);
            jinghuaController.setTipVisible(false);
            jinghuaController.setOnDataLoadedListener(this);

            jinghuaTabHeader = createTabHeader();
            TextView textView = (TextView) jinghuaTabHeader.findViewById(R.id.tab_jinghua);
            textView.setTextColor(Color.parseColor("#18b4ed"));
            jinghuaTabHeader.findViewById(R.id.slider_jinghua).setVisibility(View.VISIBLE);
            jinghuaController.getAdapter().addHeaderView(jinghuaTabHeader);
            jinghuaController.getAdapter().notifyDataSetChanged();
        }
        if (cityController == null) {
            cityController = new CityTopicController(this, clubId, tagType, tagCode);
            cityController.setOnDataLoadedListener(this);
            cityController.setTipVisible(false);

            cityTabHeader = createTabHeader();
            TextView textView = (TextView) cityTabHeader.findViewById(R.id.tab_city);
            textView.setTextColor(Color.parseColor("#18b4ed"));
            cityTabHeader.findViewById(R.id.slider_city).setVisibility(View.VISIBLE);
            cityController.getAdapter().addHeaderView(cityTabHeader);
            cityController.getAdapter().notifyDataSetChanged();
        }
        if (newController == null) {
            newController = new NewTopicController(this, clubId, tagType, tagCode);
            newController.setOnDataLoadedListener(this);
            newController.setTipVisible(false);
            newTabHeader = createTabHeader();
            TextView textView = (TextView) newTabHeader.findViewById(R.id.tab_new);
            textView.setTextColor(Color.parseColor("#18b4ed"));
            newTabHeader.findViewById(R.id.slider_new).setVisibility(View.VISIBLE);
            newController.getAdapter().addHeaderView(newTabHeader);
            newController.getAdapter().notifyDataSetChanged();
        }

        // Maps the start index to a tab: 0 latest, 1 city, 2 featured, anything else latest. The
        // clicks go through newTabHeader, but they run switchTab directly, so the header used does
        // not matter.
        switch (getIntent().getIntExtra("__select_tab__", 0)) {
            case 0:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
            case 1:
                newTabHeader.findViewById(R.id.tab_city).performClick();
                break;
            case 2:
                newTabHeader.findViewById(R.id.tab_jinghua).performClick();
                break;
            default:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Extras and views are rebuilt. The existing controllers are released and dropped, so
        // initTab builds new ones with the new clubId, tagType and tagCode.
        readIntentExtras();
        releaseControllers();
        // Resetting the tab lets the simulated click in initTab replace the content even when the
        // same tab is chosen again.
        currentTab = -1;
        initViews();
        applyFilterParams();
        refreshAll();
    }

    @Override
    public String getStatName() {
        return "车友会主页";
    }

    /**
     * Needs the navigation bar and all three headers from initViews; it is also called from
     * onDataLoaded after each controller load.
     */
    final void refreshAll() {
        applyFilterParams();
        navigationBar.setTitle(clubName);

        refreshHeader(newTabHeader);
        refreshHeader(cityTabHeader);
        refreshHeader(jinghuaTabHeader);
    }

    private void refreshHeader(ViewGroup header) {
        ImageView icon = (ImageView) header.findViewById(R.id.icon);
        TextView title = (TextView) header.findViewById(R.id.title);
        // Uses the loaded club data when there is any; otherwise it uses the icon URL and name
        // from the intent.
        if (clubData == null) {
            ImageUtils.displayImage(icon, iconUrl);
            title.setText(clubName);
        } else {
            ImageUtils.displayImage(icon, clubData.getIconUrl());
            title.setText(clubData.getName());
        }

        // Each call sets the city row on all three headers, not only on the header passed in;
        // showCity false hides it everywhere.
        newTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
        cityTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
        jinghuaTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
    }

    private void initTitleBar(String title) {
        // The back button and title are set again on every call; the actions below are added only
        // the first time.
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        navigationBar.setTitle(title);

        if (titleBarActionsAdded) {
            return;
        }
        titleBarActionsAdded = true;
        ImageView iWriteView = new ImageView(this);
        View view = navigationBar.wrapTitleBarView(iWriteView);
        iWriteView.setImageResource(R.drawable.saturn__selector_generic_edit_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        navigationBar.getRightPanel().addView(view);

        final MoreMenu menu = new MoreMenu(this);
        navigationBar.getRightPanel().addView(menu);
        menu.init(this, "板块首页");
        // The more-menu opens the filter helper's menu anchored at the menu view.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterMenu(menu);
            }
        });
    }

    final void showFilterMenu(View view) {
        filterHelper.showMenu(this, view);
    }

    @Override
    public void onDataLoaded(CommonFetchMoreController<TopicListJsonData, TopicItemViewModel> controller) {
        refreshAll();
    }
}
