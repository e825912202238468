/*
 * Base for preference-backed settings objects whose accessors are found by reflection.
 * fromSharePrefs creates a subclass instance and calls each declared setter with the value stored
 * under that setter's key, and save calls each declared getter and writes its result under the
 * same key. getKey ties the two together, so a getter and setter share one key as long as their
 * names differ only in the get or set prefix. Only String, int or Integer, and boolean or Boolean
 * types are read or written; accessors of other types are skipped.
 */
package cn.callalin.bitauto.sharepref;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSharePref {

    private static final int IS_LENGTH = 2;
    private static final int SET_LENGTH = 3;

    /**
     * Set by save(); the subclasses' from() methods load a fresh instance from storage once this
     * is true.
     */
    protected boolean saved = false;
    protected List<String> changedList = new ArrayList<String>();

    protected abstract String getShareName();

    /**
     * Needs a no-argument constructor the class can reach; if creation fails the exceptions are
     * logged and null is returned. Only methods declared on clazz itself are scanned, so accessors
     * inherited from a superclass are not filled.
     */
    protected static <T extends AbstractSharePref> T fromSharePrefs(Class<T> clazz, String shareName) {

        AbstractSharePref existPref = null;
        try {
            existPref = clazz.newInstance();
        } catch (InstantiationException e) {
            Logger.logException("Exception", e);
        } catch (IllegalAccessException e) {
            Logger.logException("Exception", e);
        }

        if (existPref == null) {
            return (T) existPref;
        }

        // Fill every setter with the stored value of its key
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            method.setAccessible(true);

            if (method.getName().startsWith("set")) {

                Class<?> type = method.getParameterTypes()[0];
                String key = getKey(method);

                // Defaults passed for missing keys are the empty string here, and 0 and false in
                // the branches below.
                if (type.equals(String.class)) {
                    String result = PreferenceUtils.getString(shareName, key, "");
                    try {
                        method.invoke(existPref, result);
                    } catch (IllegalAccessException e) {
                        Logger.logException("Exception", e);
                    } catch (InvocationTargetException e) {
                        Logger.logException("Exception", e);
                    }
                } else if (type.equals(int.class) || type.equals(Integer.class)) {
                    int result = PreferenceUtils.getInt(shareName, key, 0);
                    try {
                        method.invoke(existPref, result);
                    } catch (IllegalAccessException e) {
                        Logger.logException("Exception", e);
                    } catch (InvocationTargetException e) {
                        Logger.logException("Exception", e);
                    }
                } else if (type.equals(boolean.class) || type.equals(Boolean.class)) {

                    boolean result = PreferenceUtils.getBoolean(shareName, key, false);
                    try {
                        method.invoke(existPref, result);
                    } catch (IllegalAccessException e) {
                        Logger.logException("Exception", e);
                    } catch (InvocationTargetException e) {
                        Logger.logException("Exception", e);
                    }
                }
            }
        }
        return (T) existPref;
    }

    public synchronized void save() {

        // Any declared method whose name starts with get or is counts as a getter, including
        // non-public ones because setAccessible is called, and including getShareName when the
        // subclass overrides it.
        Method[] methods = this.getClass().getDeclaredMethods();

        for (Method method : methods) {
            method.setAccessible(true);

            if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
                String key = getKey(method);

                // Stays null if the invocation fails, and the writes below then store null, 0 or
                // false.
                Object value = null;
                try {
                    value = method.invoke(this);

                    Logger.i("jin", "save sher pref key:" + key + ", value: " + value);
                } catch (IllegalAccessException e) {
                    Logger.logException("Exception", e);
                } catch (InvocationTargetException e) {
                    Logger.logException("Exception", e);
                }

                if (method.getReturnType().equals(String.class)) {
                    PreferenceUtils.putString(getShareName(), key, (String) value);
                } else if (method.getReturnType().equals(int.class) || method.getReturnType().equals(Integer.class)) {
                    PreferenceUtils.putInt(getShareName(), key, value == null ? 0 : (Integer) value);
                } else if (method.getReturnType().equals(boolean.class) || method.getReturnType().equals(Boolean.class)) {
                    PreferenceUtils.putBoolean(getShareName(), key, value == null ? false : (Boolean) value);
                }
            }
        }

        // changedList is emptied and saved is set, so the next from() call on the subclass
        // rebuilds its instance from storage.
        changedList.clear();
        saved = true;
    }

    // Key is the accessor name without its prefix, lower-cased, with "_<version>" for DnaField accessors
    static String getKey(Method method) {

        // Both "get" and "set" are three letters, so SET_LENGTH strips either; setPlanMonth and
        // getPlanMonth both give "PlanMonth", and with DnaField version 5 the key becomes
        // "planmonth_5".
        String key = method.getName().substring(method.getName().startsWith("is") ? IS_LENGTH : SET_LENGTH);

        if (method.isAnnotationPresent(DnaField.class)) {
            DnaField field = method.getAnnotation(DnaField.class);
            if (field != null) {
                key = key + "_" + field.version();
            }
        }

        return key.toLowerCase();
    }
}
