package cn.callalin.android.core.config;

import android.graphics.drawable.Drawable;

public interface DrawableLoader {

	Drawable loadDrawable(String drawable);
}
