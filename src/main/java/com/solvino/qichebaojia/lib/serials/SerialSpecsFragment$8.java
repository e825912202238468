package com.solvino.qichebaojia.lib.serials;

import android.view.View;

import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiBase;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiLinearLayoutButton;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class SerialSpecsFragment$8 implements DuiBiBase.OnDuiBiClickListener {
    final SerialSpecsFragment fragment;
    final CanPeiCarEntity canPeiCarEntity;
    final String carFullName;
    final String price;

    SerialSpecsFragment$8(SerialSpecsFragment serialSpecsFragment, CanPeiCarEntity canPeiCarEntity, String str, String str2) {
        this.fragment = serialSpecsFragment;
        this.canPeiCarEntity = canPeiCarEntity;
        this.carFullName = str;
        this.price = str2;
    }

    public void onAddDuiBi(View view) {
        DuiBiLinearLayoutButton v = (DuiBiLinearLayoutButton) view;
        // An added event is sent for the clicked button's car before the limit check, so it goes
        // out even when the add is then refused.
        EventUtils.send(fragment.getActivity(), new PkAddedEvent(Integer.valueOf(v.getCarId())));
        // Caps the shared comparison list at 20; with 20 cars stored the add is refused with a
        // toast.
        if (20 <= DuiBiDataOperate.getInstance().getCount()) {
            ThreadUtils.toast("最多支持添加20款车型");
            return;
        }
        // After a successful add, a second event is sent with the entity's car id.
        DuiBiDataOperate.getInstance().addCarId(this.canPeiCarEntity.getSerialId(), this.canPeiCarEntity.getCarId(), this.carFullName, this.price);
        EventUtils.send(fragment.getContext(), new PkAddedEvent(Integer.valueOf(this.canPeiCarEntity.getCarId())));
        StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页点击加入对比");
    }

    public void onRemoveDuiBi(View view) {
        DuiBiLinearLayoutButton v = (DuiBiLinearLayoutButton) view;
        StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页点击取消对比");
        // In compare mode the column is also removed from the table, using the view tag parsed as
        // an int, and no removed event is sent.
        if (fragment.forDuibi) {
            DuiBiDataOperate.getInstance().removeCarId(v.getCarId());
            fragment.removeCarCompare(Integer.parseInt(view.getTag().toString()));
            return;
        }
        DuiBiDataOperate.getInstance().removeCarId(v.getCarId());
        EventUtils.send(fragment.getContext(), new PkRemovedEvent(v.getCarId()));
    }
}
