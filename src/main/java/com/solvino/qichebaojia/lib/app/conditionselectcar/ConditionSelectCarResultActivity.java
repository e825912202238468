/*
 * Shows a car search result screen: a static start method packs a search parameter and an optional
 * title into the Intent, parseArguments reads them back, and initViews sets the title, wires the
 * toolbar and a slide-down sort panel, and attaches a ConditionSelectCarFragment built from the
 * parameter. The sort panel's open state is held by the selected flag of sortTextView together
 * with the visibility of maskContainer, and all close paths run through hideSortPanel. Choosing
 * one of the three sort rows marks it alone as selected, passes a sort code of 1, 2 or 3 to the
 * fragment and closes the panel by clicking the mask.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;

import utils.ClickUtils;

public class ConditionSelectCarResultActivity extends BaseActivity {

    /**
     * Extra keys shared by the start methods, which write them, and parseArguments, which reads
     * them; a changed key on one side leaves the value null on the other.
     */
    private final static String EXTRA_STATISTIC_PARAM = "param";
    private final static String EXTRA_STATISTIC_PARAM_TITLE = "title";

    /**
     * Parses the string into a ConditionSelectCarParam; if parse returns null the extra is left
     * out and the screen opens with a null param. No title is passed, so the title comes from the
     * parameter's nav title or the fixed default.
     */
    public static void startWithParamString(Context context, String conditionSelectCarParam, EntrancePage.Protocol protocol) {
        Intent intent = new Intent(context, ConditionSelectCarResultActivity.class);
        intent.putExtra("entrance_page_protocol", protocol);
        ConditionSelectCarParam param = ConditionSelectCarParam.parse(conditionSelectCarParam);
        if (param != null) {
            intent.putExtra(EXTRA_STATISTIC_PARAM, param);
        }
        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws on startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes no title, so initViews falls back to the parameter's nav title or the fixed default.
     */
    public static void start2(Context context, ConditionSelectCarParam param) {
        startWithTitle(context, param, null);
    }

    public static void startWithTitle(Context context, ConditionSelectCarParam param, CharSequence title) {
        Intent intent = new Intent(context, ConditionSelectCarResultActivity.class);
        if (param != null) {
            intent.putExtra(EXTRA_STATISTIC_PARAM, param);
        }
        if (title != null) {
            intent.putExtra(EXTRA_STATISTIC_PARAM_TITLE, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Filled by parseArguments; either stays null when its extra was not put in the Intent.
     */
    private ConditionSelectCarParam param;
    private CharSequence title;

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mcbd__condition_select_car_result_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void parseArguments(Bundle args) {
        // The parameter goes in with putExtra and comes back with getSerializable, so
        // ConditionSelectCarParam has to stay Serializable for this cast to get it back.
        param = (ConditionSelectCarParam) args.getSerializable(EXTRA_STATISTIC_PARAM);
        title = args.getCharSequence(EXTRA_STATISTIC_PARAM_TITLE);
    }

    CustomToolBar toolbar;
    View maskContainer;
    View sortLayout;

    ViewGroup attentionUpLayout;
    ViewGroup priceDownLayout;
    ViewGroup priceUpLayout;

    TextView sortTextView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Title order: an explicit title wins, then a non-empty nav title from the parameter, then
        // the fixed default text. A call to start2 with a parameter whose nav title is empty ends
        // on the default.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else if (param != null && !TextUtils.isEmpty(param.getNavTitle())) {
            setTitle(param.getNavTitle());
        } else {
            setTitle("选车结果");
        }

        toolbar = findViewById(R.id.toolbar_condition_select_car);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the sort panel's mask is showing, the navigation button closes the panel
                // and clears the sort label's selection instead of leaving the screen.
                if (maskContainer.getVisibility() != View.GONE) {
                    hideSortPanel(sortLayout);
                    sortTextView.setSelected(false);
                } else {
                    navigationBackClicked = true;
                    onBackPressed();
                }
            }
        });

        maskContainer = findViewById(R.id.layout_condition_select_car_mask_container);
        sortLayout = findViewById(R.id.layout_condition_select_car_sort);

        attentionUpLayout = findViewById(R.id.layout_condition_select_car_attention_up);
        priceDownLayout = findViewById(R.id.layout_condition_select_car_price_down);
        priceUpLayout = findViewById(R.id.layout_condition_select_car_price_up);

        sortTextView = findViewById(R.id.tv_condition_select_car_sort);
        sortTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick returns true the tap is dropped, so a quick double
                // tap does not open and then close the panel.
                if (!ClickUtils.isFastClick()) {
                    // The selected flag of sortTextView records whether the panel is open; it is
                    // flipped together with each show or hide call so the two stay in step.
                    if (sortTextView.isSelected()) {
                        hideSortPanel(sortLayout);
                        sortTextView.setSelected(false);
                    } else {
                        sortTextView.setSelected(true);
                        showSortPanel(sortLayout);
                    }
                }
            }
        });

        // A tap on the dimmed mask closes the panel; the three sort rows reuse this through
        // performClick.
        maskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSortPanel(sortLayout);
                sortTextView.setSelected(false);
            }
        });

        // The first sort row starts selected and its first child TextView gets the check drawable;
        // the other two rows keep the state the layout gives them.
        attentionUpLayout.setSelected(true);
        // The drawable is changed only when the row's first child is a TextView, so a layout
        // change that puts another view first quietly drops the check mark and throws no error.
        if (attentionUpLayout.getChildCount() > 0 && attentionUpLayout.getChildAt(0) instanceof TextView) {
            ((TextView) attentionUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
        }
        attentionUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!attentionUpLayout.isSelected()) {
                    attentionUpLayout.setSelected(true);
                    if (attentionUpLayout.getChildCount() > 0 && attentionUpLayout.getChildAt(0) instanceof TextView) {
                        ((TextView) attentionUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }
                priceDownLayout.setSelected(false);
                if (priceDownLayout.getChildCount() > 0 && priceDownLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) priceDownLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                priceUpLayout.setSelected(false);
                if (priceUpLayout.getChildCount() > 0 && priceUpLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) priceUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The fragment field is assigned later in initViews, but clicks only arrive after
                // that. The row's selection changes even when the fragment is not added; only the
                // sort code and the label text are skipped then.
                if (fragment != null && fragment.isAdded()) {
                    fragment.updateSortType(1);
                    sortTextView.setText("销量高");
                }
                // Closes the panel through the mask's click listener, which hides it and clears
                // the sort label's selected state.
                maskContainer.performClick();
            }
        });

        priceDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the first row: select this row with the check drawable, clear
                // the other two, then send sort code 2 with its label.
                if (!priceDownLayout.isSelected()) {
                    priceDownLayout.setSelected(true);
                    if (priceDownLayout.getChildCount() > 0 && priceDownLayout.getChildAt(0) instanceof TextView) {
                        ((TextView) priceDownLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }

                attentionUpLayout.setSelected(false);
                if (attentionUpLayout.getChildCount() > 0 && attentionUpLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) attentionUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                priceUpLayout.setSelected(false);
                if (priceUpLayout.getChildCount() > 0 && priceUpLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) priceUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (fragment != null && fragment.isAdded()) {
                    fragment.updateSortType(2);
                    sortTextView.setText("价格低");
                }
                maskContainer.performClick();
            }
        });

        priceUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, with sort code 3 and its own label text.
                if (!priceUpLayout.isSelected()) {
                    priceUpLayout.setSelected(true);
                    if (priceUpLayout.getChildCount() > 0 && priceUpLayout.getChildAt(0) instanceof TextView) {
                        ((TextView) priceUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }

                priceDownLayout.setSelected(false);
                if (priceDownLayout.getChildCount() > 0 && priceDownLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) priceDownLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                attentionUpLayout.setSelected(false);
                if (attentionUpLayout.getChildCount() > 0 && attentionUpLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) attentionUpLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (fragment != null && fragment.isAdded()) {
                    fragment.updateSortType(3);
                    sortTextView.setText("价格高");
                }
                maskContainer.performClick();
            }
        });

        // After the activity is recreated the fragment manager already holds the fragment under
        // the tag "fragment", so it is reused and the restored instance keeps its state instead of
        // a second copy being added. commitNowAllowingStateLoss adds a new one at once, so
        // fragment.isAdded() is true before any sort click.
        if (null == (fragment = (ConditionSelectCarFragment)
                getSupportFragmentManager().findFragmentByTag("fragment"))) {
            fragment = ConditionSelectCarFragment.newInstance(param);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.condition_select_car_container,
                            fragment,
                            "fragment")
                    .commitNowAllowingStateLoss();
        }
    }

    //==============================================================================================
    //Sort
    //==============================================================================================

    private void hideSortPanel(final View view) {
        maskContainer.setVisibility(View.GONE);


        // Stops a slide-in animation that is still running, so the panel does not keep moving
        // after it has been hidden.
        view.animate().cancel();
        view.setVisibility(View.GONE);
    }

    /**
     * The panel is made visible and measured, then moved up by its full measured height and
     * animated back to zero. For a measured height of 300 px it starts at translationY -300 and
     * slides down to 0, so it seems to come out from under the bar above it.
     */
    private void showSortPanel(View view) {
        maskContainer.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        ensureMeasured(view);
        view.setTranslationY(-view.getMeasuredHeight());
        view.animate()
                .translationY(0)
                .start();
    }

    /**
     * A view that has not been laid out yet, for example on the first open after being GONE,
     * reports height 0, and so would its measured height. It is then measured with UNSPECIFIED
     * specs so it takes its own wanted size; a view that was already laid out keeps the measured
     * height from its last layout pass.
     */
    private void ensureMeasured(View view) {
        if (view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Built or restored in initViews; the sort row handlers read it and check isAdded before
     * sending a sort code.
     */
    private ConditionSelectCarFragment fragment;


    /**
     * Returns a fixed page name that does not depend on the parameter or the title, so every
     * result screen reports under the same name.
     */
    @Override
    public String getStatName() {
        return "条件选车结果页";
    }
}
