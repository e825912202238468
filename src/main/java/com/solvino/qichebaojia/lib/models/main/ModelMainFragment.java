/*
 * Builds the model detail screen's tabbed pager and bottom bar. Arguments set by newInstance
 * supply the serial id, model id and starting tab. initViews finds the views, initPresenters wraps
 * the bottom bar view in a presenter, and onInitData builds the pager and binds the presenter
 * before any model info exists. After that, events drive the screen: loaded model info and
 * comparison-list changes re-bind the bottom bar, and detail events switch the pager to the
 * rating, image or news tab. The selected page is tracked in initialTabPosition, which is saved
 * and restored across recreation.
 */
package com.solvino.qichebaojia.lib.models.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.chexingku.chexing.KouBeiFragment;
import com.solvino.qichebaojia.lib.models.ModelSpecsFragment;
import com.solvino.qichebaojia.lib.models.event.ModelImagesDetailEvent;
import com.solvino.qichebaojia.lib.models.event.ModelInfoLoadedEvent;
import com.solvino.qichebaojia.lib.models.event.ModelRatingDetailEvent;
import com.solvino.qichebaojia.lib.models.event.MoreModelNewsEvent;
import com.solvino.qichebaojia.lib.models.main.presenter.ModelBottomPresenter;
import com.solvino.qichebaojia.lib.models.main.view.ModelBottomView;
import com.solvino.qichebaojia.lib.models.modelsoil.NewModelsOilConsumptionFragment;
import com.solvino.qichebaojia.lib.models.overview.ModelOverviewFragment;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.MoreNewsFragment;
import com.solvino.qichebaojia.lib.serials.SerialImagesFragment;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

public class ModelMainFragment extends McbdBaseFragment {

    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_MODEL_ID = "model_id";
    private static final String EXTRA_INIT_TAB_POSITION = "init_tab_position";

    private int serialId;
    private int modelId;
    /**
     * Holds the starting tab on creation; onPageSelected then keeps it equal to the selected page,
     * and onSaveInstanceState writes it.
     */
    int initialTabPosition;

    TabLayout tabLayout;
    View tabRightCover;
    ViewPager viewPager;
    private ModelBottomView modelBottomView;
    private ModelBottomPresenter modelBottomPresenter;
    private ModelBasicInfo modelBasicInfo;

    /**
     * True between onStop and the next onResume; rating and news events are ignored while it is
     * set, image events are not.
     */
    private boolean isStop = false;  // 是否已经stop过了

