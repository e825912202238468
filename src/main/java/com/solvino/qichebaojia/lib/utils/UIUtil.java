/*
 * Shows a short, screen-centred toast whose view is inflated from a custom layout, with an icon
 * above the message, using the application context from CallalinConfig.
 */
package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import com.solvino.qichebaojia.lib.R;

public class UIUtil {
    /**
     * 显示Toast
     */
    public static void toastWithImage(int resId, CharSequence charSequence) {
        // The text given here is not what appears, because setView replaces the default view; the
        // message is set again on tvToastMessage.
        Toast toast = Toast.makeText(CallalinConfig.getContext(), charSequence, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View v = LayoutInflater.from(CallalinConfig.getContext()).inflate(R.layout.mcbd__toast_with_image_view, null);
        TextView toastMessage = (TextView) v.findViewById(R.id.tvToastMessage);
        Drawable drawable = CallalinConfig.getContext().getResources().getDrawable(resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the top slot, above the text.
        toastMessage.setCompoundDrawables(null, drawable, null, null);
        toastMessage.setText(charSequence);
        toast.setView(v);
        toast.show();
    }
}
