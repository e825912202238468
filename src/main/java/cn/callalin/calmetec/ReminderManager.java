package cn.callalin.calmetec;

import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.DateUtils;

/**
 * 年检/车险提醒红点：当天未点开过提醒时为新提醒，点开后记下当天的日序号。
 */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public boolean hasNewInspectionReminder(String carNo) {
        return CalmetecPrefs.getInspectionRemindDate() != DateUtils.getCurrentDayIndex();
    }

    public boolean hasNewInsuranceReminder(String carNo) {
        return CalmetecPrefs.getInsuranceRemindDate() != DateUtils.getCurrentDayIndex();
    }

    public void clearInspectionReminder(String carNo) {
        CalmetecPrefs.saveInspectionRemindDate();
    }

    public void clearInsuranceReminder(String carNo) {
        CalmetecPrefs.saveInsuranceRemindDate();
    }
}