    public static ModelMainFragment newInstance(int serialId, int modelId, int initTabPosition) {
        ModelMainFragment modelMainFragment = new ModelMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SERIAL_ID, serialId);
        bundle.putInt(EXTRA_MODEL_ID, modelId);
        bundle.putInt(EXTRA_INIT_TAB_POSITION, initTabPosition);
        modelMainFragment.setArguments(bundle);
        return modelMainFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__model_main_fragment;
    }

    @Override
    public void initViews() {

        tabLayout = findCastedViewById(R.id.tab_layout);
        tabRightCover = findCastedViewById(R.id.tab_right_cover);
        viewPager = findCastedViewById(R.id.pager);
        modelBottomView = findCastedViewById(R.id.model_main_bootom_bar_view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is the serial id as text, e.g. serial 12 gives key "12"; childOnCreate must see
        // the same serialId to find it.
        outState.putInt("" + serialId, initialTabPosition);
    }

    @Override
    protected void childOnCreate(Bundle savedInstanceState) {
        super.childOnCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The lookup uses whatever serialId holds at this point; if it is still 0 the key is
            // "0", and a missing key yields 0, the overview tab.
            initialTabPosition = savedInstanceState.getInt("" + serialId);
        }
    }

    @Override
    public void initExtras(Bundle arguments) {
        if (arguments != null) {
            serialId = arguments.getInt(EXTRA_SERIAL_ID);
            modelId = arguments.getInt(EXTRA_MODEL_ID);
            initialTabPosition = arguments.getInt(EXTRA_INIT_TAB_POSITION);
        }
    }

    @Override
    public void initPresenters() {
        // Needs initViews to have run first, otherwise the presenter receives a null view.
        modelBottomPresenter = new ModelBottomPresenter(modelBottomView);
    }

    @Override
    public void initListeners() {

        Toolbar toolbar = getTopBar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toolbar back mirrors the back key: it leaves a non-overview tab for the
                    // overview first and finishes only from the overview, which in
                    // ModelMainActivity goes through FinishHelper.
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(0, false);
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is taken as the scrolling tab row, and the tabs reach their right
                // end once scrollX covers its width minus the visible width. E.g. row 1200px and
                // layout 720px: a scrollX of 480 or more hides the cover, anything less shows it.
                boolean isScrollToEnd = tabLayout.getScrollX() >= tabLayout.getChildAt(tabLayout.getChildCount() - 1).getWidth() - tabLayout.getWidth();
                tabRightCover.setVisibility(isScrollToEnd ? View.GONE : View.VISIBLE);
            }
        });
    }

    public int getInitialTabPosition() {
        return initialTabPosition;
    }

    public void setInitialTabPosition(int initialTabPosition) {
        this.initialTabPosition = initialTabPosition;
    }

    /**
     * Back goes to the overview tab instead of leaving while another tab is showing.
     * onPageSelected keeps initialTabPosition equal to the selected page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is checked, so the matching release does not act a second time;
        // ModelMainActivity forwards keys here before its own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitData() {
        initTabs();
        // Null binds the bottom bar before any model info exists; the real info arrives later
        // through ModelInfoLoadedEvent.
        modelBottomPresenter.bind(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClass) {
        super.onPrepareEvents(eventClass);
        // Lists each event class that handleEvent checks for; a new case there goes with adding
        // its class here.
        eventClass.add(ModelInfoLoadedEvent.class);

        eventClass.add(ModelRatingDetailEvent.class);
        eventClass.add(ModelImagesDetailEvent.class);
        eventClass.add(MoreModelNewsEvent.class);
        eventClass.add(PkAddedEvent.class);
        eventClass.add(PkRemovedEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);

        // Every branch compares against this fragment's modelId, so events about another model are
        // ignored.
        if (event instanceof ModelInfoLoadedEvent) {
            ModelInfoLoadedEvent modelInfoLoadedEvent = (ModelInfoLoadedEvent) event;
            if (modelInfoLoadedEvent.getModelBasicInfo() == null) {
                return;
            } else if (modelInfoLoadedEvent.getModelBasicInfo().getModelId() != modelId) {
                return;
            }
            if (modelInfoLoadedEvent.getModelBasicInfo().getModelId() == modelId) {


                // Cached so later comparison add and remove events can flip its inPk flag and
                // re-bind the bottom bar.
                this.modelBasicInfo = modelInfoLoadedEvent.getModelBasicInfo();
                modelBottomPresenter.bind(modelBasicInfo);
            }
        } else if (event instanceof ModelRatingDetailEvent) {
            if (!isStop && ((ModelRatingDetailEvent) event).modelId == modelId) {
                // The tab index comes from the enum ordinal, e.g. RATING is 3. When the page
                // changes, onPageSelected updates initialTabPosition.
                viewPager.setCurrentItem(ModelMainTab.RATING.ordinal(), false);
            }
        } else if (event instanceof ModelImagesDetailEvent) {
            if (((ModelImagesDetailEvent) event).modelId == modelId) {
                viewPager.setCurrentItem(ModelMainTab.IMAGE.ordinal(), false);
            }
        } else if (event instanceof MoreModelNewsEvent) {
            if (!isStop && ((MoreModelNewsEvent) event).getSerialOrModelId() == modelId) {
                viewPager.setCurrentItem(ModelMainTab.NEWS.ordinal(), false);
            }
        } else if (event instanceof PkAddedEvent) {
            // Ignored until model info has loaded, since there is no cached info to update.
            if (((PkAddedEvent) event).getModelId() == modelId && modelBasicInfo != null) {
                modelBasicInfo.setInPk(true);
                modelBottomPresenter.bind(modelBasicInfo);
            }
        } else if (event instanceof PkRemovedEvent) {
            if (((PkRemovedEvent) event).getModelId() == modelId && modelBasicInfo != null) {
                modelBasicInfo.setInPk(false);
                modelBottomPresenter.bind(modelBasicInfo);
            }
        }
    }

    private void initTabs() {
        viewPager.setPageMargin(0);
        // A limit of length - 1 (5 for six tabs) keeps every tab page's view alive once created,
        // so switching back does not rebuild it.
        viewPager.setOffscreenPageLimit(ModelMainTab.values().length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return ModelMainTab.values().length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for positions without an existing child
                // fragment; getFragment returns a new instance each time.
                return getFragment(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ModelMainTab.values()[position].getTitle();
            }
        });
        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        // Replaces the default tab listener so selection jumps without animation and logs a
        // statistics event named with the tab title, e.g. position 1 logs "车型页主导航-配置选中".
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
                String title = viewPager.getAdapter().getPageTitle(tab.getPosition()).toString();
                StatisticsUtil.onEvent(getActivity(), String.format("车型页主导航-%s选中", title));
            }
        });

        // Keeps the tab indicator in step with swipes; the next listener records the selected
        // page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initialTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Position 0 is already showing after setAdapter, so only later tabs need a jump.
        if (initialTabPosition > 0) {
            viewPager.setCurrentItem(initialTabPosition, false);
        }

    }

    /**
     * Maps pager positions to new tab fragments by ModelMainTab ordinal; the else branch serves
     * OIL_CONSUMPTION, position 5, and any position outside the enum.
     */
    final Fragment getFragment(final int position) {
        if (position == ModelMainTab.OVERVIEW.ordinal()) {
            return ModelOverviewFragment.newInstance(modelId, serialId);
        } else if (position == ModelMainTab.SPECS.ordinal()) {
            return ModelSpecsFragment.newInstance(modelId);
        } else if (position == ModelMainTab.IMAGE.ordinal()) {
            return SerialImagesFragment.newInstance(serialId, modelId, true);
        } else if (position == ModelMainTab.RATING.ordinal()) {
            return KouBeiFragment.newIntance(serialId, modelId);
        } else if (position == ModelMainTab.NEWS.ordinal()) {
            // The news list is built from the serial id, not the model id, with its arguments set
            // directly.
            MoreNewsFragment moreNewsFragment = new MoreNewsFragment();
            Bundle args = new Bundle();
            args.putInt("__relative_type__", 0);
            args.putInt("__relative_serial__",
                    serialId);
            moreNewsFragment.setArguments(args);
            return moreNewsFragment;
        } else {
            return NewModelsOilConsumptionFragment.newInstance(serialId, modelId);
        }
    }
}
