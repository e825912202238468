/*
 * Wraps a private SharedPreferences file holding one string, contact. It is read through
 * contact(), which defaults to empty, and written through the editor's contact().
 */
package com.solvino.qichebaojia.lib.other.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class FeedbackPrefs extends SharedPreferencesHelper {
    public FeedbackPrefs(Context context) {
        // The file name is the context's class name relative to the app package plus
        // "_FeedbackPrefs", so different context classes get different files.
        super(context.getSharedPreferences(getLocalClassName(context) + "_FeedbackPrefs", Context.MODE_PRIVATE));
    }

    public FeedbackPrefsEditor edit() {
        return new FeedbackPrefsEditor(getSharedPreferences());
    }

    public static final class FeedbackPrefsEditor extends EditorHelper<FeedbackPrefsEditor> {
        FeedbackPrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<FeedbackPrefsEditor> contact() {
            return stringField("contact");
        }
    }

    // Field access

    public StringPrefField contact() {
        return stringField("contact", "");
    }

    // 辅助方法
    private static String getLocalClassName(Context context) {
        String pkgName = context.getPackageName();
        String clsName = context.getClass().getName();
        int packageLen = pkgName.length();
        if (!clsName.startsWith(pkgName) || clsName.length() <= packageLen ||
                clsName.charAt(packageLen) != '.') {
            return clsName;
        }
        return clsName.substring(packageLen + 1);
    }
}
