package cn.callalin.bitauto.view;

import cn.callalin.bitauto.data.CutPriceDealersResultEntity;

/**
 * Receives the tapped position and its dealer entry.
 */
public interface BottomSelectDialog$OnItemSelectedListener {
    public void onItemSelected(int position, CutPriceDealersResultEntity entity);
}
