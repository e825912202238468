/*
 * Shows the required-cost section of a car purchase calculator and turns user input into events.
 * preBind looks up the row views, makes taps on the use-tax and compulsory-insurance rows open a
 * ConfigSelectFragment picker, and watches the registration-fee field. The constructor reveals the
 * installment-fee row and watches its field only for loan calculations. bind copies a
 * MustCostModel into the rows and keeps it in mustCostModel, which the watchers and click handlers
 * read later. Edits and picks are not written to the model here; they are only sent out as change
 * events tagged with calcType.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity.ItemOrRange;
import com.solvino.qichebaojia.lib.base.event.McEventUtils;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.ConfigSelectFragment;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.LoanServiceChargeChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.SpFeiChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.MustCostModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListItemView;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListTitleView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 必要花费。
 */
public class MustCostPresenter extends CalculateEditPresenter<LinearLayout, MustCostModel> implements ConfigSelectFragment.OnConfigSelectedListener {
    private CostClassifyListTitleView ccltvMust;
    private LinearLayout ccliByStageContainer;
    CostClassifyListItemView ccliByStage;
    private CostClassifyListItemView ccliPurchaseTax;
    private CostClassifyListItemView ccliUseTax;
    CostClassifyListItemView ccliSpFei;
    private CostClassifyListItemView ccliInsurance;
    public static final int EMS_LIMIT = 9;//输入长度上限
    /**
     * Null until the first bind with a non-null model; the click handlers skip their work while it
     * is null.
     */
    MustCostModel mustCostModel;
    /**
     * Caps both editable fee fields at EMS_LIMIT characters; it is built in preBind.
     */
    InputFilter[] etFilters;
    CalcType calcType;
    
