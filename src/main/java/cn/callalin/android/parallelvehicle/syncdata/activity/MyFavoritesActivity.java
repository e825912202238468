/*
 * Hosts two favorites pages, cars and dealers, in a tabbed pager and runs one edit mode across
 * both. The options-menu item toggles edit mode, which shows the bottom bar and informs both
 * fragments; leaving it clears both selections. The bottom bar's select button selects or clears
 * every item on the current tab, and its delete button asks that tab's fragment to delete.
 * Selection counts come back from each fragment through a TabSelectionListener into the select
 * button's toggle icon, which is also refreshed when the user swaps tabs. A launching intent may
 * choose the first tab.
 */
package cn.callalin.android.parallelvehicle.syncdata.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.base.BaseImageFragment;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.ui.framework.view.commonview.CommonViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import util.EventStatistics;
import util.ListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 Activity
 */
public class MyFavoritesActivity extends BaseActivity implements View.OnClickListener {

	// 车型 Tab
	public static final int TAB_CAR = 0;
	// 经销商 Tab
	public static final int TAB_DEALER = 1;

	// 选择的标签页
	private static final String EXTRA_SELECT_TAB = "my_favorites_select_tab";
	private MenuItem operateItem;
	// 底部编辑界面
	private View bottomView;
	// 选择按钮
	private TextView selectButton;
	// 删除按钮
	private TextView deleteButton;
	// 是否处在操作（编辑）模式
	private boolean editMode = false;
	// 表明此次打开此界面默认显示的标签，用于其他页面直接调转到此界面指定要显示的标签页
	public int tabIndex = TAB_CAR;
	private CommonViewPager viewPager;
	private SmartTabLayout tabLayout;
	/**
	 * Order must match the tab constants (car at 0, dealer at 1), because getItem, getPageTitle
	 * and getSelectedCount all index by that position.
	 */
	private List<BaseImageFragment> fragments;
	private FavoriteCarFragment carFragment;
	private FavoriteDealerFragment dealerFragment;

	public CommonViewPager getPager() {
		return viewPager;
	}

	/**
	 * 打开我的收藏界面
	 */
	public static void start(Context activity) {
		Intent intent = new Intent(activity, MyFavoritesActivity.class);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}

