/*
 * Exposes the child views of an inflated layout for a remaining-month section, an edit section,
 * three hint texts, an ad area and two buttons. A caller fills or wires them through the getters;
 * the view sets no text, listeners or visibility itself. Every reference stays null until
 * onFinishInflate runs.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangCheXianView extends LinearLayout implements BaseView {

    /**
     * Each field is assigned once in initView and keeps whatever findViewById returned, which is
     * null if the layout lacks that id.
     */
    private LinearLayout remainMonthLayout;
    private TextView monthSuffix;
    private LinearLayout editCheXianLayout;
    private TextView dateHint;
    private TextView monthHint;
    private TextView moneyHint;
    private LinearLayout adGroup;
    private FrameLayout adLayout;
    private Button complete;
    private Button calculation;

    public WeiZhangCheXianView(Context context) {
        super(context);
    }

    public WeiZhangCheXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The casts require each id in the layout to be of the declared widget type. A mismatch throws
     * ClassCastException when inflation finishes, not when a getter is called.
     */
    private void initView() {
        remainMonthLayout = (LinearLayout) findViewById(R.id.remain_month_layout);
        monthSuffix = (TextView) findViewById(R.id.month_suffix);
        editCheXianLayout = (LinearLayout) findViewById(R.id.edit_che_xian_layout);
        dateHint = (TextView) findViewById(R.id.date_hint);
        monthHint = (TextView) findViewById(R.id.month_hint);
        moneyHint = (TextView) findViewById(R.id.money_hint);
        complete = (Button) findViewById(R.id.complete);
        calculation = (Button) findViewById(R.id.calculation);
        adGroup = (LinearLayout) findViewById(R.id.ad_group);
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);
    }

    public LinearLayout getRemainMonthLayout() {
        return remainMonthLayout;
    }

    public TextView getMonthSuffix() {
        return monthSuffix;
    }

    public LinearLayout getEditCheXianLayout() {
        return editCheXianLayout;
    }

    public TextView getDateHint() {
        return dateHint;
    }

    public TextView getMonthHint() {
        return monthHint;
    }

    public TextView getMoneyHint() {
        return moneyHint;
    }

    public LinearLayout getAdGroup() {
        return adGroup;
    }

    public FrameLayout getAdLayout() {
        return adLayout;
    }

    /**
     * Only the reference is exposed; any click handling for the two buttons must be set by the
     * caller.
     */
    public Button getComplete() {
        return complete;
    }

    public Button getCalculation() {
        return calculation;
    }

    @Override
    public View getView() {
        return this;
    }
}
