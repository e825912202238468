/*
 * Serves the same screen for several road-camera tickets paid together. loadFromIntent reads the
 * ticket set and the extra files and fields the user filled in, then init adds up score and fees
 * across the tickets into float fields. The text, total and late-fee methods read those sums. No
 * express fee applies here, so its rows stay hidden and its text is empty. fillOrderForm sends the
 * ticket ids joined by commas, plus the extra data as JSON through AddInfoUtil.
 */
package app.ticket.service;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import app.calmetec.constant.SmallCarDefaults;
import app.hometab.WzConfigManager;
import vehicle.VehicleManager;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.PlateUtils;
import cn.callalin.calmetec.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

public class RoadCameraTicketInfoService implements TicketInfoService {
    private static final String TAG = "RoadCameraTicketInfoService";
    /**
     * Delimiter placed between ticket ids by joinTicketIds.
     */
    private static final String separator = ",";

    private HashSet<RoadCameraTicket> ticketSet;
    private ArrayList<AddCarFile> addCarFiles;
    private ArrayList<AddCarInfo> addCarInfos;

    /**
     * Sums built by init; they stay zero until a load succeeds.
     */
    private int score;
    private float fine;
    private float serviceFee;
    private float lateFee;

    private String carNo;
    /**
     * Defaults to small car. init overwrites it with every non-empty car type it meets, so the
     * last one wins.
     */
    private String carType = SmallCarDefaults.SMALL_CAR_TYPE;

    @Override
    public boolean loadFromIntent(Intent intent) {
        ticketSet = (HashSet<RoadCameraTicket>) intent.getSerializableExtra("key_extra_road_camera_ticket_set");
        // The extra lists may be missing. Only an empty ticket set makes loading fail.
        addCarFiles = (ArrayList<AddCarFile>) intent.getSerializableExtra("key_extra_add_car_file_list");
        addCarInfos = (ArrayList<AddCarInfo>) intent.getSerializableExtra("key_extra_add_car_info_list");
        if (CollectionUtils.isEmpty(ticketSet)) {
            ToastUtils.showToast("罚单信息不存在，请重试");
            return false;
        }
        // init adds onto the existing fields without resetting them, so loading twice on one
        // instance adds the sums twice.
        init();
        return true;
    }

    @Override
    public void fillOrderForm(OrderForm orderForm) {
        orderForm.setIds(joinTicketIds());
        orderForm.setInfos(AddInfoUtil.toCarInfoJson(addCarInfos));
        orderForm.setFiles(AddInfoUtil.toCarFileJson(addCarFiles));
    }

    @Override
    public String getVendor() {
        // Returns the vendor of whichever ticket the HashSet yields first; with several vendors,
        // the result depends on iteration order.
        if (CollectionUtils.isNotEmpty(ticketSet)) {
            for (RoadCameraTicket roadCameraTicket : ticketSet) {
                return roadCameraTicket.getVendor();
            }
        }
        return "";
    }

    @Override
    public String getCarNo() {
        return carNo;
    }

    @Override
    public String getCarType() {
        return carType;
    }

