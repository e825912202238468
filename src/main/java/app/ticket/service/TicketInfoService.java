/*
 * Contract behind the ticket payment confirmation screen. loadFromIntent must run first and return
 * true, because every other method reads the state it loads. The getters return display strings,
 * and the show and fill methods toggle or fill the views they are passed.
 */
package app.ticket.service;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.calmetec.ticket.model.OrderForm;

public interface TicketInfoService {

    /**
     * 解析Intent
     *
     * @return 解析结果是否成功
     */
    boolean loadFromIntent(Intent intent);

    String getCarNo();

    String getCarType();

    /**
     * 单号描述
     */
    String getDocumentNoText();

    String getPhone();

    String getFineText();

    String getServiceFeeText();

    String getPayTip();

    String getAgreementText();

    /**
     * 填充车主姓名
     */
    void fillOwnerName(View llOwnerName, EditText etOwnerName);

    /**
     * 显示滞纳金描述
     */
    void showLateFee(View llLateFeeDescription, TextView tvLateFeeDescription);

    /**
     * 加急费用描述
     *
     * @param isNoFastFee 是否不加急
     */
    String getFastFeeText(boolean isNoFastFee);

    void showFastFee(CheckBox cbNoFastFee, View llFastFeeDescription, View noFastFeeTip);

    /**
     * 支付总价格
     *
     * @param isNoFastFee 是否不加急
     */
    String formatTotal(boolean isCanSpeedFee, String couponAmount, int cameraDeduction, boolean isNoFastFee);

    void fillOrderForm(OrderForm orderForm);

    String getVendor();

}
