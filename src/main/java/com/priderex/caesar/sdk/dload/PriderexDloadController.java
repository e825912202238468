/*
 * Loads the device-id implementation from a dex jar at runtime and caches the loaded objects in
 * one process-wide instance. The constructor records the app files folder and the device ABI.
 * loadSdkInstance and loadServiceInstance load on first use, then pass the cached objects to a
 * listener on the calling thread. Loading tries the version JSON stored under ver_latest, then the
 * one under ver_stable, each validated by DloadUtils.checkVersion, and finally the jar bundled in
 * assets at version 7.0.1. A load also records the version and whether a downloaded native library
 * is in use, in static fields read through static getters.
 */
package com.priderex.caesar.sdk.dload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class PriderexDloadController {

    public static final String TAG = "PriderexDloadController";

    public static final String ABI_ARM32 = "arm32";
    public static final String ABI_ARM64 = "arm64";
    public static final String ABI_X32 = "x32";
    public static final String ABI_X64 = "x64";
    public static final String SO_NAME = "libegis_security.so";
    public static final String DEX_FIRST_VERSION = "7.0.1";
    public static final String DEX_FILE_REGEX = "^payegis-did-dex-v{1}(\\d{1})\\.{1}(\\d*)\\.{1}(\\d*)\\.jar$";
    public static final String PRIDEREX_DLOAD_PREF = "priderex_dload";
    public static final String KEY_LATEST = "ver_latest";
    public static final String KEY_STABLE = "ver_stable";

    /**
     * These static fields are written by the constructor and by each load, and they can be read
     * without an instance.
     */
    public static String sdkFolder;
    public static String currentAbi;
    public static String currentVersion;
    public static boolean loadDynamicSo = false;
    public static PriderexDloadController instance;
    public Context context;
    public PriderexSdkInter sdkInter;
    public PriderexServiceInter serviceInter;
    public IPaegisMonitorService monitorService;
    /**
     * Holds the version JSON strings under ver_latest and ver_stable; this class only reads them.
     */
    public SharedPreferences preferences;

    /**
     * Each construction overwrites the static folder and ABI; getInstance normally constructs
     * once.
     */
    public PriderexDloadController(Context ctx) {
        this.context = ctx;
        this.preferences = ctx.getSharedPreferences(PRIDEREX_DLOAD_PREF, Context.MODE_PRIVATE);
        sdkFolder = ctx.getFilesDir().getAbsolutePath();
        currentAbi = this.detectAbi(ctx);
        Log.e("payegislog", "current abi is " + currentAbi);
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static synchronized PriderexDloadController getInstance(Context ctx) {
        if (instance == null) {
            instance = new PriderexDloadController(ctx);
        }

        return instance;
    }

    /**
     * Example: a primary ABI of x86_64 contains both x86 and x86_64, so it maps to x64. arm64-v8a
     * is not x86, so the 64-bit process check then chooses between arm64 and arm32.
     */
    private String detectAbi(Context context) {
        String currentAbi;
        if (isX86Abi()) {
            if (hasCpuAbi("x86_64")) {
                currentAbi = ABI_X64;
            } else {
                currentAbi = ABI_X32;
            }
        } else if (isArm64Device(context)) {
            currentAbi = ABI_ARM64;
        } else {
            currentAbi = ABI_ARM32;
        }

        return currentAbi;
    }

    private boolean isX86Abi() {
        return hasCpuAbi("x86");
    }

    private boolean isArm64Abi() {
        return hasCpuAbi("arm64");
    }

    /**
     * Only the first, preferred ABI is inspected, and it is matched by substring, so "x86" also
     * matches x86_64.
     */
    public static boolean hasCpuAbi(String abi) {
        String cpuabi;
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS.length > 0) {
                cpuabi = Build.SUPPORTED_ABIS[0];
            } else {
                cpuabi = null;
            }
        } else {
            cpuabi = Build.CPU_ABI;
        }

        return cpuabi == null ? false : cpuabi.contains(abi);
    }

    /**
     * API 23 and up asks the process directly, API 21 and 22 infer it from where the ART library
     * resolves, and devices below 21 are treated as 32-bit.
     */
    private boolean isArm64Device(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return android.os.Process.is64Bit();
        } else {
            return this.isLib64Runtime(context);
        }
    }

    /**
     * Calls the hidden ClassLoader.findLibrary through reflection; a path containing lib64 means a
     * 64-bit runtime. If reflection fails it falls back to the primary ABI string.
     */
    private boolean isLib64Runtime(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Method libraryM = ClassLoader.class.getDeclaredMethod("findLibrary", new Class[]{String.class});
            libraryM.setAccessible(true);
            String artLib = (String) libraryM.invoke(classLoader, new Object[]{"art"});
            return artLib != null && artLib.contains("lib64");
        } catch (Exception e) {
            return this.isArm64Abi();
        }
    }

    private void setCurrentVersion(String version) {
        currentVersion = version;
    }

    private void setLoadDynamicSo(boolean load) {
        loadDynamicSo = load;
    }

    public static String getCurrentAbi() {
        return currentAbi;
    }

    public static String getCurrentVersion() {
        return currentVersion;
    }

    public static boolean getLoadDynamicSo() {
        return loadDynamicSo;
    }

    public static String getSdkFloder() {
        return sdkFolder;
    }

    /**
     * Example: version 7.0.1 gives priderex-did-dex-v7.0.1.jar, the same name checkVersion and
     * loadBundledDex look for.
     */
    public static String getDexFileName(String version) {
        return "priderex-did-dex-v" + version + ".jar";
    }

    /**
     * Example: version 5.6.0 gives priderex-did-v5.6.0.so, looked up inside the ABI subfolder.
     */
    public static String getSoFileName(String version) {
        return "priderex-did-v" + version + ".so";
    }

    /**
     * Loads only when sdkInter is unset, and success then also needs serviceInter; with a null
     * listener it does nothing.
     */
    public void loadServiceInstance(SDKInitListener listener) {
        if (listener == null) {
            return;
        }
        if (sdkInter == null) {
            if (!loadSdk(context)) {
                listener.onFail("SDK loading error.");
                return;
            }
            if (serviceInter == null) {
                listener.onFail("SDK loading error.");
                return;
            }
        }

        listener.onLoadServiceSuccess(serviceInter);
    }

    public IPaegisMonitorService getMonitorService() {
        return monitorService;
    }

    /**
     * The listener is called before this returns; after the first success the cached object is
     * reused without touching disk.
     */
    public void loadSdkInstance(SDKInitListener listener) {
        if (listener == null) {
            return;
        }
        if (sdkInter == null) {
            if (!loadSdk(context)) {
                listener.onFail("SDK loading error.");
                return;
            }
            if (sdkInter == null) {
                listener.onFail("SDK loading error.");
                return;
            }
        }

        listener.onLoadSdkSuccess(sdkInter);
    }

    /**
     * Sources are tried in order: latest, then stable, then bundled; the first to load is used.
     */
    private boolean loadSdk(Context context) {

        boolean loaded = loadFromVersionJson(preferences.getString(KEY_LATEST, ""), sdkFolder, currentAbi);
        if (!loaded) {
            loaded = loadFromVersionJson(preferences.getString(KEY_STABLE, ""), sdkFolder, currentAbi);
        }

        if (!loaded) {
            loaded = loadBundledDex(context, sdkFolder);
        }
        return loaded;
    }

    /**
     * Reads the keys dynamic_version, dex_version, dex_md5, so_version and so_md5. Missing keys
     * become empty strings, which make checkVersion return false. The recorded version comes from
     * dynamic_version, not dex_version.
     */
    private boolean loadFromVersionJson(String json, String folder, String abi) {
        boolean lastResult = false;

        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject verObj = new JSONObject(json);
            String currentversion = verObj.optString("dynamic_version");
            String dexversion = verObj.optString("dex_version");
            String dexmd5 = verObj.optString("dex_md5");
            String soversion = verObj.optString("so_version");
            String somd5 = verObj.optString("so_md5");
            lastResult = DloadUtils.checkVersion(folder, abi, dexversion, dexmd5, soversion, somd5);
            if (lastResult) {
                String dexName = getDexFileName(dexversion);
                lastResult = loadDex(folder, dexName);
                // The downloaded library is flagged only when its version is non-empty and differs
                // from 5.5.2.
                if (lastResult && !TextUtils.isEmpty(soversion) && !"5.5.2".equals(soversion)) {
                    setLoadDynamicSo(true);
                }
                setCurrentVersion(currentversion);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    /**
     * Falls back to the jar shipped in assets, extracting it into folder only the first time.
     */
    private boolean loadBundledDex(Context context, String folder) {
        String originDexName = getDexFileName(DEX_FIRST_VERSION);
        String originDexPath = folder + File.separator + originDexName;
        // copy the bundled dex out of the assets only when it is not there yet
        if (!new File(originDexPath).exists()) {
            boolean createOriginDex = DloadUtils.copyAssetsFile(context, originDexName, originDexPath);
            if (!createOriginDex) {
                return createOriginDex;
            }
        }

        boolean lastResult = loadDex(folder, originDexName);
        // Clears the dynamic library flag that a source tried earlier may have set.
        setLoadDynamicSo(false);
        setCurrentVersion(DEX_FIRST_VERSION);
        return lastResult;
    }

    /**
     * folder serves as both the jar's parent and the optimised output directory, with the app
     * class loader as parent. Success needs both the service and SDK classes; the monitor class is
     * optional and does not affect the result.
     */
    private boolean loadDex(String folder, String fileName) {
        boolean lastResult = false;
        PriderexLog.debug("loadDex start");
        try {
            String dexPath = folder + File.separator + fileName;
            DexClassLoader dexClassLoader = new DexClassLoader(dexPath, folder, null, this.context.getClassLoader());
            serviceInter = (PriderexServiceInter) this.instantiate(dexClassLoader, "com.priderex.caesar.sdk.impl.PriderexServiceInterImpl");
            sdkInter = (PriderexSdkInter) this.instantiate(dexClassLoader, "com.priderex.caesar.sdk.impl.PriderexSdkInterImpl");
            PriderexLog.debug("loadDex success:" + fileName);
            lastResult = sdkInter != null && serviceInter != null;
            monitorService = (IPaegisMonitorService) this.instantiate(dexClassLoader, "com.priderex.caesar.sdk.monitor.MonitorService");
            if (null != monitorService) {
                Log.d(TAG, "monitorService not null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    public static void markVersion(String folder, boolean isStable) {
    }

    /**
     * Returns null when the class is missing or has no accessible no-argument constructor, logging
     * the error instead of throwing.
     */
    private Object instantiate(DexClassLoader classLoader, String clzName) {
        if (classLoader != null) {
            try {
                Class clazz = classLoader.loadClass(clzName);
                return clazz.newInstance();
            } catch (ClassNotFoundException e) {
                PriderexLog.error("newInstance:" + e.getMessage());
            } catch (InstantiationException e) {
                PriderexLog.error("newInstance:" + e.getMessage());
            } catch (IllegalAccessException e) {
                PriderexLog.error("newInstance:" + e.getMessage());
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * For each call with a non-null listener, loadSdkInstance and loadServiceInstance invoke
     * exactly one of these callbacks, synchronously.
     */
    public interface SDKInitListener {

        void onLoadSdkSuccess(PriderexSdkInter sdkinter);

        void onLoadServiceSuccess(PriderexServiceInter serviceInter);

        void onFail(String why);
    }
}
