/*
 * Static helpers used across the app: API error toasts, bitmaps and drawables built in code, unit
 * and resource lookups through CallalinConfig's global context, login gating, keyboard handling,
 * user ID checks, opening a user detail page by URI, and reading total device memory. The class
 * cannot be instantiated and holds only one constant, so its methods can be called in any order.
 * The resource, string and dimension helpers read CallalinConfig.getContext() directly on each call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import cn.callalin.android.core.activity.UrlOpener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class AppUtils {
    /**
     * Exact length a non-numeric user ID must have for isValidUserId to accept it.
     */
    private static final int tokenLength = 40;

    private AppUtils() {
    }

    /**
     * A null exception is ignored; any other exception's message is toasted unless its error code
     * is 403 or -1, which are passed over silently.
     */
    @Deprecated
    public static void showApiError(ApiException e) {
        if (e == null) {
            return;
        }
        if (e.getErrorCode() != 403 && e.getErrorCode() != -1) {
            ThreadUtils.toast(e.getMessage());
        }
    }

    /**
     * Builds a round-by-round ARGB_4444 bitmap, clears it to transparent and fills a rounded
     * rectangle in the given color with radius round/2, so the square becomes a filled circle; the
     * radius uses integer division, so round 9 gives radius 4.
     */
    public static Bitmap createRoundBitmap(int color, int round) {
        final float mRadius = (float) (round / 2);
        Bitmap output = Bitmap.createBitmap(round,
                round, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int densityDpi = 0;

        final Paint paint = new Paint();
        final Rect rect = new Rect(0 * densityDpi, 0 * densityDpi, round, round);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        return output;
    }

    /**
     * 数值单位转换，dp 转成 px
     */
    public static int dpToPx(float dp) {
        // Converts using the global context's display metrics and truncates toward zero, so 1.3dp
        // on a 1.5-density screen (1.95 px) becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CallalinConfig.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Counts below 1000, negatives included, are shown exactly; 1000 to 9999 collapse to "999+";
     * 10000 to 999999 show whole ten-thousands with "万+" (25000 gives "2万+"); anything larger is
     * "100万+".
     */
    public static String formatCount(int count) {
        return count < 1000 ? String.valueOf(count) :
                count < 10000 ? "999+" :
                        count < 1000000 ? String.valueOf(count / 10000) + "万+" : "100万+";
    }

    @SuppressWarnings("deprecation")
    public static Drawable createColorStateDrawable(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        Drawable normal = new ColorDrawable(normalColor);
        Drawable pressed = new ColorDrawable(pressedColor);

        // The pressed entry is added first because StateListDrawable uses the first entry whose
        // states match; the second entry matches any state that is not pressed.
        d.addState(new int[]{android.R.attr.state_pressed}, pressed);
        d.addState(new int[]{-android.R.attr.state_pressed}, normal);

        return d;
    }

    public static Drawable createRoundRectDrawable(int color, int cornerRadiusPx) {
        // The radius applied is twice the argument, so passing 4 gives 8 px corners; the same
        // array goes in as inner radii, which RoundRectShape only uses when an inset is given, and
        // inset is null here.
        float cornerRadius = 2 * cornerRadiusPx;
        float[] outerRadius = new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};

        RectF inset = null;

        ShapeDrawable shapeDrawable = new PaintDrawable(color);
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, inset, outerRadius);
        shapeDrawable.setShape(roundRectShape);
        return shapeDrawable;
    }

    /**
     * Returns true whenever no user is signed in, so the caller should stop, and false when a user
     * is present; with no current activity nothing is shown, otherwise the login flow is started.
     */
    public static boolean requireLogin(String fromPoint) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            final Activity activity = CallalinConfig.getCurrentActivity();
            if (activity == null) {
                return true;
            } else {
                // A login model set on CommentConfig takes precedence; only when it is null is a
                // new one built from fromPoint, with real-name auth not skipped and
                // CheckType.FALSE.
                final LoginSmsModel currentModel = CommentConfig.getInstance().getLoginSmsModel();
                LoginSmsModel loginSmsModel = currentModel != null ? currentModel : new LoginSmsModel(fromPoint)
                        .setSkipAuthRealName(false)
                        .setCheckType(CheckType.FALSE);
                AccountManager.getInstance().login(activity, loginSmsModel);
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the string resource with args and toasts the result, skipping the toast when it
     * comes out empty.
     */
    public static void toastFormatted(@StringRes int stringId, Object... args) {
        String text = getString(stringId, args);
        toastIfNotEmpty(text);
    }

    public static void toastIfNotEmpty(String text) {
        if (StringUtils.isNotEmpty(text)) {
            ThreadUtils.toast(text);
        }
    }

    public static String getString(@StringRes int resId, Object... args) {
        return CallalinConfig.getContext().getString(resId, args);
    }

    /**
     * Prefers the window token of the activity's focused view, since that window holds the
     * keyboard; when the context is not an activity or nothing focused has a token it falls back
     * to the given view, and does nothing if that is null too.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } else if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The field is made focusable in touch mode before requesting focus, because requestFocus has
     * no effect on a view that cannot take focus; the window is then told to keep the keyboard
     * visible and resize around it.
     */
    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 非负数字ID或固定长度的字符串ID视为有效
     */
    public static boolean isValidUserId(String userId) {
        // Null or empty gives false. After trimming, "0" and "123" are valid, while "-5" or "abc"
        // fail the numeric test and pass only when exactly tokenLength characters long; parse
        // failures are swallowed.
        boolean valid = false;
        if (!StringUtils.isEmpty(userId)) {
            userId = userId.trim();
            try {
                valid = (Long.parseLong(userId) >= 0);
            } catch (Exception e) {
            }
            if (!valid) {
                valid = userId.length() == tokenLength;
            }
        }
        return valid;
    }

    public static void openUserDetail(String userId, String avatar, String nickName, String gender) {
        // A null or empty userId becomes an empty parameter value rather than being left out of
        // the URI.
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        StringBuilder uri = new StringBuilder("http://user.nav.example/user/detail?userId=" + userId);
        // The avatar and nickName parameters appear only when non-empty, while gender is always
        // present.
        if (StringUtils.isNotEmpty(avatar)) {
            uri.append("&avatar=").append(Uri.encode(avatar));
        }
        if (StringUtils.isNotEmpty(nickName)) {
            uri.append("&nickName=").append(Uri.encode(nickName));
        }
        // Only "female" in any letter case maps to 1; null, empty or any other value maps to 0.
        int genderValue = StringUtils.isNotEmpty(gender) && "female".equalsIgnoreCase(gender) ? 1 : 0;
        uri.append("&gender=").append(genderValue);
        UrlOpener.open(uri.toString());
    }

    public static int getColor(int colorId) {
        return CallalinConfig.getContext().getResources().getColor(colorId);
    }

    public static int parseColor(String colorStr) {
        return Color.parseColor(colorStr);
    }

    public static int getDimensionPx(int resId) {
        return (int) CallalinConfig.getContext().getResources().getDimension(resId);
    }

    /**
     * 读取 /proc/meminfo 的 MemTotal，返回字节数，失败返回0
     */
    public static long getTotalMemory(Context context) {
        // Reads only the first line of /proc/meminfo, keeps the part from "MemTotal:" on, strips
        // every non-digit and treats the number as kilobytes, so "MemTotal: 2048000 kB" gives
        // 2048000 × 1024 bytes. An IOException leaves the result at 0.
        String path = "/proc/meminfo";
        String line = "";
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 2 * 1024);
            line = localBufferedReader.readLine();

            String label = "MemTotal:";
            int firstIndex = line.indexOf(label);
            line = line.substring(firstIndex);
            localBufferedReader.close();

            line = line.replaceAll("\\D+", "");
            // The 1024L literal makes the multiplication long, so the byte count does not overflow
            // int.
            initial_memory = Integer.parseInt(line) * 1024L;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return initial_memory;
    }
}
