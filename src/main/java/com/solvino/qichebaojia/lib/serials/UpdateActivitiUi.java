/*
 * Callback interface with two hooks: one toggles bars, the other takes a CarImageEntity to update
 * from.
 */
package com.solvino.qichebaojia.lib.serials;

import com.solvino.qichebaojia.lib.api.data.CarImageEntity;

public interface UpdateActivitiUi {
    void hideOrShowBars();
    void updateFrom(CarImageEntity carImageEntity);
}