	/**
	 * 打开我的收藏界面，并且选中指定的标签
	 */
	public static final void startWithTab(Context activity, int tab) {
		Intent intent = new Intent(activity, MyFavoritesActivity.class);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The tab is passed through unchecked; parseExtras reads it back into tabIndex.
		intent.putExtra(EXTRA_SELECT_TAB, tab);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.piv__favorites_my_favorite_activity;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void parseExtras(Bundle extras) {
		// Bundle.getInt returns 0 for a missing key, so an intent from start opens on the car tab.
		tabIndex = extras.getInt(EXTRA_SELECT_TAB);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		bottomView = findViewById(R.id.piv__favorites_my_favorite_bottom);
		selectButton = (TextView) bottomView.findViewById(R.id.tv_parallel_favorite_select);
		deleteButton = (TextView) bottomView.findViewById(R.id.tv_parallel_favorite_delete);
		tabLayout = (SmartTabLayout) findViewById(R.id.stl_tab);
		viewPager = (CommonViewPager) findViewById(R.id.vp_fragments);

		selectButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		fragments = new ArrayList<>();
		carFragment = FavoriteCarFragment.newInstance();
		// When a fragment reports a new count, the icon and the fragment's own selection state are
		// both updated. A count of 1 or more turns the icon on; 0 turns it off.
		carFragment.setSelectionListener(new TabSelectionListener() {
			@Override
			public void onSelectionChanged(int selectCount) {
				updateSelectButton(selectCount);
				carFragment.updateSelection(selectCount);
			}
		});
		dealerFragment = FavoriteDealerFragment.newInstance();
		dealerFragment.setSelectionListener(new TabSelectionListener() {
			@Override
			public void onSelectionChanged(int selectCount) {
				updateSelectButton(selectCount);
				dealerFragment.updateSelection(selectCount);
			}
		});
		fragments.add(carFragment);
		fragments.add(dealerFragment);

		// With two fragments this keeps one page beside the current one alive, so both fragments
		// stay created and countSelected can be asked of either.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return ListHelper.size(fragments);
			}

			@Override
			public Fragment getItem(int i) {
				return (Fragment) fragments.get(i);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Any position other than the car tab gets the dealer title.
				return position == TAB_CAR ? "车型" : "经销商";
			}
		});

		tabLayout.setViewPager(viewPager);
		// Jumps to the requested tab without animation, after the tab strip is bound so it shows
		// the same tab.
		viewPager.setCurrentItem(tabIndex, false);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (position == TAB_CAR) {
					EventStatistics.onEvent("我的收藏-点击-车型TAB");
				} else {
					EventStatistics.onEvent("我的收藏-点击-经销商TAB");
				}
				// Refreshes the icon from the newly shown tab's own count, since each tab keeps a
				// separate selection.
				int selectCount = getSelectedCount(viewPager.getCurrentItem());
				updateSelectButton(selectCount);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void updateSelectButton(int selectCount) {
		Drawable drawable;
		// Any count of 1 or more shows the "on" drawable; 0 shows "off".
		if (selectCount >= 1) {
			selectButton.setText(R.string.piv__select_all);
			drawable = ContextCompat.getDrawable(this, R.drawable.piv__bg__list_toggle_on);
		} else {
			selectButton.setText(R.string.piv__select_all);
			drawable = ContextCompat.getDrawable(this, R.drawable.piv__bg__list_toggle_off);
		}
		// setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
		// drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		selectButton.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected boolean shouldShowTopBarDivider() {
		return false;
	}

	@Override
	protected boolean hasTopBar() {
		return true;
	}

	/**
	 * 选择指定标签页的所有记录，如果选择状态为 selectAll = 1 则选中该标签页
	 * 所有记录，否则反选择（selectAll = 0）。
	 *
	 * @param tab       标签
	 * @param selectAll 所有的标记位
	 */
	public void selectAllInTab(int tab, int selectAll) {
		// The flag doubles as the count here, so 1 lights the icon and 0 clears it before the
		// fragment is changed.
		updateSelectButton(selectAll);
		switch (tab) {
			case TAB_CAR:
				if (selectAll == 1) {
					carFragment.selectAll();
				} else {
					carFragment.deselectAll();
				}
				carFragment.updateSelection(selectAll);
				break;
			case TAB_DEALER:
				if (selectAll == 1) {
					dealerFragment.selectAll();
				} else {
					dealerFragment.deselectAll();
				}
				dealerFragment.updateSelection(selectAll);
				break;
			// An unknown tab still updates the icon but changes no fragment.
			default:
				break;
		}
	}

	/**
	 * 获取指定标签页被选中的条目数，未知标签页返回0
	 */
	public int getSelectedCount(int tabIndex) {
		// Unknown tabs fall through with 0.
		int selectedCount = 0;
		switch (tabIndex) {
			case TAB_CAR:
				selectedCount = carFragment.countSelected();
				break;
			case TAB_DEALER:
				selectedCount = dealerFragment.countSelected();
				break;
			default:
				break;
		}
		return selectedCount;
	}

	/**
	 * 设置编辑模式。
	 */
	private void setEditMode(boolean isEditMode) {
		editMode = isEditMode;
		// Both fragments are switched even though only one is visible, so swapping tabs keeps the
		// same mode.
		carFragment.setEditMode(editMode);
		dealerFragment.setEditMode(editMode);

		// 退出编辑模式时取消所有选择
		if (!editMode) {
			selectAllInTab(TAB_CAR, 0);
			selectAllInTab(TAB_DEALER, 0);
		}
	}

	/**
	 * 当前是否处于编辑模式
	 */
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.piv__menu_my_favorites, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.operate) {
			operateItem = item;
			// Edit mode is tracked by the item's visible title; a title that matches neither the
			// edit nor the cancel string leaves everything unchanged.
			String title = item.getTitle().toString();
			if (title.equals(getString(R.string.piv__edit))) {
				// 点击编辑
				EventStatistics.onEvent("我的收藏-点击-编辑");
				item.setTitle(getString(R.string.piv__cancel));
				setEditMode(true);
				bottomView.setVisibility(View.VISIBLE);
			} else if (title.equals(getString(R.string.piv__cancel))) {
				// 点击取消
				EventStatistics.onEvent("我的收藏-点击-取消编辑");
				item.setTitle(getString(R.string.piv__edit));
				setEditMode(false);
				bottomView.setVisibility(View.GONE);
			}
		}
		// The superclass still sees every item, including the operate item handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		int tabIndex = viewPager.getCurrentItem();
		if (view.getId() == R.id.tv_parallel_favorite_select) {
			// 当前项和状态获取
			int selectCount = getSelectedCount(tabIndex);
			// Nothing selected means select all; any selection, for example 3 items, means clear
			// all.
			int selectStatus = selectCount == 0 ? 1 : 0;
			// 全选或全不选
			selectAllInTab(tabIndex, selectStatus);

		} else if (view.getId() == R.id.tv_parallel_favorite_delete) {
			// Deletion is left entirely to the current tab's fragment; other indexes do nothing.
			if (tabIndex == TAB_CAR) {
				carFragment.delete();
			} else if (tabIndex == TAB_DEALER) {
				dealerFragment.delete();
			}
		}
	}

	@Override
	public String getStatName() {
		return "我的收藏";
	}
}
