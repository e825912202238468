package cn.callalin.carassistant;

import cn.callalin.carassistant.model.AnnualInspectionModel;

/**
 * 年检提醒的剩余时间（HTML）和到期日副标题。
 */
public class InspectionFormatter {
    public static String formatRemainTime(AnnualInspectionModel model) {
        return "<font color='#ff6600'>" + RemainTimeFormatter.format(model.getDate(), true) + "</font>";
    }

    public static String formatSubTitle(AnnualInspectionModel model) {
        return "\u5230\u671f\u65e5 " + RemindFragment.formatDate(model.getDate());
    }
}
