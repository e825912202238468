package cn.callalin.bitauto.rightselectcar;

import cn.callalin.bitauto.data.SerialEntity;

/**
 * Called with the chosen series before the dialog closes.
 */
public interface RightSelectDialogFragment$OnSerialSelectedListenser {

    void onSerialSelected(SerialEntity clickSerial);

}
