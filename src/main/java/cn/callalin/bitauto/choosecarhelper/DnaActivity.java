/*
 * Hosts the multi-page buying-profile questionnaire. Callers build the launch intent with
 * newIntent, initExtras reads the modify flag and start page back out, and onCreated hands both to
 * a DnaFragment. The short newIntent works out the start page from the saved profile, and the menu
 * adds a share action.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

public class DnaActivity extends BitautoBaseActivity {

    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";
    private boolean fromModify = false;
    private int initPosition = 0;

    public static Intent newIntent(Context context, boolean fromModify) {
        // Without an explicit page, the flow resumes at the first question whose stored answer is
        // empty.
        return newIntent(context, fromModify, getPositionByProfile());
    }

    // First page whose profile value is still empty
    private static int getPositionByProfile() {
        // Checks run in page order: with gender saved and price range empty, the result is
        // PRICE.ordinal(), which is 1. When all four values are set, it falls back to 0, the SEX
        // page.
        return StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender()) ? DnaFragment.DnaPage.SEX.ordinal() :
                StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) ? DnaFragment.DnaPage.PRICE.ordinal() :
                        StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra()) ? DnaFragment.DnaPage.ERA.ordinal() :
                                StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanMonth()) ? DnaFragment.DnaPage.WHEN.ordinal() :
                                        0;
    }

    public static Intent newIntent(Context context, boolean fromModify, int initPosition) {
        Intent intent = new Intent(context, DnaActivity.class);
        intent.putExtra(EXTRA_FROM_MODIFY, fromModify);
        intent.putExtra(EXTRA_INIT_POSITION, initPosition);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        fromModify = extras.getBoolean(EXTRA_FROM_MODIFY, false);
        // The field's initial 0 is the default, so an intent without this extra opens the first
        // page.
        initPosition = extras.getInt(EXTRA_INIT_POSITION, initPosition);
    }

    @Override
    public void onCreated() {
        replaceFragment(DnaFragment.newInstance(fromModify, initPosition));
    }

    @Override
    public String getStatName() {
        return "测一测";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Share uses the start screen's static dialog helper, and returning true marks the
            // item as handled.
            DnaStartActivity.showShareDialog(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
