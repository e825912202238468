package com.solvino.qichebaojia.lib.serials;

import android.content.Intent;
import android.view.View;

import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;

class SerialSpecsFragment$7 implements View.OnClickListener {
    final SerialSpecsFragment fragment;
    final CanPeiRowCell canPeiRowCell;
    final CanPeiCarEntity canPeiCarEntity;

    SerialSpecsFragment$7(SerialSpecsFragment serialSpecsFragment, CanPeiRowCell canPeiRowCell, CanPeiCarEntity canPeiCarEntity) {
        this.fragment = serialSpecsFragment;
        this.canPeiRowCell = canPeiRowCell;
        this.canPeiCarEntity = canPeiCarEntity;
    }

    /**
     * Duplicate of the other model-page click handler; keep the extras "cartypeId" and "serialId"
     * identical in both.
     */
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), ModelMainActivity.class);
        intent.putExtra("cartypeId", this.canPeiRowCell.getCarId());
        intent.putExtra("serialId", this.canPeiCarEntity.getSerialId());
        ModelMainActivity.launch(fragment.getContext(), intent);
    }
}
