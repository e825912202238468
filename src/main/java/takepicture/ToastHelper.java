/*
 * Builds a toast from an inflated custom layout that carries the given text, places it near the
 * top of the screen, and shows it with a success, error or neutral background.
 */
package takepicture;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.takepicture.lib.R;

public class ToastHelper {

    private Toast toast;

    private ToastHelper(Context context, String text, int dur) {
        // A null context leaves toast null, and every show call then silently does nothing.
        if (context != null) {
            View view = View.inflate(context, R.layout.takepicture__view_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.query_toast_text);
            textView.setText(text);

            toast = new Toast(context);
            toast.setDuration(dur);
            toast.setView(view);
            // The 100 dp offset is converted to pixels so the toast sits the same physical
            // distance below the top on every screen density.
            toast.setGravity(Gravity.TOP, 0, DisplayUtils.dip2px(100));
        }
    }

    public static ToastHelper makeToast(Context context, String text) {
        return createToast(context, text, Toast.LENGTH_SHORT);
    }

    public static ToastHelper createToast(Context context, String text, int dur) {
        return new ToastHelper(context, text, dur);
    }

    public void showSuccess() {
        show(R.drawable.takepicture__toast_success);
    }

    public void showError() {
        show(R.drawable.takepicture__toast_error);
    }

    public void showNormal() {
        show(R.drawable.takepicture__toast_common);
    }

    private void show(int resId) {
        if (toast != null) {
            // The background is chosen at show time, so one instance can be shown in any of the
            // three styles.
            toast.getView().setBackgroundResource(resId);
            toast.show();
        }
    }

}
