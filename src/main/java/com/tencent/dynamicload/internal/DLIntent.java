package com.tencent.dynamicload.internal;

import android.content.Intent;
import android.os.Parcelable;

import com.tencent.utils.ClassLoaderHolder;

import java.io.Serializable;

/**
 * 指向插件包及插件类的Intent
 */
public class DLIntent extends Intent {
	private String pluginPackage;
	private String pluginClass;

	public DLIntent() {
	}

	/**
	 * Either field may stay null; the single-argument constructor leaves the class unset.
	 */
	public DLIntent(String packageName, String className) {
		this.pluginPackage = packageName;
		this.pluginClass = className;
	}

	public DLIntent(String packageName, Class<?> cls) {
		this.pluginPackage = packageName;
		this.pluginClass = cls.getName();
	}

	public DLIntent(String targetPackage) {
		pluginPackage = targetPackage;
	}

	/**
	 * Records the class loader of the object being added, both on this intent and in the shared
	 * holder, so the receiving side can unmarshal plugin-defined extras; a null value throws here.
	 */
	private void applyClassLoader(Object parcelable) {
		ClassLoader tagetClassLoader = parcelable.getClass().getClassLoader();
		this.setExtrasClassLoader((ClassLoaderHolder.extrasClassLoader = tagetClassLoader));
	}

	public String getPluginClass() {
		return pluginClass;
	}

	public String getPluginPackage() {
		return pluginPackage;
	}

	/**
	 * Each typed extra overwrites the holder, so the last Parcelable or Serializable added decides
	 * the loader for all extras.
	 */
	@Override
	public Intent putExtra(String name, Parcelable value) {
		applyClassLoader(value);
		return super.putExtra(name, value);
	}

	@Override
	public Intent putExtra(String name, Serializable value) {
		applyClassLoader(value);
		return super.putExtra(name, value);
	}

	public void setPluginClass(Class<?> cls) {
		this.pluginClass = cls.getName();
	}

	public void setPluginClass(String className) {
		pluginClass = className;
	}

	public void setPluginPackage(String targetPackage) {
		pluginPackage = targetPackage;
	}

}
