package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectCarLibFragment;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class SerialSpecsFragment$6 implements View.OnClickListener {
    final SerialSpecsFragment fragment;
    final CanPeiCarEntity canPeiCarEntity;

    SerialSpecsFragment$6(SerialSpecsFragment serialSpecsFragment, CanPeiCarEntity canPeiCarEntity) {
        this.fragment = serialSpecsFragment;
        this.canPeiCarEntity = canPeiCarEntity;
    }

    public void onClick(View view) {
        // The "dialog" tag lookup stops a second picker from opening while one is already shown.
        if (fragment.getChildFragmentManager().findFragmentByTag("dialog") == null) {
            StatisticsUtil.onEvent(fragment.getActivity(), "对比详情点击切换车型");
            new RightSelectCarLibFragment() {
                public int startSerialId() {
                    return SerialSpecsFragment$6.this.canPeiCarEntity.getSerialId();
                }

                // A brand id that fails to parse is logged and treated as 0 rather than aborting
                // the picker.
                public int startBrandId() {
                    int brandId = 0;
                    try {
                        brandId = Integer.parseInt(SerialSpecsFragment$6.this.canPeiCarEntity.getBrandId());
                    } catch (Exception e) {
                        Logger.d("CanPeiFragment", e.getMessage());
                    }
                    return brandId;
                }

                public void onCarSelected(ApReturnedResultItem carEntity) {
                    // A car already in the comparison is rejected; only a car flagged isPk can
                    // replace the clicked column, and any other car leaves the dialog open.
                    if (fragment.isCarInCompare(carEntity.getModelId())) {
                        ThreadUtils.toast("该车已在对比中");
                    } else if (carEntity.isPk()) {
                        fragment.carNames.put(carEntity.getModelId(), carEntity.getSerialName() + " " + carEntity.getModelName());
                        // The clicked view's tag identifies which compared car is being swapped
                        // out.
                        fragment.changeCarCompare(view.getTag().toString(), String.valueOf(carEntity.getModelId()));
                        dismiss();
                    } else {
                        ThreadUtils.toast("该车参数尚未公布");
                    }
                }
            }.show(fragment.getChildFragmentManager(), "dialog");
        }
    }
}
