/*
 * Loads images from the app's assets as density-scaled drawables and remembers them by asset path.
 * The cache holds weak references, so an entry lasts only while something else keeps the drawable
 * alive. A cleared entry is dropped on the next lookup and the asset is decoded again. getInstance
 * lazily creates a shared instance bound to CallalinConfig's context, and the public constructor
 * allows separate caches.
 */
package cn.callalin.android.core.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.Logger;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DrawableCache implements DrawableLoader {

	private Map<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();
	private Context context;
	private static DrawableCache instance;

	static synchronized DrawableCache getInstance() {
		if (instance == null) {
			instance = new DrawableCache(CallalinConfig.getContext());
		}
		return instance;
	}

	public DrawableCache(Context context) {
		this.context = context;
	}

	@Override
	public Drawable loadDrawable(String drawable) {
		return loadAndCache(drawable, drawableCache);
	}

	private Drawable getCachedDrawable(Map<String, WeakReference<Drawable>> cache, String url) {
		WeakReference<Drawable> reference = cache.get(url);
		if (reference != null) {
			Drawable drawable = reference.get();
			if (drawable != null) {
				return drawable;
			}
			// Removing the stale key keeps the map from piling up entries whose drawables were
			// already collected.
			cache.remove(url);
		}
		return null;
	}

	private Drawable loadAndCache(String demo, Map<String, WeakReference<Drawable>> cache) {
		InputStream is = null;
		try {
			Drawable drawable = getCachedDrawable(cache, demo);
			if (drawable == null) {
				// 获取屏幕信息，然后加载图片
				DisplayMetrics dm = FileUtils.getDisplayMetrics();
				is = context.getAssets().open(demo);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// 以160dpi为基准，按屏幕密度缩放
				options.inDensity = 160;
				options.inTargetDensity = dm.densityDpi;
				options.inScreenDensity = dm.densityDpi;
				Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
				// A failed or empty decode returns null without caching anything, so the next call
				// tries the asset again.
				if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
					return null;
				}

				// Width is capped at screen width minus 40 px. For example, a 1500 px bitmap on a
				// 1080 px screen gets scale 1040/1500 ≈ 0.693, and the height uses the same factor
				// so the aspect ratio is kept.
				int maxWidth = dm.widthPixels - 40;
				if (bitmap.getWidth() > maxWidth) {
					// 按比例缩小
					Matrix m = new Matrix();
					float scale = maxWidth * 1f / bitmap.getWidth();
					m.postScale(scale, scale);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				}

				drawable = new BitmapDrawable(bitmap);
				cache.put(demo, new WeakReference<Drawable>(drawable));
			}
			return drawable;
		} catch (Exception e) {
			Logger.error("", e);
		} finally {
			// The stream is closed on every path, including the early null return and the
			// exception path, which logs and then returns null.
			IOUtils.close(is);
		}
		return null;
	}
}
