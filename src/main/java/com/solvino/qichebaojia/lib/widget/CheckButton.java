/*
 * A button with three check states (normal, checked, disabled) that reports its changes to the
 * nearest enclosing CheckButtonList, which it finds by walking up its view parents. init reads the
 * attributes once: the param, the value, comma-separated values, optional drawables for each state
 * and optional colors. Anything left unset falls back to the parent list's styling, or to built-in
 * resources, the first time setCheckStatus runs, which happens on attach. setCheckStatus sets the
 * enabled and selected flags and the text color. It also applies either the background (TEXT
 * style) or a top drawable over a transparent background (IMAGE style). A click either toggles the
 * state and notifies the list, or, for child-dialog buttons, only forwards the click.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

public class CheckButton extends Button implements View.OnClickListener {

    /**
     * Read from attributes, with 0 meaning none, and only exposed through getDialogLayoutId; the
     * button itself does nothing with it.
     */
    private int dialogLayoutId;//弹层布局Id
    private CheckStatus checkStatus = CheckStatus.NORMAL;//初始状态为NORMAL
    private CheckStyle checkStyle = CheckStyle.TEXT;//选中风格  IMAGE图片   TEXT文本
    private String defaultText;
    /**
     * param is the key this button contributes under, value is its single value, and values is an
     * optional comma-separated list matched against allowed options, falling back to value when
     * empty.
     */
    private String param;
    private String value;
    private String values;
    /**
     * Reused for the diagonal strike line and reset before each use.
     */
    private Paint paint;
    private int lineColor = Color.parseColor("#D9D9D9");
    /**
     * When true, a click is forwarded to the parent list's click listener and the check state is
     * not toggled.
     */
    private boolean childrenDailog;
    private String imageName;
    /**
     * Top drawables for NORMAL, CHECKED and DISABLED in IMAGE style; the normal one is looked up
     * by resource name, the other two by resource id.
     */
    private Drawable imageN;
    private Drawable imageS;
    private Drawable imageD;
    private int imageSId;
    private int imageDId;
    /**
     * Null unless set by attribute; the first setCheckStatus call fills both from the parent list
     * or from defaults and keeps them afterwards.
     */
    private ColorStateList cbTextColor = null;
    private Drawable cbBackground = null;

    /**
     * CheckButton选择按钮状态
     */
    public enum CheckStatus {
        //三种状态
        NORMAL, CHECKED, DISABLED
    }

    /**
     * CheckButton选择风格
     */
    public enum CheckStyle {
        /**
         * The ids match the integer stored in the wcbCheckStyle attribute: 0 is TEXT and 1 is
         * IMAGE.
         */
        TEXT(0), IMAGE(1);

        private int id;

        CheckStyle(int id) {
            this.id = id;
        }

        /**
         * Linear scan over the constants; an unknown id such as 5 falls back to TEXT rather than
         * failing.
         */
        public static CheckStyle getById(int id) {
            for (CheckStyle checkStyle : CheckStyle.values()) {
                if (checkStyle.getId() == id)
                    return checkStyle;
            }
            return getDefault();
        }

        static CheckStyle getDefault() {
            return TEXT;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public CheckButton(Context context) {
        super(context);
        init(null);
    }

    public CheckButton(Context context, AttributeSet attr) {
        super(context, attr);
        init(attr);
    }

    public CheckButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(attr);
    }

    /**
     * Attributes are only read when an AttributeSet is given; the code-only constructor passes
     * null, so such a button keeps the field defaults (TEXT style, NORMAL, grey line). The paint
     * and the click listener are set up in both cases.
     */
    private void init(AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.WuhanCheckButton);
            dialogLayoutId = typedArray.getResourceId(R.styleable.WuhanCheckButton_dialogLayoutId, 0);
            defaultText = typedArray.getString(R.styleable.WuhanCheckButton_defaultText);
            param = typedArray.getString(R.styleable.WuhanCheckButton_param);
            value = typedArray.getString(R.styleable.WuhanCheckButton_value);
            values = typedArray.getString(R.styleable.WuhanCheckButton_values);
            childrenDailog = typedArray.getBoolean(R.styleable.WuhanCheckButton_childrenDailog, childrenDailog);

            imageName = typedArray.getString(R.styleable.WuhanCheckButton_wcbImageName);
            imageSId = typedArray.getResourceId(R.styleable.WuhanCheckButton_wcbImageS, 0);
            imageDId = typedArray.getResourceId(R.styleable.WuhanCheckButton_wcbImageD, 0);
            if (!StringUtils.isEmpty(imageName))
                imageN = getResources().getDrawable(getResources().getIdentifier(imageName, "drawable", getContext().getPackageName()));
            if (imageSId != 0)
                imageS = getResources().getDrawable(imageSId);
            if (imageDId != 0)
                imageD = getResources().getDrawable(imageDId);

            int checkStyleId = typedArray.getInt(R.styleable.WuhanCheckButton_wcbCheckStyle, 0);
            checkStyle = CheckStyle.getById(checkStyleId);

            lineColor = typedArray.getColor(R.styleable.WuhanCheckButton_lineColor, lineColor);

            // Only replaces the null default when the attribute is present, so an unset attribute
            // still lets the parent list's color apply later.
            if (typedArray.getColorStateList(R.styleable.WuhanCheckButton_wuhanCbTextColor) != null) {
                cbTextColor = typedArray.getColorStateList(R.styleable.WuhanCheckButton_wuhanCbTextColor);
            }
            int resId = typedArray.getResourceId(R.styleable.WuhanCheckButton_wuhanCbBackground, 0);
            // A resource id of 0 means the attribute is absent; the background then stays null and
            // is resolved from the parent list later.
            if (resId > 0) {
                cbBackground = getResources().getDrawable(resId);
            }
            typedArray.recycle();
        }
        paint = new Paint();
        // The button registers itself, so a later setOnClickListener call from outside would
        // replace the toggle behavior.
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        // Styling is applied in onAttachedToWindow rather than here, because the parent
        // CheckButtonList is only reachable once inflation has added this view to it. Any status
        // set before this point is reset to NORMAL.
        checkStatus = CheckStatus.NORMAL;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the current status now that the parent list is reachable, so colors and
        // backgrounds can be taken from it; skipped in the layout editor.
        if (!isInEditMode()) {
            setCheckStatus(checkStatus);
        }
    }

    /**
     * 设置画笔属性
     */
    private void toLinePaint() {
        paint.reset();
        paint.setColor(lineColor);
        // The width is converted from 1dp so the line keeps the same visual thickness on any
        // screen density.
        paint.setStrokeWidth(DisplayUtils.dip2px(1.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A disabled TEXT button is marked by a line from the top-left corner to the bottom-right
        // corner, drawn after the normal content so it lies on top.
        if (checkStyle.equals(CheckStyle.TEXT) && checkStatus.equals(CheckStatus.DISABLED)) {
            toLinePaint();
            canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
        }
    }

    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CheckStatus checkStatus) {
        // Stored first so that onDraw and getValue see the new status before the styling is
        // applied.
        this.checkStatus = checkStatus;

        // Null when the button is not inside a CheckButtonList, or not yet attached; built-in
        // resources are used then.
        CheckButtonList parentList = getParentCheckButtonList(this.getParent());

        // Resolved only once: after the first call cbTextColor is non-null, so later changes to
        // the parent do not reach this button.
        if (cbTextColor == null) {
            if (parentList == null) {
                cbTextColor = getResources().getColorStateList(R.color.mcbd__check_botton_text_color);
            } else {
                cbTextColor = parentList.getCbTextColor();
            }
        }
        setTextColor(cbTextColor);

        // If the parent list has no background, the field stays null and a TEXT button is given a
        // null background.
        if (cbBackground == null) {
            if (parentList == null) {
                cbBackground = getResources().getDrawable(R.drawable.ui__wuhan_check_button_bg);
            } else if (parentList.getCbBackground() != null) {
                // Each button gets its own copy, so one button's selected state is not drawn on
                // the others.
                cbBackground = parentList.getCbBackground().getConstantState().newDrawable(getResources());
            }
        }
        // IMAGE buttons skip this because each branch below overwrites the background with
        // transparency.
        if (checkStyle.equals(CheckStyle.TEXT)) {
            // setBackground only exists from API 16 on, so older devices use the deprecated
            // setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.setBackgroundDrawable(cbBackground);
            } else {
                this.setBackground(cbBackground);
            }
        }

        // The selected flag drives the checked look of the state-list color and background; a
        // disabled view also gets no click from touch.
        if (checkStatus.equals(CheckStatus.NORMAL)) {
            setEnabled(true);
            setSelected(false);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                setDrawableTop(imageN);
            }
        } else if (checkStatus.equals(CheckStatus.CHECKED)) {
            setEnabled(true);
            setSelected(true);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                setDrawableTop(imageS);
            }
        } else if (checkStatus.equals(CheckStatus.DISABLED)) {
            setEnabled(false);
            setSelected(false);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                setDrawableTop(imageD);
            }
        }
        // Redraws so that onDraw adds or removes the diagonal line; IMAGE buttons never draw it.
        if (checkStyle.equals(CheckStyle.TEXT)) {
            invalidate();
        }
    }

    /**
     * The bounds are set to the drawable's minimum size because setCompoundDrawables uses whatever
     * bounds are already set. A null drawable leaves the current compound drawables in place.
     */
    private void setDrawableTop(Drawable drawableTop) {
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            this.setCompoundDrawables(null, drawableTop, null, null);
        }
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Returns the value only while the button is CHECKED and null otherwise; getValueForce ignores
     * the status.
     */
    public String getValue() {
        if (checkStatus.equals(CheckStatus.CHECKED)) {
            return value;
        } else {
            return null;
        }
    }

    public String getValueForce() {
        return value;
    }

    /**
     * Falls back to the single value when values is null or empty, so callers that split on commas
     * get at least that value.
     */
    public String getValues() {
        return TextUtils.isEmpty(values) ? value : values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * Joins the entries with commas, so ["a","b"] becomes "a,b"; a null or empty list leaves the
     * previous values unchanged.
     */
    public void setValues(List<String> values) {
        StringBuilder stringBuilder = new StringBuilder();
        if (values != null && values.size() > 0) {
            for (String val : values) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(val);
            }
            this.values = stringBuilder.toString();
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDialogLayoutId() {
        return dialogLayoutId;
    }

    /**
     * Disabled buttons ignore clicks. A toggle turns NORMAL into CHECKED and CHECKED into NORMAL
     * before notifying, so the list sees the new status when it unchecks the siblings.
     */
    @Override
    public void onClick(View v) {
        if (!checkStatus.equals(CheckStatus.DISABLED)) {
            if (childrenDailog) {
                notifyParentClick(getParent());
            } else {
                setCheckStatus(checkStatus.equals(CheckStatus.NORMAL) ? CheckStatus.CHECKED : CheckStatus.NORMAL);
                notifyParentCheckStatus(getParent());
            }
        }
    }

    /**
     * Climbs the parents until it reaches a CheckButtonList; if there is none, the change stays
     * local.
     */
    private void notifyParentCheckStatus(ViewParent viewParent) {
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof CheckButtonList) {
            ((CheckButtonList) viewParent).childCheckedChanged(this);
        } else {
            notifyParentCheckStatus(viewParent.getParent());
        }
    }

    /**
     * Same upward search as notifyParentCheckStatus, but it forwards a plain click for
     * child-dialog buttons.
     */
    private void notifyParentClick(ViewParent viewParent) {
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof CheckButtonList) {
            ((CheckButtonList) viewParent).childClick(this);
        } else {
            notifyParentClick(viewParent.getParent());
        }
    }

    /**
     * 循环迭代获取自己 的父CheckButtonList
     */
    private CheckButtonList getParentCheckButtonList(ViewParent viewParent) {
        // Returns the nearest enclosing list, or null once the search passes the top of the
        // hierarchy.
        if (viewParent instanceof CheckButtonList) {
            return (CheckButtonList) viewParent;
        } else {
            if (viewParent == null) return null;
            return getParentCheckButtonList(viewParent.getParent());
        }
    }
}