    /**
     * Reads ccliByStageContainer, ccliByStage and etFilters, which are only assigned in preBind,
     * so they must already be set when super(view) returns.
     */
    public MustCostPresenter(LinearLayout view, CalcType calcType) {
        super(view);
        this.calcType = calcType;
        // Only loan calculations show the installment-fee row and listen to its input; for other
        // types the row keeps its layout visibility and gets no watcher.
        if (this.calcType == CalcType.DAI_KUAN) {
            ccliByStageContainer.setVisibility(View.VISIBLE);
            //分期服务费
            if (ccliByStage.isShowEtMoney()) {
                ccliByStage.getEtMoney().setFilters(etFilters);
                ccliByStage.getEtMoney().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        
                    }
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changes flagged by isSetTextCauseTextChange are ignored, so only user
                        // edits lead to an event.
                        if (s != null && !isSetTextCauseTextChange) {
                            long newFee = MustCostPresenter.textToFee(s);
                            // Sends only when the value differs from the model's installment fee
                            // and is not negative; retyping 3000 when the model already holds 3000
                            // sends nothing.
                            if (newFee != mustCostModel.getInstallmentFees() && newFee >= 0) {
                                // Writes the parsed number back into the field so the text matches
                                // the value that is sent.
                                setEtText(ccliByStage.getEtMoney(), newFee);
                                // The (int) cast stays in range for typed digits: the length
                                // filter allows nine characters, so the largest value is
                                // 999,999,999, below Integer.MAX_VALUE.
                                McEventUtils.send(
                                        getActivity(),
                                        new LoanServiceChargeChangeEvent.Builder()
                                                .loanServiceChargeFee((int) newFee)
                                                .calcType(calcType)
                                                .build()
                                );
                            }
                            
                        }
                    }
                });
            }
        }
    }
    
    @Override
    public void preBind() {
        // Resolves the row views from the layout and attaches listeners; when view is null nothing
        // is set up and every view field stays null.
        super.preBind();
        if (null != view) {
            etFilters = new InputFilter[]{
                    new InputFilter.LengthFilter(EMS_LIMIT)
            };
            ccltvMust = (CostClassifyListTitleView) view.findViewById(R.id.ccltvMust);
            ccliByStageContainer = (LinearLayout) view.findViewById(R.id.ccliByStageContainer);
            ccliByStage = (CostClassifyListItemView) view.findViewById(R.id.ccliByStage);
            ccliPurchaseTax = (CostClassifyListItemView) view.findViewById(R.id.ccliPurchaseTax);
            ccliUseTax = (CostClassifyListItemView) view.findViewById(R.id.ccliUseTax);
            ccliSpFei = (CostClassifyListItemView) view.findViewById(R.id.ccliSpFei);
            ccliInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliInsurance);
            // The use-tax row opens a picker only when a model is bound and its option list is not
            // empty; the cast requires getUseItemOrRanges to return an ArrayList.
            ccliUseTax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mustCostModel != null) {
                        ArrayList<ItemOrRange> useItemOrRanges = (ArrayList<ItemOrRange>) mustCostModel.getUseItemOrRanges();
                        if (!CollectionUtils.isEmpty(useItemOrRanges)) {
                            ItemOrRange useItemOrRange = mustCostModel.getUseItemOrRange();
                            // The current selection is passed so the picker can mark it, and the
                            // key comes back unchanged in onConfigSelectedListener to tell which
                            // row was picked.
                            showSelectConfigDialog(useItemOrRanges, useItemOrRange, "ccsys");
                        }
                    }
                }
            });
            // Same flow for the compulsory-insurance row, with its own option list, current item
            // and key.
            ccliInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mustCostModel != null) {
                        ArrayList<ItemOrRange> acciItemOrRanges = (ArrayList<ItemOrRange>) mustCostModel.getAcciItemOrRanges();
                        if (!CollectionUtils.isEmpty(acciItemOrRanges)) {
                            ItemOrRange acciItemOrRange = mustCostModel.getAcciItemOrRange();
                            showSelectConfigDialog(acciItemOrRanges, acciItemOrRange, "jqx");
                        }
                    }
                }
            });
            // The registration-fee row takes typed input only when its money field is shown;
            // otherwise bind just displays the amount as text.
            if (ccliSpFei.isShowEtMoney()) {
                ccliSpFei.getEtMoney().setFilters(etFilters);
                ccliSpFei.getEtMoney().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        
                    }
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null && !isSetTextCauseTextChange) {
                            long newFee = MustCostPresenter.textToFee(s);
                            // Mirrors the installment-fee watcher, but compares against the
                            // model's registration fee and sends a SpFeiChangeEvent.
                            if (newFee != mustCostModel.getRegistrationFees() && newFee >= 0) {
                                setEtText(ccliSpFei.getEtMoney(), newFee);
                                McEventUtils.send(
                                        getActivity(),
                                        new SpFeiChangeEvent.Builder()
                                                .spFei((int) newFee)
                                                .calcType(calcType)
                                                .build()
                                );
                            }
                            
                        }
                    }
                });
            }
        }
    }
    
    @Override
    public void bind(MustCostModel model) {
        // A null model is ignored, leaving the shown values and mustCostModel as they were.
        if (null != model) {
            // Uses the default locale's grouping, so 12345 shows as 12,345 in an English locale.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            
            mustCostModel = model;
            // Editable rows get the raw number through setEtText; read-only rows get the grouped
            // string.
            if (ccliByStage.isShowEtMoney()) {
                setEtText(ccliByStage.getEtMoney(), model.getInstallmentFees());
            } else {
                ccliByStage.setMoneyStr(numberFormat.format(model.getInstallmentFees()));
            }
            
            // The purchase-tax label is shown only when the model reports a tax cut.
            if (model.isHasTaxCut()) {
                ccliPurchaseTax.getTvLabel().setVisibility(View.VISIBLE);
            } else {
                ccliPurchaseTax.getTvLabel().setVisibility(View.GONE);
            }
            ccliPurchaseTax.setMoneyStr(numberFormat.format(model.getPurchaseTax()));
            ccliUseTax.setMoneyStr(numberFormat.format(model.getUseTax()));
            
            if (ccliSpFei.isShowEtMoney()) {
                setEtText(ccliSpFei.getEtMoney(), model.getRegistrationFees());
            } else {
                ccliSpFei.setMoneyStr(numberFormat.format(model.getRegistrationFees()));
            }
            ccliInsurance.setMoneyStr(numberFormat.format(model.getAccidentLiabilityInsurance()));
            // getName is called directly, so the model must carry a selected item for both use tax
            // and insurance.
            ccliUseTax.setExplanationStr(model.getUseItemOrRange().getName());
            //交强险
            ccliInsurance.setExplanationStr(model.getAcciItemOrRange().getName());
            
            // Comparing ordinals here gives the same result as comparing the enum constants; loan
            // calculations show the loan required total, all others the full-payment total.
            if (calcType.ordinal() == CalcType.DAI_KUAN.ordinal()) {
                ccltvMust.setClassifyCostStr(numberFormat.format(model.getLoanMustCost()));
            } else {
                ccltvMust.setClassifyCostStr(numberFormat.format(model.getFullPaidMustCost()));
            }
        }
    }
    
    /**
     * Forwards a picker choice as a ConfigChangeEvent carrying the row key, index and item, tagged
     * with calcType; the rows themselves change only when a new model is bound.
     */
    @Override
    public void onConfigSelectedListener(int selectedIndex, String key, CalculateConfigEntity.ItemOrRange selectedObj) {
        McEventUtils.send(
                getActivity(),
                new ConfigChangeEvent.Builder()
                        .calcType(calcType)
                        .itemOrRange(selectedObj)
                        .key(key)
                        .selectItemIndex(selectedIndex)
                        .build()
        );
    }
    
    /**
     * getActivity must return a FragmentActivity to reach its support fragment manager; this
     * presenter is registered as the selection listener, and the dialog is shown with no tag.
     */
    final void showSelectConfigDialog(List<CalculateConfigEntity.ItemOrRange> itemOrRanges, CalculateConfigEntity.ItemOrRange selectedObj, String key) {
        ConfigSelectFragment configSelectFragment = ConfigSelectFragment.newInstance(itemOrRanges, this, selectedObj, key);
        configSelectFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
    }
}
