/*
 * Shows a fixed row of four clickable cells, each with an icon, text, red dot and divider, taken
 * from one inflated layout whose direct children are the cells. The constructor hides every red
 * dot and the last cell's divider, then fills icons and texts from numbered attributes by child
 * index. Callers later attach listeners and toggle red dots with arrays of exactly four entries,
 * in the same order as the children.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * @function 个人-固定布局可点击UI
 * <p></p>
 */
public class ProfileBlockFix extends FrameLayout {
    private ViewGroup contentView;

    /**
     * Red dot of each cell, indexed like the content's children and sized for four cells.
     */
    private View[] infoIconRedDots;

    public ProfileBlockFix(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.user__template_profile_page_block_fix_group, null);
        addView(contentView);

        // Each cell reuses the same ids, so every lookup starts from that cell's child view;
        // searching from contentView would find only the first cell's views.
        infoIconRedDots = new View[4];
        for (int i = 0; i < contentView.getChildCount(); i++) {
            infoIconRedDots[i] = contentView.getChildAt(i).findViewById(R.id.template_iv_red_dot);
            infoIconRedDots[i].setVisibility(View.INVISIBLE);

            // Only the last cell loses its divider, so dividers appear only between cells.
            if (i == contentView.getChildCount() - 1) {
                contentView.getChildAt(i).findViewById(R.id.template_view_split).setVisibility(View.INVISIBLE);
            }
        }

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Profile_Page_BlockViewGroupFix);
            // Values are gathered into arrays indexed 0 to 3 so the loop below can pair them with
            // children by position; an unset attribute gives null text or a null drawable.
            String[] texts = new String[]{
                    array.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text01),
                    array.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text02),
                    array.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text03),
                    array.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text04)
            };
            Drawable[] drawables = new Drawable[]{
                    array.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon01),
                    array.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon02),
                    array.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon03),
                    array.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon04)
            };

            for (int i = 0; i < contentView.getChildCount(); i++) {
                ((ImageView) contentView.getChildAt(i).findViewById(R.id.template_iv_icon)).setImageDrawable(drawables[i]);
                ((TextView) contentView.getChildAt(i).findViewById(R.id.template_tv_text)).setText(texts[i]);
            }
        }
    }

    /**
     * 设置点击事件，顺序从左到右
     * 空事件需要传入null
     *
     * @param listeners 长度必须是4
     */
    public void setOnClickListeners(View.OnClickListener[] listeners) {
        // Null, or any length other than four, is rejected before any listener is set, so a cell
        // with no action needs a null entry rather than a shorter array.
        if (listeners == null || listeners.length != 4) {
            throw new IllegalArgumentException("参数长度必须是4个");
        }

        for (int i = 0; i < contentView.getChildCount(); i++) {
            // Cells are made clickable explicitly, so a cell given a null listener still stays
            // clickable.
            contentView.getChildAt(i).setClickable(true);
            contentView.getChildAt(i).setOnClickListener(listeners[i]);
        }
    }

    /**
     * Shows or hides each cell's red dot from a four-entry array; for example, {true, false,
     * false, true} shows dots only on the first and last cells. Hidden dots use INVISIBLE and keep
     * their space.
     */
    public void setInfoIconRedDotVisibility(boolean[] visibles) {
        if (visibles == null || visibles.length != 4) {
            throw new IllegalArgumentException("参数长度必须是4个");
        }

        for (int i = 0; i < infoIconRedDots.length; i++) {
            infoIconRedDots[i].setVisibility(visibles[i] ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
