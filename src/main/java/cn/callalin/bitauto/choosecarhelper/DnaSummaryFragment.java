/*
 * Shows the user's saved car-buying preferences from UserDnaInfoPrefs. Budget, purchase month and
 * era appear as floating bubble buttons, with a gender icon and the avatar in the center.
 * initListeners makes each bubble and center view log two statistics events and open DnaActivity
 * on the matching DnaFragment page. bindData fills the views from the prefs. onStartLoading starts
 * the floating animations, which are held in flowAnimators until onDestroyView cancels them, and a
 * share item in the options menu opens the share dialog.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class DnaSummaryFragment extends BitautoBaseFragment {

    private Button btnEra;
    private Button btnPlanMonth;
    private Button btnBudget;

    private CallalinImageView centerItem;
    private CallalinCircleImageView centerGender;

    /**
     * Holds the running float animations, one per animated view, so onDestroyView can cancel them
     * all and none keeps driving a destroyed view.
     */
    private final List<AnimatorSet> flowAnimators = new ArrayList<AnimatorSet>();

    /**
     * Lets onResume skip its first call and leave the first binding to initData. Later resumes,
     * such as returning from DnaActivity after an edit, rebind so the changed values show.
     */
    private boolean firstResume = true;

    public static DnaSummaryFragment newInstance() {
        return new DnaSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called and the share
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public String getStatName() {
        return "我的DNA页";
    }

    @Override
    protected void onStartLoading() {
        animateFlow();
    }

    @Override
    public void initViews() {
        btnEra = (Button) findCastedViewById(R.id.btnEra);
        btnPlanMonth = (Button) findCastedViewById(R.id.btnPlanMonth);
        btnBudget = (Button) findCastedViewById(R.id.btnBudget);

        centerItem = (CallalinImageView) findCastedViewById(R.id.center_item);
        centerGender = (CallalinCircleImageView) findCastedViewById(R.id.center_gender);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        btnPlanMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改购车时间");
                StatisticsUserBehaviorUtils.onEvent(DnaSummaryFragment.this, "点击购车时间气泡");
                // The target page travels as the ordinal of DnaFragment.DnaPage, an int that
                // follows the enum's declaration order. The other four listeners differ only in
                // their event labels and page.
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), true, DnaFragment.DnaPage.WHEN.ordinal()));
            }
        });

        btnBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改购车预算");
                StatisticsUserBehaviorUtils.onEvent(DnaSummaryFragment.this, "点击购车预算气泡");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), true, DnaFragment.DnaPage.PRICE.ordinal()));
            }
        });
        btnEra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改年代");
                StatisticsUserBehaviorUtils.onEvent(DnaSummaryFragment.this, "点击年代气泡");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), true, DnaFragment.DnaPage.ERA.ordinal()));
            }
        });
        centerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改个人信息");
                StatisticsUserBehaviorUtils.onEvent(DnaSummaryFragment.this, "点击头像");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), true, DnaFragment.DnaPage.USER_INFO.ordinal()));
            }
        });
        centerGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改性别");
                StatisticsUserBehaviorUtils.onEvent(DnaSummaryFragment.this, "点击性别");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), true, DnaFragment.DnaPage.SEX.ordinal()));
            }
        });
    }

    @Override
    public void initData() {
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            bindData();
        }
        firstResume = false;
    }

    private void bindData() {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        // Each bubble gets its text and becomes INVISIBLE rather than GONE when that text is
        // empty, so it keeps its place and the other bubbles do not shift.
        btnBudget.setText(prefs.getPriceRangeText());
        btnBudget.setVisibility(StringUtils.isEmpty(prefs.getPriceRangeText()) ? View.INVISIBLE : View.VISIBLE);
        btnPlanMonth.setText(prefs.getPlanMonthText());
        btnPlanMonth.setVisibility(StringUtils.isEmpty(prefs.getPlanMonthText()) ? View.INVISIBLE : View.VISIBLE);
        btnEra.setText(prefs.getEraText());
        btnEra.setVisibility(StringUtils.isEmpty(prefs.getEraText()) ? View.INVISIBLE : View.VISIBLE);

        // Only the string "1" selects the male icon; any other value, null included, shows the
        // female icon, and "1".equals keeps a null gender from throwing.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            centerGender.loadResourceImage(R.drawable.bitauto__gender_icon_male, 0);
        } else {
            centerGender.loadResourceImage(R.drawable.bitauto__gender_icon_female, 0);
        }

        Utils.setUserAvatarByProfile(centerItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_summary_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    /**
     * Animates the three bubbles and the gender icon, while the avatar in centerItem stays still.
     * Each call adds four more sets to flowAnimators.
     */
    private void animateFlow() {
        flowAnimators.add(generateAnimateFlow(btnBudget));
        flowAnimators.add(generateAnimateFlow(btnPlanMonth));
        flowAnimators.add(generateAnimateFlow(btnEra));
        flowAnimators.add(generateAnimateFlow(centerGender));
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the animators from updating views that are being torn
        // down. Clearing the list lets a recreated view start empty.
        for (AnimatorSet animatorSet : flowAnimators) {
            animatorSet.cancel();
        }
        flowAnimators.clear();
        super.onDestroyView();
    }

    private AnimatorSet generateAnimateFlow(View view) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Amplitudes are whole pixels, transX from 1 to 20 and transY from 1 to 10, because
        // Math.random() stays below 1 and the cast truncates. For example, 0.37 * 20 = 7.4
        // truncates to 7, plus 1 gives 8.
        int transX = (int) (Math.random() * 20) + 1;
        int transY = (int) (Math.random() * 10) + 1;
        // Keyframes 0, t, -t, 0 over two seconds swing the view to one side, across to the other
        // and back. With transX 8 it moves 0, 8, -8, 0, so each cycle ends where it began.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, transX, -transX, 0.0F}).setDuration(2000L);
        // 1 = restart, -1 = infinite
        x.setRepeatMode(1);
        x.setRepeatCount(-1);
        // This animator targets translationY, so the view floats along both axes, each with its
        // own amplitude.
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, transY, -transY, 0.0F}).setDuration(2000L);
        // Uses the same two-second infinite restart as x, so both axes finish each cycle together.
        y.setRepeatMode(1);
        y.setRepeatCount(-1);

        // Both animators start together and run side by side. The returned set is kept by
        // animateFlow and cancelled in onDestroyView.
        animatorSet.play(x).with(y);
        animatorSet.start();
        return animatorSet;
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the share item whose id onOptionsItemSelected checks.
        inflater.inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击分享");
            DnaStartActivity.showShareDialog(getActivity());
            // Returning true consumes the click, while any other item goes to super.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
