/*
 * Serves the screen for one ticket, read from the intent as a serialized TicketInfo.
 * loadFromIntent adds the express fee into the stored total. formatTotal subtracts that fee again
 * when express is unavailable or declined, so loading must happen before any total is shown. Fee
 * texts are trimmed of trailing zeros, and the owner name and late-fee rows are shown only when
 * there is data for them.
 */
package app.ticket.service;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import app.calmetec.constant.SmallCarDefaults;
import app.hometab.WzConfigManager;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.utils.PlateUtils;
import cn.callalin.calmetec.utils.ToastUtils;

import java.math.BigDecimal;

public class CommonTicketInfoService implements TicketInfoService {

    private static final String TAG = "CommonTicketInfoService";

    /**
     * Changed by loadFromIntent: after loading, its totalFee already includes fastFee.
     */
    private TicketInfo ticketInfo;
    private String ticketImageUrl;
    private String name;

    @Override
    public boolean loadFromIntent(Intent intent) {
        ticketInfo = (TicketInfo) intent.getSerializableExtra("key_extra_ticket_info");
        // The image URL and owner name may be missing. Only a missing ticket makes loading fail.
        ticketImageUrl = intent.getStringExtra("key_extra_ticket_image_url");
        name = intent.getStringExtra("key_extra_ticket_name");
        if (ticketInfo == null) {
            ToastUtils.showToast("罚单信息不存在，请重试");
            return false;
        }
        //总价加上加急费
        BigDecimal toatlFee = new BigDecimal(ticketInfo.getTotalFee()).add(new BigDecimal(ticketInfo.getFastFee()));
        ticketInfo.setTotalFee(toatlFee.setScale(2, BigDecimal.ROUND_UP).toPlainString());
        return true;
    }


    @Override
    public String getCarNo() {
        return ticketInfo.getCarNo();
    }

    @Override
    public String getCarType() {
        // Always the small-car type, whatever the ticket says.
        return SmallCarDefaults.SMALL_CAR_TYPE;
    }

    @Override
    public String getDocumentNoText() {
        return "文书编号：" + ticketInfo.getNo();
    }

    @Override
    public String getPhone() {
        return ticketInfo.getPhone();
    }

    @Override
    public String getFineText() {
        return "¥ " + PlateUtils.trimZeroSuffix(ticketInfo.getFine());
    }

    @Override
    public String getServiceFeeText() {
        return "¥ " + PlateUtils.trimZeroSuffix(ticketInfo.getServiceFee());
    }

    @Override
    public String getFastFeeText(boolean isNoFastFee) {
        // When the user opts out, shows "¥ 0" without reading the fee at all.
        return isNoFastFee ? "¥ 0" : "¥ " + PlateUtils.trimZeroSuffix(ticketInfo.getFastFee());
    }

    @Override
    public String formatTotal(boolean isCanSpeedFee, String couponAmount, int cameraDeduction, boolean isNoFastFee) {
        try {
            // Example: a stored total of 120.50 (with a 20 express fee included), express
            // declined, coupon "10" and deduction 5 gives 120.50 − 20 − 10 − 5 = 85.50, which is
            // then trimmed. Any parse failure, such as a null or non-numeric coupon amount, lands
            // in the catch and shows the price-error text.
            BigDecimal price = new BigDecimal(ticketInfo.getTotalFee());
            if (!isCanSpeedFee || isNoFastFee) {
                price = price.subtract(new BigDecimal(ticketInfo.getFastFee()));
            }
            price = price.subtract(new BigDecimal(couponAmount)).subtract(new BigDecimal(cameraDeduction));
            String formatPrice = price.setScale(2, BigDecimal.ROUND_UP).toPlainString();
            return "共计 ¥ " + PlateUtils.trimZeroSuffix(formatPrice);
        } catch (Exception ex) {
            Logger.w(TAG, "exception = " + ex);
            return "价格错误";
        }
    }

    @Override
    public String getPayTip() {
        OrderFastFeeConfig orderFastFeeConfig = WzConfigManager.getInstance().getOrderFastFeeConfig();
        // Uses the built-in text when the remote config, or its ticket field, is null.
        return orderFastFeeConfig != null && orderFastFeeConfig.ticket != null ? orderFastFeeConfig.ticket : "1天办好，办理失败会立即退款";
    }

    @Override
    public String getAgreementText() {
        return "同意《罚款代缴服务须知》";
    }

    @Override
    public void fillOwnerName(View llOwnerName, EditText etOwnerName) {
        // name不为空时直接显示出来，否则隐藏
        if (StringUtils.isNotEmpty(name)) {
            llOwnerName.setVisibility(View.VISIBLE);
            etOwnerName.setText(name);
        } else {
            llOwnerName.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLateFee(View llLateFeeDescription, TextView tvLateFeeDescription) {
        float lateFee = 0.0F;
        try {
            // A null or unparseable late fee is logged and treated as 0, which hides the row.
            lateFee = Float.parseFloat(ticketInfo.getLateFee());
        } catch (Exception ex) {
            Logger.w(TAG, "parseFloat getLateFee=" + ticketInfo.getLateFee() + " exception=" + ex);
        }
        if (lateFee > 0) {
            llLateFeeDescription.setVisibility(View.VISIBLE);
            tvLateFeeDescription.setText(String.format("¥ %s", PlateUtils.trimZeroSuffix(ticketInfo.getLateFee())));
        } else {
            llLateFeeDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFastFee(CheckBox cbNoFastFee, View llFastFeeDescription, View noFastFeeTip) {
        float fastFee = 0.0F;
        try {
            fastFee = new BigDecimal(ticketInfo.getFastFee()).floatValue();
        } catch (Exception e) {
            Logger.e(TAG, "fastFee error:" + ticketInfo.getFastFee());
        }
        // The 0.001 threshold treats float rounding noise as no fee. The else branch also unchecks
        // the opt-out box, so it is never left checked while its rows are hidden.
        if (fastFee > 0.001f) {
            llFastFeeDescription.setVisibility(View.VISIBLE);
            noFastFeeTip.setVisibility(View.VISIBLE);
        } else {
            cbNoFastFee.setChecked(false);
            llFastFeeDescription.setVisibility(View.GONE);
            noFastFeeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillOrderForm(OrderForm orderForm) {
        // Sets only the ticket id and image URL; the caller fills the other order fields.
        orderForm.setId(ticketInfo.getId());
        orderForm.setImg(ticketImageUrl);
    }

    @Override
    public String getVendor() {
        return ticketInfo.getVendor();
    }
}
