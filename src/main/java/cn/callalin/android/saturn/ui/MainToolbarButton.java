/*
 * Toolbar button that shows one of two drawables depending on its selected flag, with an optional
 * badge pinned to the image's top-right corner. The constructors only read attributes and build
 * the child views. The stored selection and badge are applied when the view is attached to a
 * window, and after that each badge setter re-applies the badge at once. Badge style 1 draws an
 * empty dot of badgeSize; style 2 draws badgeContent in a padded pill.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;

public class MainToolbarButton extends RelativeLayout {

	private ImageView imageView;
	private TextView textView;

	private Drawable selectedImage;

	private Drawable normalImage;

	private boolean selected;

	private int imageWidth;

	private int imageHeight;

	private int badgeStyle;

	private boolean showBadge;

	private String badgeContent;
	private int badgeSize;

	/**
	 * Without attributes the image fills the button, but badgeStyle and badgeSize stay 0, so a
	 * shown badge matches no style case in updateBadge until setBadgeStyle is called.
	 */
	public MainToolbarButton(Context context) {
		super(context);
		imageWidth = LayoutParams.MATCH_PARENT;
		imageHeight = LayoutParams.MATCH_PARENT;
		initViews(context);
	}

	public MainToolbarButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainToolbarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Unset attributes fall back to unselected, an image of MATCH_PARENT in both directions,
		// dot style 1, a hidden badge, null content and a 10 dp dot.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Saturn__MainToolbarButton, defStyle, 0);
		try {
			selectedImage = array.getDrawable(R.styleable.Saturn__MainToolbarButton_selectedImage);
			normalImage = array.getDrawable(R.styleable.Saturn__MainToolbarButton_normalImage);
			selected = array.getBoolean(R.styleable.Saturn__MainToolbarButton_selected, false);
			imageWidth = array.getLayoutDimension(R.styleable.Saturn__MainToolbarButton_imageWidth, LayoutParams.MATCH_PARENT);
			imageHeight = array.getLayoutDimension(R.styleable.Saturn__MainToolbarButton_imageHeight, LayoutParams.MATCH_PARENT);

			badgeStyle = array.getInt(R.styleable.Saturn__MainToolbarButton_badgeStyle, 1);
			showBadge = array.getBoolean(R.styleable.Saturn__MainToolbarButton_showBadge, false);

			badgeContent = array.getString(R.styleable.Saturn__MainToolbarButton_badgeContent);
			badgeSize = array.getDimensionPixelSize(R.styleable.Saturn__MainToolbarButton_badgeSize, toPx(10));
		} finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			array.recycle();
		}
		// Must run after the attributes are read, because the image view's layout params are built
		// from imageWidth and imageHeight.
		initViews(context);
	}

	/**
	 * Converts dp to pixels. In the layout editor it scales by density directly, so 10 dp at
	 * density 2.0 gives (int)(20 + 0.5) = 20; otherwise it delegates to StringUtils.dip2px.
	 */
	private int toPx(int size) {
		return isInEditMode() ? (int) (size * getContext().getResources().getDisplayMetrics().density + 0.5f) : StringUtils.dip2px(size);
	}

	private void initViews(Context context) {
		imageView = new ImageView(context);
		// The id lets the badge's ALIGN_TOP and ALIGN_RIGHT rules refer to the image view.
		imageView.setId(R.id.bottom_image);
		textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.saturn__red_circle_bg);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		RelativeLayout.LayoutParams imageViewLayoutParams = new LayoutParams(imageWidth, imageHeight);
		imageViewLayoutParams.addRule(CENTER_IN_PARENT);
		addView(imageView, imageViewLayoutParams);
		// badge sits on the top-right corner of the image
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.bottom_image);
		textLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.bottom_image);
		addView(textView, textLayoutParams);
	}

	private void updateBadge() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		if (showBadge) {
			textView.setVisibility(VISIBLE);

			// A style other than 1 or 2 leaves the badge visible with whatever size, text and
			// background it already had.
			switch (badgeStyle) {
			case 1:
				params.width = badgeSize;
				params.height = badgeSize;
				textView.setText("");
				textView.setBackgroundResource(R.drawable.saturn__red_circle_bg);
				textView.setPadding(0, 0, 0, 0);
				break;
			case 2:
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = LayoutParams.WRAP_CONTENT;
				textView.setText(badgeContent);
				textView.setBackgroundResource(R.drawable.saturn__message_title_count_bg_circle);
				textView.setPadding(toPx(4), 0, toPx(4), 0);
				break;
			}
		} else {
			textView.setVisibility(GONE);
		}

		// postInvalidate requests a redraw and may be called off the UI thread.
		postInvalidate();
	}

	public String getBadgeContent() {
		return badgeContent;
	}

	public int getBadgeSize() {
		return badgeSize;
	}

	public int getBadgeStyle() {
		return badgeStyle;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public Drawable getNormalImage() {
		return normalImage;
	}

	public Drawable getSelectedImage() {
		return selectedImage;
	}

	@Override
	public boolean isSelected() {
		// Returns this class's own flag. setSelected below does not call super, so the View's
		// built-in selected state is not changed.
		return selected;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelected(selected);
		updateBadge();
	}

	public void setBadgeContent(String badgeContent) {
		this.badgeContent = badgeContent;
		updateBadge();
	}

	public void setBadgeSize(int badgeSize) {
		this.badgeSize = badgeSize;
		updateBadge();
	}

	public void setBadgeStyle(int badgeStyle) {
		this.badgeStyle = badgeStyle;
		updateBadge();
	}

	/**
	 * Only stores the size; the image view's layout params were created in initViews and are not
	 * updated here.
	 */
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	/**
	 * The new drawable is shown on the next setSelected call, not immediately.
	 */
	public void setNormalImage(Drawable normalImage) {
		this.normalImage = normalImage;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			imageView.setImageDrawable(selectedImage);
		} else {
			imageView.setImageDrawable(normalImage);
		}
	}

	public void setSelectedImage(Drawable selectedImage) {
		this.selectedImage = selectedImage;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
		updateBadge();
	}

}
