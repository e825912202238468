package cn.callalin.bitauto.view;

import cn.callalin.bitauto.data.SerialEntity;

/**
 * Callbacks for the "more" link and for a tapped series.
 */
public interface CompeteSerialView$OnClickListener {
    public void onMoreClick();

    public void onItemClick(int position, SerialEntity entity);
}
