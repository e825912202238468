package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;

/**
 * Plain dialog shell; all layout and sizing is done by its Builder.
 */
public class BottomSelectDialog extends Dialog {

    protected BottomSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives the tapped position and its dealer entry.
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(int position, CutPriceDealersResultEntity entity);
    }
}