    @Override
    public String getDocumentNoText() {
        // Fills a string resource with the ticket count and the summed score; for example, 3
        // tickets with 2, 3 and 0 points give count 3 and score 5.
        return ContextUtils.getString(R.string.calmetec__road_camera_ticket_count_score, ticketSet.size(), score);
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public String getFineText() {
        return "¥ " + formatFee(fine);
    }

    @Override
    public String getServiceFeeText() {
        return "¥ " + formatFee(serviceFee);
    }

    @Override
    public String getFastFeeText(boolean isNoFastFee) {
        return "";
    }

    @Override
    public String formatTotal(boolean isCanSpeedFee, String couponAmount, int cameraDeduction, boolean isNoFastFee) {
        try {
            // The express flags are ignored. Example: fine 200, service 30, late fee 10, coupon
            // "5" and deduction 0 give 235.00 before trimming.
            float total = fine + serviceFee + lateFee;
            BigDecimal totalBig = new BigDecimal(String.valueOf(total));
            totalBig = totalBig.subtract(new BigDecimal(couponAmount)).subtract(new BigDecimal(cameraDeduction));
            String formatPrice = totalBig.setScale(2, BigDecimal.ROUND_UP).toPlainString();
            return "共计 ¥ " + PlateUtils.trimZeroSuffix(formatPrice);
        } catch (Exception ignore) {
        }
        return "价格错误";
    }

    @Override
    public String getPayTip() {
        OrderFastFeeConfig orderFastFeeConfig = WzConfigManager.getInstance().getOrderFastFeeConfig();
        return orderFastFeeConfig != null && orderFastFeeConfig.wz != null ? orderFastFeeConfig.wz : "1天办好，办理失败会立即退款";
    }

    @Override
    public String getAgreementText() {
        return "同意《违章代办服务须知》";
    }

    @Nullable
    public String getOwnerName() {
        try {
            // Looks up the saved vehicle by the plate and type that init found. Lookup errors are
            // logged and give null.
            VehicleEntity vehicleEntity = VehicleManager.getInstance().findVehicle(this.carNo, this.carType);
            if (vehicleEntity != null && StringUtils.isNotEmpty(vehicleEntity.getCarUserName())) {
                return vehicleEntity.getCarUserName();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void fillOwnerName(View llOwnerName, EditText etOwnerName) {
        // The row is always visible here so the user can type a name. It is pre-filled only when
        // the saved vehicle has one.
        llOwnerName.setVisibility(View.VISIBLE);
        String ownerName = getOwnerName();
        if (StringUtils.isNotEmpty(ownerName)) {
            etOwnerName.setText(ownerName);
        }
    }

    @Override
    public void showLateFee(View llLateFeeDescription, TextView tvLateFeeDescription) {
        // lateFee 在 init() 方法中已经求和
        if (lateFee > 0) {
            llLateFeeDescription.setVisibility(View.VISIBLE);
            tvLateFeeDescription.setText(String.format("¥ %s", formatFee(lateFee)));
        } else {
            llLateFeeDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFastFee(CheckBox cbNoFastFee, View llFastFeeDescription, View noFastFeeTip) {
        // 不使用加急费，直接隐藏掉相关信息
        llFastFeeDescription.setVisibility(View.GONE);
        noFastFeeTip.setVisibility(View.GONE);
    }

    private void init() {
        for (RoadCameraTicket ticket : ticketSet) {
            if (ticket != null) {
                // carNo keeps the first non-empty plate it meets, while carType is overwritten by
                // every non-empty type.
                if (TextUtils.isEmpty(carNo) && !TextUtils.isEmpty(ticket.getCarNo())) {
                    carNo = ticket.getCarNo();
                }
                if (!TextUtils.isEmpty(ticket.getCarType())) {
                    carType = ticket.getCarType();
                }
                this.score += ticket.getScore();
                // Unparseable fees count as 0 through getFee, so one bad ticket lowers the sum
                // instead of failing the load.
                this.fine += getFee(ticket.getFine());
                this.serviceFee += getFee(ticket.getServiceFee());
                this.lateFee += getFee(ticket.getLateFee());
            }
        }
    }

    /**
     * Returns 0 for null or non-numeric input, after logging a warning.
     */
    private float getFee(String strFee) {
        float fee = 0.0F;
        try {
            fee = Float.parseFloat(strFee);
        } catch (Exception ex) {
            Logger.w(TAG, "getFee exception=" + ex);
        }
        return fee;
    }

    private String joinTicketIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (RoadCameraTicket roadCameraTicket : ticketSet) {
            stringBuilder.append(roadCameraTicket.getId()).append(separator);
        }
        String result = stringBuilder.toString();
        // Drops the trailing comma; for example, ids 11 and 12 give "11,12", in HashSet iteration
        // order. This relies on the set being non-empty, which loadFromIntent ensures; with an
        // empty builder, substring(0, -1) would throw.
        return result.substring(0, result.length() - 1);
    }

    public String formatFee(float fee) {
        // String.valueOf turns a float into text, e.g. 12.5f becomes "12.5", before the trailing
        // zeros are trimmed.
        return PlateUtils.trimZeroSuffix(String.valueOf(fee));
    }

}
