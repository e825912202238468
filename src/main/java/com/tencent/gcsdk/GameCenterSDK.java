package com.tencent.gcsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.dynamicload.internal.DLIntent;
import com.tencent.dynamicload.internal.DLPluginManager;
import com.tencent.dynamicload.internal.DLPluginPackage;
import com.tencent.utils.DLUtils;

import cn.callalin.android.core.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class GameCenterSDK {

	private static GameCenterSDK			instance;

	public static String					PLUGIN_ROOT			= "gcplugins";
	public static String					PLUGIN_DIR			= "framework_plugins";
	public static String					FRAMEWORK_PLUGIN_NAME		= "FrameworkPlugin";
	private static String					frameworkPluginPrefix	= FRAMEWORK_PLUGIN_NAME + "-";

	private PackageInfo						packageInfo;

	private Object							appInstance;

	public boolean							isIniting			= false;

	private String							pluginPath;

	private Application						application;

	private GameCenterSDK() {

	}

	/**
	 * 载入class
	 * 
	 * @param classLoader
	 * @param className
	 */
	@SuppressWarnings("rawtypes")
	private Class<?> loadClass(ClassLoader classLoader, String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className, true, classLoader);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * 拷贝framework plugin
	 */
	private synchronized String extractFrameworkApk(ApplicationInfo appInfo,
			AssetManager assetManager, String filesDir, Resources resources,
			String assetRoot) throws Exception {
		String ret = null;
		try {
			// 判断是否存在
			File targetDir = new File(filesDir, //
					PLUGIN_DIR);
			targetDir.mkdir();
			// Reuses a file already extracted with the prefix if it is not older than the installed
			// apk; older copies are removed, and the first current match wins if several exist.
			long apkTime = new File(appInfo.sourceDir).lastModified();
			for (File f : targetDir.listFiles()) {
				if (f.getName().startsWith(frameworkPluginPrefix)) {
					if (f.lastModified() >= apkTime) {
						ret = f.getAbsolutePath();
						break;
					}
					f.delete();
				}
			}
			if (ret == null) {
				// 不存在则从assets中拷贝
				String strFileName = null;
				// Takes the first asset whose name has the framework prefix; none found aborts
				// initialization.
				for (String s : assetManager.list(assetRoot)) {
					if (s.startsWith(frameworkPluginPrefix)) {
						strFileName = s;
						break;
					}
				}
				if (strFileName == null) {
					throw new Exception("gamecenter plugin framework init fail.");
				}
				InputStream localInputStream = assetManager.open(//
						assetRoot + "/" + strFileName);
				// The asset is read until the end of the stream.
				byte[] arrayOfByte = IOUtils.readBytes(localInputStream);
				localInputStream.close();

				// write File
				File target = new File(targetDir, strFileName);
				File temp = new File(targetDir, "tmp-" + strFileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(
						temp);
				localFileOutputStream.write(arrayOfByte);
				localFileOutputStream.close();
				if (!temp.renameTo(target)) {
					temp.delete();
					throw new Exception("gamecenter plugin framework init fail.");
				}
				ret = target.getAbsolutePath();
			}
			// Unreachable in practice, since both branches above either set the path or throw.
			if (ret == null) {
				throw new Exception("gamecenter framework apk not found.");
			}
			return ret;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 获得SDK实例
	 */
	public static GameCenterSDK getSDK() {
		if (instance == null) {
			synchronized (GameCenterSDK.class) {
				if (instance == null) {
					instance = new GameCenterSDK();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns 0 when initialization never produced the plugin app object or the reflective call
	 * fails.
	 */
	public int getDownloadingSize() {
		if (appInstance != null) {
			try {
				Method m = appInstance.getClass().getMethod("getDownloadingSize");
				return (Integer) m.invoke(appInstance);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 初始化
	 * 
	 * @param application
	 */
	public void init(final Application application) {
		// Only the first successful call does any work; a failed call clears the stored
		// application so that a later call can retry.
		if (this.application != null) {
			return;
		}
		this.application = application;
		try {
			// 拷贝framework plugin
			pluginPath = extractFrameworkApk(//
					application.getApplicationInfo(), //
					application.getAssets(), //
					application.getFilesDir().getAbsolutePath(), //
					application.getResources(), //
					"gc_sdk" //
					);
			// 初始化PackageInfo
			packageInfo = DLUtils.getPackageInfo(application, pluginPath);
			// 载入plugin
			DLPluginPackage dlPluginPackage = DLPluginManager.getInstance(
					application).loadApk(pluginPath);
			// 通过插件里的classloader载入framework之后预处理类
			Class<?> initClazz = loadClass(dlPluginPackage.classLoader,
					"com.tencent.assistant.AstApp");
			// Requires a public no-argument constructor in the plugin class; a missing class gives
			// null here and the exception is swallowed below.
			appInstance = initClazz.newInstance();
			// 构造插件Context
			Context pluginContext = //
			new PluginContextWrapper(application, //
					dlPluginPackage.classLoader, //
					pluginPath//
					);
			Method m = initClazz.getMethod("init", //
					Application.class, //
					Object.class, //
					Context.class //
					);
			// The plugin app object is passed both as receiver and as the second argument.
			m.invoke(appInstance, application, appInstance, pluginContext);
		} catch (Exception e) {
			e.printStackTrace();
			packageInfo = null;
			appInstance = null;
			pluginPath = null;
			this.application = null;
		}
	}

	/**
	 * 启动游戏中心主界面
	 * 
	 * @param context
	 */
	public void startMainActivity(Context context) {
		DLPluginManager manager = DLPluginManager.getInstance(application);
		DLIntent intent = new DLIntent(packageInfo.packageName,
				"com.tencent.assistant.activity.GameRecommandActivity");
		// Starting from a non-Activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		manager.startPluginActivity(context, intent);
	}

}
