package com.solvino.qichebaojia.lib.serials;

import android.content.Intent;
import android.view.View;

import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;

class SerialSpecsFragment$5 implements View.OnClickListener {
    final SerialSpecsFragment fragment;
    final CanPeiRowCell canPeiRowCell;
    final CanPeiCarEntity canPeiCarEntity;

    SerialSpecsFragment$5(SerialSpecsFragment serialSpecsFragment, CanPeiRowCell canPeiRowCell, CanPeiCarEntity canPeiCarEntity) {
        this.fragment = serialSpecsFragment;
        this.canPeiRowCell = canPeiRowCell;
        this.canPeiCarEntity = canPeiCarEntity;
    }

    /**
     * Opens the model page for the car in this cell; the car id comes from the row cell, but the
     * serial id comes from the entity.
     */
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ModelMainActivity.class);
        intent.putExtra("cartypeId", this.canPeiRowCell.getCarId());
        intent.putExtra("serialId", this.canPeiCarEntity.getSerialId());
        ModelMainActivity.launch(fragment.getContext(), intent);
    }
}
