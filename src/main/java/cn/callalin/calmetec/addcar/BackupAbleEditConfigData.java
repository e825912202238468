/*
 * Stores the vehicle-type "required" flag so callers can change it for a while and put it back
 * later; the restore does nothing when vehicleType is null, and without a backup it restores
 * false.
 */
package cn.callalin.calmetec.addcar;

public class BackupAbleEditConfigData extends EditConfigData {
    // 保存配置的原始车型设置(默认并不一定必须输入车型)
    private boolean requiredCarTypeBackUp = false;

    public BackupAbleEditConfigData() {
    }

    public void restorCarTypeConfig() {
        if (getVehicleType() != null) {
            getVehicleType().setRequired(requiredCarTypeBackUp);
        }
    }

    public void backupCarTypeConfig() {
        if (getVehicleType() != null) {
            this.requiredCarTypeBackUp = getVehicleType().isRequired();
        }
    }
}
