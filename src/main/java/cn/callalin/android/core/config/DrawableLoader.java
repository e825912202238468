package cn.callalin.android.core.config;

import android.graphics.drawable.Drawable;

public interface DrawableLoader {

	Drawable loadDrawable(String drawable);

	/** Loads an asset image through the app-wide cache. */
	static Drawable load(String path) {
		return DrawableCache.getInstance().loadDrawable(path);
	}
}
