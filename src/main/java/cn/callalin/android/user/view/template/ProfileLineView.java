/*
 * Shows one profile list row: a label with a leading compound icon, a "new" badge, a red dot and a
 * bottom divider, inflated from a layout into this frame. The constructor inflates first and then
 * applies attributes, because attribute handling writes into the views found during inflation.
 * Both indicators start hidden and are exposed, with the other child views, through getters so
 * callers can toggle them.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * @function 个人信息页列表项
 * <p></p>
 */
public class ProfileLineView extends FrameLayout {
    private View contentView;
    private ImageView infoIconRedDotView;
    private ImageView newIconView;
    private TextView labelView;
    private View bottomSplitView;

    public ProfileLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before applyAttributes, which writes into the views looked up here.
        initViews();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Indicators are reset to hidden on every construction, whatever the attributes say.
        hideIndicators();

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
        // -1 marks an absent icon; the label then gets a null left drawable, which clears any
        // compound drawables the layout gave it.
        int resId = array.getResourceId(R.styleable.User__Template_Common__icon, -1);

        Drawable iconDrawable = null;
        if (resId != -1) {
            iconDrawable = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws with the bounds as given, so without these intrinsic
            // bounds the icon would have zero size.
            iconDrawable.setBounds(0,0,iconDrawable.getIntrinsicWidth(),iconDrawable.getIntrinsicHeight());
        }
        labelView.setCompoundDrawables(iconDrawable, null, null, null);

        labelView.setText(array.getString(R.styleable.User__Template_Common__label));

        // The divider defaults to shown and is hidden with GONE, so it gives up its space.
        bottomSplitView.setVisibility(array.getBoolean(R.styleable.User__Template_Common__showSplit, true) ?
                View.VISIBLE : View.GONE);
        array.recycle();
    }

    /**
     * Callers can clear both the "new" badge and the red dot; INVISIBLE keeps their space.
     */
    public void hideIndicators() {
        newIconView.setVisibility(INVISIBLE);
        infoIconRedDotView.setVisibility(INVISIBLE);
    }

    private void initViews() {
        contentView = View.inflate(getContext(), R.layout.user__template_profile_page_line_view, null);
        addView(contentView);

        // Looked up from this frame, which searches the inflated content added just above.
        labelView = (TextView) findViewById(R.id.template_line_view);
        newIconView = (ImageView) findViewById(R.id.template_iv_new);
        infoIconRedDotView = (ImageView) findViewById(R.id.template_iv_red_dot);
        bottomSplitView = findViewById(R.id.template_view_split_bottom);
    }

    /**
     * Forwards clicks to the inflated content instead of this frame.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public ImageView getInfoIconRedDotView() {
        return infoIconRedDotView;
    }

    public ImageView getInfoIconNewView() {
        return newIconView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public View getBottomSplitView() {
        return bottomSplitView;
    }
}
