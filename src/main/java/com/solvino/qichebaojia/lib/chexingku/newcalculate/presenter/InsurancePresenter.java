/*
 * Shows the insurance section of a cost calculator. preBind finds a title and ten coverage items
 * and registers this presenter for item clicks and checkbox changes, and bind fills in the total,
 * each fee and some descriptions from an InsuranceModel. Checkbox handling enforces dependencies:
 * several coverages may only be checked when vehicle loss or third-party liability is, and
 * unchecking either of those clears its dependents. Fees are never recomputed here; a snapshot of
 * all ten checked states is sent as a ConfigCheckedEvent, and option picks from
 * ConfigSelectFragment are sent as ConfigChangeEvent, both via McEventUtils with calcType.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.callalin.android.core.ui.MessageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.base.event.McEventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.ConfigSelectFragment;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigCheckedEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.InsuranceModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.InsuranceRelation;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListItemView;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListTitleView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsurancePresenter extends BasePresenter<LinearLayout, InsuranceModel>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ConfigSelectFragment.OnConfigSelectedListener {
    /**
     * Shows the total insurance fee set in bind; it gets no listener.
     */
    private CostClassifyListTitleView ccltvInsurance;//保险列表标题

    private CostClassifyListItemView ccliThirdPartyLiability;//第三者责任险
    private CostClassifyListItemView ccliLossInsurance;//车辆损失险
    private CostClassifyListItemView ccliTheftInsurance;//全车盗抢险
    private CostClassifyListItemView ccliGlassBrokeInsurance;//玻璃单独破碎险

    private CostClassifyListItemView ccliFireInsurance;//自燃损失险
    private CostClassifyListItemView ccliDeductibleInsurance;//不计免赔特约险
    /**
     * Its checkbox is gated by third-party liability and reported under the "wgzrxl" key.
     */
    private CostClassifyListItemView ccliLiabilityInsurance;

    private CostClassifyListItemView ccliPersonLiabilityInsurance;//车上人员责任险
    private CostClassifyListItemView cclibodyHurtInsurance;//车身划痕
    private CostClassifyListItemView ccliWaterInsurance;//涉水险

    /**
     * Last model given to bind; onClick reads option lists and current selections from it, so it
     * relies on bind having run.
     */
    private InsuranceModel insuranceModel;
    /**
     * 数据关联关系
     */
    private InsuranceRelation insuranceRelation;
    /**
     * Copied into every event this presenter builds.
     */
    private CalcType calcType;//计算类型
    /**
     * Set false while the third-party or vehicle-loss branch cascades changes to dependent
     * checkboxes. Those setChecked calls re-enter onCheckedChanged, and this flag stops each of
     * them from sending its own event, so only one snapshot follows.
     */
    private boolean isShouldSendCheckedEvent = true;

    public InsurancePresenter(LinearLayout view, CalcType calcType) {
        super(view);
        this.calcType = calcType;
    }

    @Override
    public void preBind() {
        super.preBind();
        if (view != null) {
            // bind and the handlers use every field assigned here, so preBind must run before
            // them.
            ccltvInsurance = (CostClassifyListTitleView) view.findViewById(R.id.ccltvInsurance);
            ccliThirdPartyLiability = (CostClassifyListItemView) view.findViewById(R.id.ccliThirdPartyLiability);//第三者责任险
            ccliLossInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliLossInsurance);//车辆损失险
            ccliTheftInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliTheftInsurance);//盗抢险
            ccliGlassBrokeInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliGlassBrokeInsurance);//玻璃单独破碎险

            ccliFireInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliFireInsurance);//自燃损失险
            ccliDeductibleInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliDeductibleInsurance);//不计免赔特约险
            ccliLiabilityInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliLiabilityInsurance);

            ccliPersonLiabilityInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliPersonLiabilityInsurance);//车上人员责任险
            cclibodyHurtInsurance = (CostClassifyListItemView) view.findViewById(R.id.cclibodyHurtInsurance);//车身划痕
            ccliWaterInsurance = (CostClassifyListItemView) view.findViewById(R.id.ccliWaterInsurance);//涉水

            {
                //第三方责任险
                ccliThirdPartyLiability.getCheckBox().setOnCheckedChangeListener(this);
                // Every item gets both listeners, but onClick opens a selector for only six items.
                // Clicks on the fire, deductible, ccliLiabilityInsurance and water items match no
                // branch and do nothing.
                ccliThirdPartyLiability.setOnClickListener(this);
            }
            {
                //车辆损失险
                ccliLossInsurance.getCheckBox().setOnCheckedChangeListener(this);
                ccliLossInsurance.setOnClickListener(this);

            }
            {
                //全车盗抢险
                ccliTheftInsurance.setOnClickListener(this);
                ccliTheftInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                //玻璃破碎
                ccliGlassBrokeInsurance.setOnClickListener(this);
                ccliGlassBrokeInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                //自燃损失险
                ccliFireInsurance.setOnClickListener(this);
                ccliFireInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                //不计免
                ccliDeductibleInsurance.setOnClickListener(this);
                ccliDeductibleInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                ccliLiabilityInsurance.setOnClickListener(this);
                ccliLiabilityInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                //车上人员责任险
                ccliPersonLiabilityInsurance.setOnClickListener(this);
                ccliPersonLiabilityInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
            {
                //涉水
                ccliWaterInsurance.setOnClickListener(this);
                ccliWaterInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }

            {
                //车身划痕
                cclibodyHurtInsurance.setOnClickListener(this);
                cclibodyHurtInsurance.getCheckBox().setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void bind(InsuranceModel insuranceModel) {
        // A null model is ignored and the previously stored model is kept.
        if (insuranceModel == null) {
            return;
        }
        // Stored before the views are filled so later clicks use the same model that is on screen.
        this.insuranceModel = insuranceModel;
        // Default number instance with grouped digits, shared by every fee below.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        ccltvInsurance.setClassifyCostStr(numberFormat.format(insuranceModel.getInsuranceAmountFee()));//保险总费用
        ccliThirdPartyLiability.setMoneyStr(numberFormat.format(insuranceModel.getThirdPartyLiabilityFee()));
        ccliLossInsurance.setMoneyStr(numberFormat.format(insuranceModel.getLossInsuranceFee()));
        ccliTheftInsurance.setMoneyStr(numberFormat.format(insuranceModel.getTheftInsuranceFee()));

        ccliGlassBrokeInsurance.setMoneyStr(numberFormat.format(insuranceModel.getGlassBrokenInsuranceFee()));
        ccliFireInsurance.setMoneyStr(numberFormat.format(insuranceModel.getFireInsuranceFee()));
        ccliDeductibleInsurance.setMoneyStr(numberFormat.format(insuranceModel.getDeductibleInsuranceFee()));
        ccliLiabilityInsurance.setMoneyStr(numberFormat.format(insuranceModel.getLiabilityInsuranceFee()));
        ccliPersonLiabilityInsurance.setMoneyStr(numberFormat.format(insuranceModel.getPersonLiabilityInsuranceFee()));
        cclibodyHurtInsurance.setMoneyStr(numberFormat.format(insuranceModel.getBodyHurtInsuranceFee()));
        // Like the others, the water fee is formatted with grouping, e.g. "1,234" for a double
        // rather than "1234.0".
        ccliWaterInsurance.setMoneyStr(numberFormat.format(insuranceModel.getWaterInsuranceFee()));
        //设置描述
        ccliThirdPartyLiability.setExplanationStr(String.format("%1$s赔付额度", this.insuranceModel.getThirdConfigItem().getName()));
        // Only five items get a description, each the name of the option currently selected in the
        // model; the third-party and body-hurt ones put that name into the "%1$s赔付额度" pattern.
        cclibodyHurtInsurance.setExplanationStr(String.format("%1$s赔付额度", this.insuranceModel.getBodyHurtItem().getName()));
        ccliLossInsurance.setExplanationStr(insuranceModel.getLossConfigItem().getName());
        ccliTheftInsurance.setExplanationStr(insuranceModel.getTheftConfigItem().getName());
        ccliGlassBrokeInsurance.setExplanationStr(this.insuranceModel.getGlassConfigItem().getName());


    }


    private void showMsgDialog(String msg) {
        // Passes no title, only the message.
        MessageUtils.showMessageDialog(getActivity(), null, msg);
    }

    @Override
    public void onClick(View v) {

        // Each branch passes the model's option list, its current option and a key; the same key
        // names that coverage in the checked-state map, e.g. "cshhx" for body hurt.
        if (v.equals(cclibodyHurtInsurance)) {
            showSelectConfigDialog(insuranceModel.getBodyHurtItems(), insuranceModel.getBodyHurtItem(), "cshhx");
        } else if (v.equals(ccliPersonLiabilityInsurance)) {
            showSelectConfigDialog(insuranceModel.getPersonLiabilityItems(), insuranceModel.getPersonLiabilityItem(), "csryzrx");//车上人员责任险
        } else if (v.equals(ccliGlassBrokeInsurance)) {
            showSelectConfigDialog(insuranceModel.getGlassConfigItems(), insuranceModel.getGlassConfigItem(), "blddpsx");//玻璃单独破碎险
        } else if (v.equals(ccliTheftInsurance)) {
            showSelectConfigDialog(insuranceModel.getTheftConfigItems(), insuranceModel.getTheftConfigItem(), "qcdqx_jcbf");//全车盗抢险 加成保费
        } else if (v.equals(ccliLossInsurance)) {
            showSelectConfigDialog(insuranceModel.getLossConfigItems(), insuranceModel.getLossConfigItem(), "clssxjcbf");//车辆损失险加成保费
        } else if (v.equals(ccliThirdPartyLiability)) {
            showSelectConfigDialog(insuranceModel.getThirdConfigItems(), insuranceModel.getThirdConfigItem(), "dszzrx");//第三者责任险
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Third-party liability gates the ccliLiabilityInsurance item and, together with vehicle
        // loss, the deductible item. Checking it switches the gated checkboxes to the selector2
        // drawable, with the deductible item switched only if loss is also checked. Unchecking
        // switches them back and unchecks them.
        if (buttonView.equals(ccliThirdPartyLiability.getCheckBox())) {//第三者责任险
            isShouldSendCheckedEvent = false;
            if (isChecked) {
                // Only the drawable changes here; the gated items are not checked automatically.
                ccliLiabilityInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                if (ccliLossInsurance.isChecked()) {
                    //第三者责任险和车损险都选择才能选择不计免
                    ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                } else {
                    ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                }
            } else {
                ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                ccliLiabilityInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);

                // Each call re-enters onCheckedChanged, lands in that item's branch with isChecked
                // false and sends nothing while the flag is off.
                ccliDeductibleInsurance.getCheckBox().setChecked(false);
                ccliLiabilityInsurance.getCheckBox().setChecked(false);
            }
            // Restored before sending, so this single call emits a snapshot that already includes
            // the cascaded unchecks.
            isShouldSendCheckedEvent = true;
            sendCheckStutasChangeEvent();//发送事件
        } else if (buttonView.equals(ccliLossInsurance.getCheckBox())) {
            // Vehicle loss gates theft, glass, body hurt and water, and together with third-party
            // liability the deductible item. The same drawable switch and cascading uncheck apply
            // as in the third-party branch.
            isShouldSendCheckedEvent = false;
            if (isChecked) {

                ccliTheftInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                ccliGlassBrokeInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                cclibodyHurtInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                ccliWaterInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                if (ccliThirdPartyLiability.isChecked()) {
                    //第三者责任险和车损险都选择才能选择不计免
                    ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector2);
                } else {
                    ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                }
            } else {
                //车损险 去除对应的限制条件
                ccliTheftInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                ccliGlassBrokeInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                ccliDeductibleInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                cclibodyHurtInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                ccliWaterInsurance.getCheckBox().setButtonDrawable(R.drawable.mcbd__ic_calculate_checkbox_selector);
                ccliTheftInsurance.getCheckBox().setChecked(false);
                ccliGlassBrokeInsurance.getCheckBox().setChecked(false);
                ccliDeductibleInsurance.getCheckBox().setChecked(false);
                cclibodyHurtInsurance.getCheckBox().setChecked(false);
                ccliWaterInsurance.getCheckBox().setChecked(false);
            }
            isShouldSendCheckedEvent = true;
            sendCheckStutasChangeEvent();//发送事件
        } else if (buttonView.equals(ccliTheftInsurance.getCheckBox())) {
            ///必须选择车辆损失险才可以选择全车盗抢险
            if (!ccliLossInsurance.isChecked() && isChecked) {
                // Rejection path: after the dialog, setChecked(false) re-enters this method with
                // isChecked false. That call takes the else branch and sends a snapshot, so the
                // rejected check itself is never reported. The same pattern repeats in the
                // branches below.
                showMsgDialog("请选择车辆损失险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(ccliGlassBrokeInsurance.getCheckBox())) {
            ///必须选择车辆损失险才可以选择玻璃单独破损险
            if (!ccliLossInsurance.isChecked() && isChecked) {
                showMsgDialog("请选择车辆损失险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(ccliDeductibleInsurance.getCheckBox())) {
            ///必须选择车辆损失险和第三者责任险才可以选择 不计免
            if (!(ccliLossInsurance.isChecked() && ccliThirdPartyLiability.isChecked()) && isChecked) {
                // Both prerequisites are needed: with loss checked but third-party unchecked,
                // checking the deductible item is still rejected.
                showMsgDialog("请选择车辆损失险和第三者责任险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(ccliLiabilityInsurance.getCheckBox())) {
            ///必须选择第三者责任险才可以选择
            if (!ccliThirdPartyLiability.isChecked() && isChecked) {
                showMsgDialog("请选择第三者责任险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(cclibodyHurtInsurance.getCheckBox())) {
            ///车辆损失险才可以选择 车身划痕险
            if (!ccliLossInsurance.isChecked() && isChecked) {
                showMsgDialog("请选择车辆损失险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(ccliWaterInsurance.getCheckBox())) {
            ///车辆损失险才可以选择 涉水险
            if (!ccliLossInsurance.isChecked() && isChecked) {
                showMsgDialog("请选择车辆损失险");
                buttonView.setChecked(false);
            } else {
                sendCheckStutasChangeEvent();//发送事件
            }
        } else if (buttonView.equals(ccliFireInsurance.getCheckBox())
                || buttonView.equals(ccliPersonLiabilityInsurance.getCheckBox())) {
            // Fire and person liability have no prerequisite, so every change is sent directly.
            sendCheckStutasChangeEvent();//发送事件
        }
    }


    private void showSelectConfigDialog(List<CalculateConfigEntity.ItemOrRange> list, CalculateConfigEntity.ItemOrRange itemOrRange, String key) {
        // getActivity() must be a FragmentActivity or the cast throws; this presenter is the
        // listener, so the choice returns through onConfigSelectedListener.
        ConfigSelectFragment.newInstance(list, this, itemOrRange, key).show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
    }

    /**
     * 选项被选中替换监听
     *
     * @param selectedItemIndex
     * @param configKey
     * @param itemOrRange
     */
    @Override
    public void onConfigSelectedListener(int selectedItemIndex, String configKey, CalculateConfigEntity.ItemOrRange itemOrRange) {
        // Forwards the choice unchanged. configKey is the key used when the dialog was opened,
        // e.g. "dszzrx" for third-party liability.
        ConfigChangeEvent configChangeEvent = new ConfigChangeEvent.Builder()
                .calcType(calcType)
                .itemOrRange(itemOrRange)
                .key(configKey)
                .selectItemIndex(selectedItemIndex)
                .build();

        //发送事件
        McEventUtils.send(getActivity(), configChangeEvent);
    }

    /**
     * 发送 checked 改变事件
     */
    private void sendCheckStutasChangeEvent() {
        // Skipped while a third-party or vehicle-loss cascade is in progress.
        if (isShouldSendCheckedEvent) {
            // A new map with all ten coverages every time, so each event carries the complete
            // state, not just the item that changed.
            Map<String, Boolean> map = new HashMap<>();
            map.put("dszzrx", ccliThirdPartyLiability.isChecked());
            map.put("clssxjcbf", ccliLossInsurance.isChecked());
            map.put("qcdqx_jcbf", ccliTheftInsurance.isChecked());
            map.put("blddpsx", ccliGlassBrokeInsurance.isChecked());
            map.put("zrssxl", ccliFireInsurance.isChecked());
            map.put("bjmptyxl", ccliDeductibleInsurance.isChecked());
            map.put("wgzrxl", ccliLiabilityInsurance.isChecked());
            map.put("csryzrx", ccliPersonLiabilityInsurance.isChecked());
            map.put("cshhx", cclibodyHurtInsurance.isChecked());
            map.put("ssxl", ccliWaterInsurance.isChecked());

            ConfigCheckedEvent event = new ConfigCheckedEvent.Builder().
                    calcType(calcType).
                    checkedMap(map).
                    build();

            // Sent through the hosting activity, like the ConfigChangeEvent above.
            McEventUtils.send(getActivity(), event);
        }
    }
}
