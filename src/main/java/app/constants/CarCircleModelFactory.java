package app.constants;

import java.util.regex.Pattern;

import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;

/**
 * 违章页车辆卡片的数据，以及身份证号校验。
 */
public class CarCircleModelFactory {
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[0-9X]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static WeiZhangCarInfoModel createCarInfoModel(VehicleEntity car, CarCircleModel carCircle) {
        WeiZhangCarInfoModel model = new WeiZhangCarInfoModel();
        model.setCar(car);
        model.setCarCircle(carCircle);
        return model;
    }

    /** 15 位或 18 位（含校验位）身份证号 */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String code = idCard.trim().toUpperCase();
        if (ID_CARD_15.matcher(code).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(code).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == code.charAt(17);
    }
}
