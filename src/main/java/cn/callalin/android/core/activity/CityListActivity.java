/*
 * Screen that shows a CityListFragment under the title from getTitleText. launch starts it with
 * startActivityForResult and request code 10086, which the caller must match in onActivityResult.
 */
package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.city.CityListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CityListActivity extends BaseTitleActivity {
	private CityListFragment cityListFragment;

	public static void launch(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CityListActivity.class), 10086);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is created without arguments on every onCreate and handed to setFragment.
		cityListFragment = (CityListFragment) Fragment.instantiate(this, CityListFragment.class.getName(), null);
		setFragment(cityListFragment);
	}

	@Override
	protected String getTitleText() {
		return "城市列表";
	}
}
