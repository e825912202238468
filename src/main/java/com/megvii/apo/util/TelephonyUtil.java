/*
 * Reads telephony values by calling TelephonyManager methods by name through reflection, and looks
 * up a subscription row id for a SIM slot with a content provider query. invokePhoneMethod asks
 * findParameterTypes for the signature, then calls the method with either no arguments or the slot
 * index and turns the result into text. Each public method catches every failure, logs it through
 * ErrorLogger and returns null or -1.
 */
package com.megvii.apo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class TelephonyUtil {
    // Returns the parameter types of the first TelephonyManager method with this name and enough parameters
    private static Class[] findParameterTypes(String methodName, int minParams) {
        Class[] result = null;
        try {
            Method[] declaredMethods = TelephonyManager.class.getDeclaredMethods();
            for (int index = 0; index < declaredMethods.length; index++) {
                if (methodName.equals(declaredMethods[index].getName())) {
                    Class[] parameterTypes = declaredMethods[index].getParameterTypes();
                    if (parameterTypes.length >= minParams) {
                        return parameterTypes;
                    }
                    // A same-named overload with too few parameters is kept as a fallback, so the
                    // last such overload is returned when none reaches minParams. Null comes back
                    // when no method has the name.
                    result = parameterTypes;
                }
            }
            return result;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return result;
        }
    }

    public static String invokePhoneMethod(Context context, int slotIndex, int paramCount, String methodName, int minSdk) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (Build.VERSION.SDK_INT >= minSdk) {
                // getMethod finds only public methods, and it treats a null parameter array as no
                // parameters.
                Method method = telephonyManager.getClass().getMethod(methodName, findParameterTypes(methodName, paramCount));
                // With paramCount 0 the method is called without arguments. Otherwise a negative
                // slot skips the call and yields null. String.valueOf turns a null result into the
                // text "null".
                if (paramCount == 0) {
                    return String.valueOf(method.invoke(telephonyManager, new Object[0]));
                }
                if (slotIndex >= 0) {
                    return String.valueOf(method.invoke(telephonyManager, Integer.valueOf(slotIndex)));
                }
            }
            return null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static int getSubscriptionIdBySlot(Context context, int simId) {
        Uri uri = Uri.parse(StringCodec.decode(""));
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"_id", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(simId)}, null);
            // A missing cursor or no matching row gives -1. Only the first matching row's _id is
            // read, and finally closes the cursor on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getInt(cursor.getColumnIndex("_id"));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
