package cn.callalin.android.saturn.fragment;

import android.view.View;

/**
 * An item tap of the media panel: passed on to the item's own action while the panel is shown.
 */
class AttachmentPanelItemClasker implements View.OnClickListener {
    private final AttachmentPanel panel;
    private final View.OnClickListener listener;

    AttachmentPanelItemClasker(AttachmentPanel panel, View.OnClickListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (panel.isAdded()) {
            listener.onClick(v);
        }
    }
}
