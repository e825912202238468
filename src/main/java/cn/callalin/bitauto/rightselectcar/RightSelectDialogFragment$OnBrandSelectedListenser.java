package cn.callalin.bitauto.rightselectcar;

import cn.callalin.bitauto.data.BrandEntity;

/**
 * Called with the chosen brand before the dialog closes. This includes the "all models" row, which
 * has a zero ID.
 */
public interface RightSelectDialogFragment$OnBrandSelectedListenser {

    void onBrandSelected(BrandEntity brandEntity);

}
