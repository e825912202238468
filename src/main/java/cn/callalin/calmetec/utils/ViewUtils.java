/*
 * View helpers: typed findViewById wrappers, cached screen size lookups, unwrapping a Context to
 * its Activity, the dropdown button style, vehicle logo choice and status-bar adjustments. The
 * screen size methods share static state: one WindowManager taken from the application context,
 * and width and height values that are returned unchanged on every later call once they are
 * nonzero.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.calmetec.entity.VehicleEntity;

public class ViewUtils {

    ////////////////////////////////获取view//////////////////////////////////////////
    @SuppressWarnings("unchecked")
    public static <V extends View> V findViewInView(View root, int resId) {
        // The cast is unchecked, so assigning to the wrong view type fails with ClassCastException
        // at the caller, and a missing id gives null.
        return (V) root.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V findViewInActivity(Activity root, int resId) {
        return (V) root.findViewById(resId);
    }

    //获取展示设备分辨率
    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    private static WindowManager windowManager;
    /**
     * Zero means not yet measured; the first nonzero result is kept for the life of the process.
     */
    private static int screenWidth = 0, screenHeight = 0;

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }

        // A null context returns 0 without touching the cache; a null manager leaves the cached
        // value at 0, so the next call tries again.
        WindowManager windMan = getWindowManager(context.getApplicationContext());
        if (screenWidth == 0 && windMan != null) {
            screenWidth = DisplayUtils.getScreenDimension(windMan);
        }

        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windMan = getWindowManager(context.getApplicationContext());
        if (screenHeight == 0 && windMan != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windMan.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }

        return screenHeight;
    }

    private static WindowManager getWindowManager(Context context) {
        // Fetched once; if getSystemService throws, the error is logged, the field stays null and
        // callers get null until a later call succeeds.
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.i("ViewUtils", " " + e.getMessage());
            }
        }
        return windowManager;
    }

    @Nullable
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Walks the ContextWrapper chain through getBaseContext until an Activity turns up; a
        // chain ending in any other context yields null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void applyDropdownStyle(TextView view, boolean orderButton) {
        Drawable drawable;
        // orderButton picks the orange #FF801A text, yellow border and yellow arrow; otherwise the
        // blue #08B0F4 set is used.
        if (orderButton) {
            drawable = view.getContext().getResources().getDrawable(R.drawable.calmetec__ic_add_car_down_yellow);
            view.setTextColor(Color.parseColor("#FF801A"));
            view.setBackgroundResource(R.drawable.calmetec__bg_yellow_border);
        } else {
            drawable = view.getContext().getResources().getDrawable(R.drawable.calmetec__ic_add_car_down);
            view.setTextColor(Color.parseColor("#08B0F4"));
            view.setBackgroundResource(R.drawable.calmetec__bg_blue_border);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first or the
        // arrow would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawablePadding(DisplayUtils.dip2px(8.0F));
        view.setCompoundDrawables(null, null, drawable, null);
        // 5dp left and right, 1dp top and bottom, replacing any padding from the layout.
        int padding = DisplayUtils.dip2px(5.0F);
        int paddingVer = DisplayUtils.dip2px(1.0F);
        view.setPadding(padding, paddingVer, padding, paddingVer);
    }

    public static void loadCarLogo(VehicleEntity carInfo, CallalinImageView carLogoImageView) {
        // A logo URL is loaded with the small-car drawable as placeholder; without one, the car
        // type category picks a built-in image and any other category gets the generic one.
        if (StringUtils.isNotEmpty(carInfo.getCarLogo())) {
            StickerUtils.loadImage(carInfo.getCarLogo(), carLogoImageView, R.drawable.calmetec__address_info_fine_car);
        } else {
            if (carInfo.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory()) {
                carLogoImageView.setImageResource(R.drawable.calmetec__address_info_fine_car);
            } else if (carInfo.getCarTypeCategory() == CarCategory.VAN.getCarTypeCategory()) {
                carLogoImageView.setImageResource(R.drawable.calmetec__address_info_van);
            } else if (carInfo.getCarTypeCategory() == CarCategory.TRUCK.getCarTypeCategory()) {
                carLogoImageView.setImageResource(R.drawable.calmetec__address_info_truck);
            } else if (carInfo.getCarTypeCategory() == CarCategory.MOTOR.getCarTypeCategory()) {
                carLogoImageView.setImageResource(R.drawable.calmetec__address_info_motorbike);
            } else {
                carLogoImageView.setImageResource(R.drawable.calmetec__address_info_car_others);
            }
        }
    }

    public static void setTopPadding(ViewGroup contentView, boolean showTitleBar) {
        if (contentView == null) {
            Logger.e(ViewUtils.class.getSimpleName(), "contentView = null");
            return;
        }
        // All four paddings are replaced: left, right and bottom become 0, and top is the status
        // bar height only when showTitleBar is true.
        contentView.setPadding(0, showTitleBar ? DisplayUtils.getStatusBarHeight() : 0, 0, 0);
    }

    public static void adjustHeightForStatusBar(final ViewGroup viewGroup) {
        if (viewGroup == null) {
            Logger.e(ViewUtils.class.getSimpleName(), "contentView = null");
            return;
        }
        // Posted so it runs after the view has been measured; because the new height is the
        // measured height plus the status bar, a later call on the same view adds the status bar
        // height again.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lpTitle = viewGroup.getLayoutParams();
                // 加上状态栏的高度
                lpTitle.height = viewGroup.getMeasuredHeight() + DisplayUtils.getStatusBarHeight();
                viewGroup.setLayoutParams(lpTitle);
            }
        });
    }
}
