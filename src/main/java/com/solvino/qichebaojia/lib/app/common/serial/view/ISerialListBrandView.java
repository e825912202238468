package com.solvino.qichebaojia.lib.app.common.serial.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

/**
 * A brand page (or one of its tabs) that shows the brand's serial list.
 */
public interface ISerialListBrandView extends IBaseView {
    void getSerialListSuccess(GetSerialListBrandRsp rsp, boolean showPinHeaders);

    void getSerialListError();

    void getSerialListNetError();
}
