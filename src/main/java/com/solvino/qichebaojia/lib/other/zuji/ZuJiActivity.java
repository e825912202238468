/*
 * Browsing-history screen. onCreate sets the shared single-fragment layout and the title, then
 * places a new ZuJiFragment in layout_main, which does the real work. The menu callbacks only
 * delegate to the base activity. The remaining overrides supply the action-item text colours and
 * the screen's stat name.
 */
package com.solvino.qichebaojia.lib.other.zuji;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

/**
 * 浏览记录
 *
 */
public class ZuJiActivity extends BaseCustomActionBarFragmentActivity {

	private ZuJiFragment zuJiFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bj__comm_activity_fragment);

		setTitle(R.string.liu_lan_ji_lu);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		zuJiFragment = new ZuJiFragment();
		// replace rather than add swaps out whatever fragment already sits in layout_main, so each
		// onCreate leaves exactly this new instance there.
		transaction.replace(R.id.layout_main, zuJiFragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected1(TextView actionButton, MenuItem item) {
		return super.onOptionsItemSelected1(actionButton, item);
	}

	@Override
	public ColorStateList getActionItemColor() {
		// Colour selector the base action-bar activity applies to its action item text.
		return getResources().getColorStateList(
				R.color.bj__action_bar_item_text_color_selector_main_color);
	}

	@Override
	public String getStatName() {
		// Name this screen reports through getStatName; ZuJiFragment returns the same string.
		return "浏览记录";
	}
}
