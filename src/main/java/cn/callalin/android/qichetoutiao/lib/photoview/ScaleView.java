package cn.callalin.android.qichetoutiao.lib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * 支持缩放的ImageView
 */

public class ScaleView extends ImageView {

	private final PhotoViewAttacher attacher;

	private ScaleType pendingScaleType;
	
    /** 父handler */
    private Handler mHandler;

    /**
	 * 图片缓存
	 */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/** 图片的网络URL */
	private String mUrl;
	
	/**
	 * Counts how many times in a row the same URL has been set. When it reaches 5, loading stops.
	 */
	public int retryCount = 0;

	/**
	 * 类的构造方法,采用实现一个参数的系统方法
	 * 
	 * @param context
	 */
	public ScaleView(Context context) {
		// Constructors created in code turn zoom off. Views inflated from XML keep zoom on.
		this(context, null);
		setZoomable(false);
	}

	/**
	 * 类的构造方法,采用实现两个参数的系统方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 类的构造方法,采用实现三个参数的系统方法
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The super call sets MATRIX scaling directly, because the attacher, which moves the image
		// through the matrix, does not exist yet.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
		// A setScaleType call made while the super constructor runs is kept in pendingScaleType,
		// since the attacher is still null then. It is applied here once the attacher exists.
		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	/**
	 * 异步加载图片
	 * 
	 * @param url
	 */
	private void loadImageAsync(String url){
		ImageDownloadTask task = new ImageDownloadTask(this);
		task.execute(url);
	}
	
	/**
	 * 图片下载完成后若发现图片的URL已经变更，则重新加载新的图片
	 * 
	 * @param url
	 *            图片的网络URL
	 */
	final void reloadImageUrl(final String url) {
		// The same URL is passed again, so each reload raises retryCount by one.
		setImageUrl(url);
	}
	
	/**
     * 从缓存中读取图片
     * 
     * @param url
     *            图片的网络URL
     */
    public boolean loadFromCache(String url){
    	// A URL mapped to a null bitmap still counts as a cache hit, so a null image would be set.
    	if(bitmapCache.containsKey(url)){
    		setImageBitmap(bitmapCache.get(url));
    		return true;
    	}
    	return false;
    	
    }
    
	/**
	 * Returns the currently displayed rectangle. This matrix only describes the
	 * page in relation to the initial view instead of the underlying bitmap
	 * gotten by using {@link ImageView#getDrawable() getDrawable()} - ie you
	 * should not alter the state of the Drawable
	 * 
	 * @return The displayed rectangle
	 */
	public RectF getDisplayRect() {
		return attacher.getDisplayRect();
	}

	public float getMaxScale() {
		return attacher.getMaxScale();
	}

	public float getMidScale() {
		return attacher.getMidScale();
	}

	public float getMinScale() {
		return attacher.getMinScale();
	}

	public float getScale() {
		return attacher.getScale();
	}

	@Override
	public ScaleType getScaleType() {
		// The attacher asks for the scale type while it is being made.
		return null == attacher ? super.getScaleType() : attacher.getScaleType();
	}
	
    public Handler getmHandler() {
		return mHandler;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The attacher is called before the super call, while the view is still attached.
		attacher.cleanup();
		super.onDetachedFromWindow();
	}


	/**
	 * Whether to allow the ImageView's parent to intercept the touch event when the photo is scroll to it's horizontal edge.
	 */
	public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
		attacher.setAllowParentInterceptOnEdge(allowParentIntercept);
	}
	
	/**
	 * 设置默认图片
	 * 
	 * @param resId
	 *            图片的id
	 */
	public void setDefaultImage(int resId){
		this.setImageResource(resId);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// setImageBitmap calls through to this method
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (null != attacher) {
			attacher.update();
		}
	}
	
	/**
	 * 根据图片的URL进行赋值
	 * 
	 * @param url
	 *            图片的网络URL
	 */
	public void setImageUrl(String url) {
		// Setting the same URL again counts as a retry. A new URL resets the count and becomes
		// mUrl.
		if(mUrl != null && mUrl.equals(url)){
			retryCount ++;
		}else{
			retryCount = 0;
			mUrl = url;
		}
		if(retryCount >= 5){
			// A handler must be set with setmHandler before setImageUrl is called, or these
			// messages fail. -2 means too many retries and -1 means a cache hit.
			getmHandler().sendEmptyMessage(-2);
			return;
		}
		mUrl = url;
		if (loadFromCache(url)){
			getmHandler().sendEmptyMessage(-1);
		}else{
    	    loadImageAsync(url);
	    }
	}
	
	public void setMaxScale(float maxScale) {
		attacher.setMaxScale(maxScale);
	}

	public void setMidScale(float midScale) {
		attacher.setMidScale(midScale);
	}

	public void setMinScale(float minScale) {
		attacher.setMinScale(minScale);
	}

	/**
	 * Registers the click listener on the attacher instead of the view itself.
	 * 
	 * @param onClickListener
	 *            - Listener to be registered.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Click listeners go to the attacher, because the attacher handles touch on this view.
		attacher.setOnClickListener(onClickListener);
	}

	/**
	 * Register a callback to be invoked when the Photo displayed by this view
	 * is long-pressed.
	 * 
	 * @param l
	 *            - Listener to be registered.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		attacher.setOnLongClickListener(l);
	}

	/**
	 * Register a callback to be invoked when the Matrix has changed for this
	 * View. An example would be the user panning or scaling the Photo.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
		attacher.setOnMatrixChangeListener(listener);
	}

	/**
	 * Register a callback to be invoked when the Photo displayed by this View
	 * is tapped with a scale factor
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnScaleTapListener(OnScaleTapListener listener) {
		attacher.setOnScaleTapListener(listener);
	}

	/**
	 * Register a callback to be invoked when the Photo displayed by this view
	 * is tapped.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnViewTapListener(OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// A scale type set before the attacher exists is kept and applied at the end of the
		// constructor.
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	/**
	 * Allows you to enable/disable the zoom functionality on the ImageView.
	 * 
	 * @param zoomable
	 *            Whether the zoom functionality is enabled.
	 */
	public void setZoomable(boolean zoomable) {
		attacher.setZoomable(zoomable);
	}
	
    public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
