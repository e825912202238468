/*
 * Shows a loan breakdown inside a given view. preBind looks up the down-payment/term widget and
 * four cost rows and wires their listeners, and bind fills them from a LoanDownPaymentModel. User
 * actions are not applied here. Tapping the down-payment row opens a ConfigSelectFragment, and the
 * choice comes back through onConfigSelectedListener as a ConfigChangeEvent. Tapping a year tab
 * sends a LoanPeriodEvent. Both events go through McEventUtils tagged with the presenter's
 * CalcType. bind keeps the last model so the down-payment dialog can offer its items and current
 * choice.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.base.event.McEventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.ConfigSelectFragment;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.LoanPeriodEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.LoanDownPaymentModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyItemView;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.DownPaymentAndTimeView;
import com.solvino.qichebaojia.lib.chexingku.view.CarCalculateYearSelect;

import java.text.NumberFormat;
import java.util.List;

public class DaikuanViewPresenter extends BasePresenter<View, LoanDownPaymentModel> implements ConfigSelectFragment.OnConfigSelectedListener {
    private CostClassifyItemView cciloanLimit;//贷款额度
    private CostClassifyItemView cciInterestRate;//贷款利率
    private CostClassifyItemView cciMonthlyPayment;//月供
    private CostClassifyItemView cciCostMore;//多付的费用


    private DownPaymentAndTimeView downPaymentAndTimeView; //首付比例和贷款年限

    /**
     * Last model passed to bind; it stays null until then, which makes the down-payment row click
     * do nothing.
     */
    LoanDownPaymentModel loanDownPaymentModel;

    CalcType calcType;

    /**
     * bind clears this around its programmatic tab selection so that, if selecting the tab fires
     * the tab listener, no LoanPeriodEvent is sent for a change the user did not make.
     */
    boolean isShouldSendEvent = true;

    public DaikuanViewPresenter(View view, CalcType calcType) {
        super(view);
        this.calcType = calcType;
    }

    @Override
    public void preBind() {
        super.preBind();
        // bind uses every field assigned here, so preBind must run first; with a null view nothing
        // is looked up or wired.
        if (view != null) {
            downPaymentAndTimeView = (DownPaymentAndTimeView) view.findViewById(R.id.dpatView);
            downPaymentAndTimeView.getRlSfbl().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (loanDownPaymentModel != null) {
                        showSelectConfigDialog(loanDownPaymentModel.getDowPaymentItems(), loanDownPaymentModel.getDowPaymentItem(), "sfbl");
                    }
                }
            });
            downPaymentAndTimeView.getCalculateYearSelect().setOnTabButtonClick(new CarCalculateYearSelect.OnTabButtonClickListener() {
                @Override
                public void onTabClick(int index, String s) {
                    if (isShouldSendEvent) {
                        // Tabs are zero-based while the event counts years from one: tab index 2
                        // sends yearCount 3, the inverse of bind's getLoanYear() - 1.
                        LoanPeriodEvent loanPeriodEvent = new
                                LoanPeriodEvent.Builder().
                                yearCount(index + 1).
                                calcType(calcType).
                                build();
                        McEventUtils.send(getActivity(), loanPeriodEvent);
                    }
                }
            });
            cciloanLimit = (CostClassifyItemView) view.findViewById(R.id.cciloanLimit);
            cciInterestRate = (CostClassifyItemView) view.findViewById(R.id.cciInterestRate);
            cciMonthlyPayment = (CostClassifyItemView) view.findViewById(R.id.cciMonthlyPayment);
            cciCostMore = (CostClassifyItemView) view.findViewById(R.id.cciCostMore);
        }

    }

    @Override
    public void bind(LoanDownPaymentModel loanDownPaymentModel) {
        // A null model is ignored, leaving the views and the stored model as they were.
        if (loanDownPaymentModel == null) {
            return;
        }
        // A fresh instance per bind with grouped digits; its fraction limit is lowered to 2 only
        // just before the monthly payment, so the earlier amounts keep the default limit.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();//格式化数字
        this.loanDownPaymentModel = loanDownPaymentModel;

        StringBuilder stringBuilder = new StringBuilder(loanDownPaymentModel.getDowPaymentItem().getName());
        // Html.fromHtml below renders the font tag, so the text shows as the option name followed
        // by a grey amount such as "(30,000)" in an English locale.
        stringBuilder.append("<font color=\"#A5A5A5\">").append(" ").append("(").append(numberFormat.format(loanDownPaymentModel.getLoanDownPaymentAmount())).append(")").append("</font>");


        downPaymentAndTimeView.getTvMoneyShouFu().setText(Html.fromHtml(stringBuilder.toString()));
        isShouldSendEvent = false;
        downPaymentAndTimeView.getCalculateYearSelect().selectTabButton(loanDownPaymentModel.getLoanYear() - 1);
        isShouldSendEvent = true;

        cciloanLimit.setCostStr(numberFormat.format(loanDownPaymentModel.getLoanAmount()));
        cciCostMore.setCostStr(numberFormat.format(loanDownPaymentModel.getCostMoreAmount()));
        cciInterestRate.setCostStr(loanDownPaymentModel.getInterestRateItem().getName());
        numberFormat.setMaximumFractionDigits(2);
        String moneyStr = numberFormat.format(loanDownPaymentModel.getMonthlyPayment());
        cciMonthlyPayment.setCostStr(moneyStr);
    }


    /**
     * 显示选择配置项目  对话框
     *
     * @param list
     * @param itemOrRange
     * @param key
     */
    final void showSelectConfigDialog(List<CalculateConfigEntity.ItemOrRange> list, CalculateConfigEntity.ItemOrRange itemOrRange, String key) {
        // getActivity() must be a FragmentActivity or the cast throws; this presenter is passed as
        // the listener, so the chosen item returns through onConfigSelectedListener.
        ConfigSelectFragment.newInstance(list, this, itemOrRange, key).show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
    }

    /**
     * 配置被选中
     *
     * @param selectedItemIndex
     * @param key
     * @param itemOrRange
     */
    @Override
    public void onConfigSelectedListener(int selectedItemIndex, String key, CalculateConfigEntity.ItemOrRange itemOrRange) {

        // Nothing is changed locally; the selection is forwarded with calcType, the key given to
        // the dialog ("sfbl" for the down-payment row) and the chosen index.
        ConfigChangeEvent configChangeEvent = new
                ConfigChangeEvent.Builder().calcType(calcType).
                itemOrRange(itemOrRange).
                key(key).
                selectItemIndex(selectedItemIndex).
                build();
        //发送事件
        McEventUtils.send(getActivity(), configChangeEvent);
    }
}
