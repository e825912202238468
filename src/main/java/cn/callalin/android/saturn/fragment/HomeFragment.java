/*
 * Hosts the community home page. It builds a navigation bar with a title, a hidden search box, and
 * back, search and more-menu buttons, then puts a HomePageFragment for the given channel into the
 * container. Back visibility comes from saved state first, then from the arguments, and defaults
 * to true; it is saved again in onSaveInstanceState. The title view, the search icon and the
 * search box go to a HomeHeaderPresenter, and onTitleBarChanged forwards title bar changes to it.
 */
package cn.callalin.android.saturn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.newly.channel.listener.TitleBarListener;
import cn.callalin.android.saturn.refactor.homepage.fragment.HomePageFragment;
import cn.callalin.android.saturn.refactor.homepage.mvp.view.SearchBoxView;
import cn.callalin.android.saturn.refactor.homepage.presenter.HomeHeaderPresenter;
import cn.callalin.android.saturn.ui.MoreMenu;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class HomeFragment extends CallalinFragment implements TitleBarListener {

    private HomeHeaderPresenter headerPresenter;
    private boolean backVisible = true;
    /**
     * Stays -1 only when there are no arguments. When arguments exist but lack the key, getLong
     * without a default yields 0.
     */
    private long channelId = -1;

    @Deprecated
    public static HomeFragment newInstance(Context context, long channelId) {
        Bundle bundle = new Bundle();
        bundle.putLong("__channel_id__", channelId);
        return (HomeFragment) instantiate(context, HomeFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment__home_refactor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over the arguments, so a recreated fragment keeps the value written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            backVisible = savedInstanceState.getBoolean("__back_visible__", true);
        } else if (getArguments() != null) {
            backVisible = getArguments().getBoolean("__back_visible__", true);
        }
        if (getArguments() != null) {
            channelId = getArguments().getLong("__channel_id__");
        }

        initNavigation(view, backVisible);

        HomePageFragment mainFragment = HomePageFragment.newInstance(getActivity(), channelId);
        // Uses the fragment's own manager rather than the child manager. commitAllowingStateLoss
        // keeps the replace from throwing if state has already been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mainFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("__back_visible__", backVisible);
    }

    private void initNavigation(View view, boolean needToHide) {
        NavigationBarLayout navigationBarLayout = (NavigationBarLayout) view.findViewById(R.id.nav);
        navigationBarLayout.setTitle(SaturnContext.getTitle());
        View searchBox = SearchBoxView.newInstance(getContext());
        searchBox.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 把搜索box加在标题和搜索按钮之间
        navigationBarLayout.getCenterPanel().addView(searchBox);
        searchBox.setVisibility(View.GONE);
        TextView titleTextView = navigationBarLayout.getTitleTextView();
        // When needToHide is true, the left panel gets a back image with a click handler.
        if (needToHide) {
            navigationBarLayout.setImage(navigationBarLayout.getLeftPanel(), new HomeBackClickListener(this));
        }
        // The image view returned for the right panel gets the search icon and is later passed to
        // the presenter.
        ImageView rbtnImageView = navigationBarLayout.setImage(navigationBarLayout.getRightPanel(),
                false,
                new HomeSearchClickListener(this));
        rbtnImageView.setImageResource(R.drawable.saturn__popwindow_search);

        navigationBarLayout.getRightPanel().addView(createMoreMenu());
        navigationBarLayout.getCenterPanel().setOnClickListener(new HomeTitleClickListener(this));

        headerPresenter = new HomeHeaderPresenter(titleTextView, rbtnImageView, searchBox);
    }

    @Override
    public void onResume() {
        super.onResume();
        // moreMenu is null until initNavigation has run, so the state check is skipped if the view
        // was never built.
        if (moreMenu != null)
            moreMenu.checkState();
    }

    MoreMenu moreMenu;

    private MoreMenu createMoreMenu() {
        MoreMenu more = new MoreMenu(getActivity());
        more.setImage(R.drawable.saturn__pop_menu_more);
        more.init(getActivity(), true, SaturnContext.getTitle());
        more.setOnClickListener(new HomeMoreMenuClickListener(this));
        // Kept in a field so that onResume can re-check its state.
        this.moreMenu = more;
        return more;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded only to a fragment with id homeFragment in the child manager. If
        // none is found, only the superclass sees it.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.homeFragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public String getStatName() {
        return "社区首页";
    }

    @Override
    public void onTitleBarChanged(View titleBar, int newState) {
        // headerPresenter is null until the view is built, so earlier title bar changes are
        // ignored.
        if (headerPresenter != null)
            headerPresenter.updateTitleBar(titleBar, newState);
    }

}
