/*
 * Holds the settings of two add-car form fields, vehicle type and insurance expiry date, each with
 * display, required, hint and title values. cloneData builds a backup-capable copy that callers
 * can change without touching this object, with default text filled in for the insurance field.
 */
package cn.callalin.calmetec.addcar;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.utils.StringUtils;

public class EditConfigData extends IdEntity {
    private ConfigFiledData vehicleType;
    private ConfigFiledData insuranceExpireTime;

    public EditConfigData() {
    }

    public ConfigFiledData getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(ConfigFiledData vehicleType) {
        this.vehicleType = vehicleType;
    }

    public ConfigFiledData getInsuranceExpireTime() {
        return insuranceExpireTime;
    }

    public void setInsuranceExpireTime(ConfigFiledData insuranceExpireTime) {
        this.insuranceExpireTime = insuranceExpireTime;
    }

    /**
     * Both fields of the copy are always non-null, even when the source fields are null. The
     * vehicle type copies only its required flag, so its display stays false and its hint and
     * title stay null.
     */
    public BackupAbleEditConfigData cloneData() {
        BackupAbleEditConfigData cloned = new BackupAbleEditConfigData();
        cloned.setInsuranceExpireTime(new ConfigFiledData());
        cloned.setVehicleType(new ConfigFiledData());
        if (this.vehicleType != null) {
            cloned.getVehicleType().setRequired(this.getVehicleType().isRequired());
        }
        if (this.insuranceExpireTime != null) {
            cloned.getInsuranceExpireTime().setRequired(this.insuranceExpireTime.isRequired());
            cloned.getInsuranceExpireTime().setDisplay(this.insuranceExpireTime.isDisplay());
            if (StringUtils.isEmpty(this.insuranceExpireTime.getHint())) {
                // An empty hint gets a default text; an optional field also gets the
                // optional-marker prefix, and a required one does not.
                cloned.getInsuranceExpireTime().setHint((this.insuranceExpireTime.isRequired() ? "" : "(选填)") + "请选择您的车险到期日");
            } else {
                cloned.getInsuranceExpireTime().setHint(this.insuranceExpireTime.getHint());
            }
            if (StringUtils.isEmpty(this.insuranceExpireTime.getTitle())) {
                cloned.getInsuranceExpireTime().setTitle("保险到期日");
            } else {
                cloned.getInsuranceExpireTime().setTitle(this.insuranceExpireTime.getTitle());
            }
        }
        // Takes the snapshot right after copying, so restorCarTypeConfig returns the vehicle-type
        // flag to its copied value.
        cloned.backupCarTypeConfig();
        return cloned;
    }


    /**
     * Settings of one form field. The booleans start out false and the strings start out null
     * until they are set.
     */
    public static final class ConfigFiledData extends IdEntity {

        private boolean display;
        private boolean required;
        private String hint;
        private String title;

        public ConfigFiledData() {
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
