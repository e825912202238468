/*
 * A Button with three states (normal, checked, disabled) that reports its checks and clicks to the
 * nearest CheckButtonList ancestor, found by walking up the parent chain. init reads the XML
 * attributes, and setCheckStatus applies the look for the new state. The first time a text colour
 * or background is needed and none came from an attribute, it is taken from the enclosing list or
 * from the default resources, then kept in the field. Image-style buttons instead swap a top
 * drawable chosen by name plus a state suffix. A click toggles between normal and checked, or,
 * with useParentClick, is only forwarded to the list.
 */
package cn.callalin.android.wuhan.widget;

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

import cn.callalin.android.wuhan.R;
import cn.callalin.android.wuhan.utils.DensityUtils;

import java.util.List;

public class CheckButton extends Button implements View.OnClickListener {


    /**
     * Drives enabled/selected in setCheckStatus; DISABLED also makes onClick ignore clicks.
     */
    public static enum CheckStatus {
        NORMAL,
        CHECKED,
        DISABLED;
    }

    /**
     * Ids match the integer attribute read at index 9 in init; getById falls back to TEXT for an
     * unknown id, e.g. 5 gives TEXT.
     */
    public static enum CheckStyle {
        TEXT(0),
        IMAGE(1);

        private int id;

        CheckStyle(int id) {
            this.id = id;
        }

        public static CheckStyle getById(int id) {
            for (CheckStyle state : CheckStyle.values()) {
                if (state.getId() == id) {
                    return state;
                }
            }
            return getDefault();
        }

        static CheckStyle getDefault() {
            return TEXT;
        }

        public int getId() {
            return id;
        }

        /**
         * Enum constants are single shared instances, so changing an id here changes what getById
         * returns for every button.
         */
        public void setId(int id) {
            this.id = id;
        }
    }

    ;

    private Paint paint;
    private CheckStatus checkStatus = CheckStatus.NORMAL;
    private CheckStyle checkStyle = CheckStyle.TEXT;
    private int dialogLayoutId;

    /**
     * Colour of the diagonal line drawn over disabled text-style buttons; attribute 10 overrides
     * it.
     */
    private int lineColor = Color.parseColor("#D9D9D9");
    /**
     * CheckButtonList uses this as the key when it builds its URL parameter map.
     */
    private String param; // for output url parameter only
    private String value;
    /**
     * Comma-joined alternative to value; getValues falls back to value when this is null or empty.
     */
    private String values;
    private String defaultText;
    /**
     * Both stay null until an attribute supplies them or setCheckStatus resolves them once; after
     * that they are reused.
     */
    private ColorStateList textColor = null;
    private Drawable background = null;

    private String imageName;
    /**
     * When true, clicks only reach the list's click listener and the check status is left
     * unchanged.
     */
    private boolean useParentClick = false;

    public CheckButton(Context context) {
        super(context);
        init(null);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Climbs ancestors until the first CheckButtonList; reaching a null parent ends the walk, so a
     * button outside any list notifies nobody.
     */
    private void notifyListChecked(ViewParent parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof CheckButtonList) {
            ((CheckButtonList) parent).onButtonChecked(this);
        } else {
            notifyListChecked(parent.getParent());
        }
    }

    private void notifyListClicked(ViewParent parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof CheckButtonList) {
            ((CheckButtonList) parent).onButtonClicked(this);
        } else {
            notifyListClicked(parent.getParent());
        }
    }

    /**
     * Same upward search, but it returns the list so setCheckStatus can borrow its colour and
     * background.
     */
    private CheckButtonList findCheckButtonList(ViewParent parent) {
        if (parent instanceof CheckButtonList) {
            return (CheckButtonList) parent;
        } else {
            if (parent == null) {
                return null;
            } else {
                return findCheckButtonList(parent.getParent());
            }
        }


    }

    /**
     * Attributes are read by index into the CheckButton styleable, so the indices must follow that
     * styleable's attribute order.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckButton);
            dialogLayoutId = a.getResourceId(2, 0);
            defaultText = a.getString(1);

            param = a.getString(3);
            value = a.getString(4);
            values = a.getString(5);

            useParentClick = a.getBoolean(0, useParentClick);

            imageName = a.getString(8);
            CheckStyle checkStyle = CheckStyle.getById(a.getInt(9, 0));
            this.checkStyle = checkStyle;
            lineColor = a.getColor(10, lineColor);
            // Assigned only when present, so a missing attribute leaves textColor null for
            // setCheckStatus to resolve.
            if (a.getColorStateList(7) != null) {
                textColor = a.getColorStateList(7);
            }
            int background_id = a.getResourceId(6, 0);
            // A resource id of 0 means the attribute was absent.
            if (background_id > 0) {
                background = getResources().getDrawable(background_id);
            }
            a.recycle();
        }
        // Created whether or not attributes exist, so a button built in code can still draw its
        // line; registering itself as click listener is what makes onClick run.
        paint = new Paint();
        setOnClickListener(this);
    }

    /**
     * reset clears earlier settings before each draw; the stroke width comes from
     * DensityUtils.dip2px for 1.0.
     */
    private void preparePaint() {
        paint.reset();
        paint.setColor(lineColor);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.0F));
    }

    /**
     * Looks the drawable up by name in the app package; getIdentifier returns 0 for an unknown
     * name, and getDrawable then throws. Bounds are set because setCompoundDrawables does not size
     * the drawable itself.
     */
    private void setDrawableTop(String imageName) {
        Drawable d = getResources().getDrawable(getResources().getIdentifier(imageName, "drawable", getContext().getPackageName()));
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        setCompoundDrawables(null, d, null, null);
    }

    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public int getDialogLayoutId() {
        return dialogLayoutId;
    }

    public String getParam() {
        return param;
    }

    /**
     * Null unless CHECKED; CheckButtonList reads values through this method.
     */
    public String getValue() {

        return checkStatus.equals(CheckStatus.CHECKED) ? value : null;
    }

    public String getValueForce() { // 不管按钮的状态，强制返回实际值
        return value;
    }


    /**
     * E.g. values "" and value "a" returns "a".
     */
    public String getValues() {
        return TextUtils.isEmpty(values) ? value : values;
    }

    @Override
    public void onClick(View v) {
        if (!checkStatus.equals(CheckStatus.DISABLED)) {
            if (useParentClick) {
                notifyListClicked(getParent());
            } else {
                // NORMAL becomes CHECKED and CHECKED becomes NORMAL. The status is set before the
                // list is notified so the list sees the new state, and the list is told on uncheck
                // as well.
                setCheckStatus(checkStatus.equals(CheckStatus.NORMAL) ? CheckStatus.CHECKED : CheckStatus.NORMAL);
                notifyListChecked(getParent());

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws a corner-to-corner line from top-left to bottom-right to mark a disabled text
        // button.
        if (checkStyle.equals(CheckStyle.TEXT) && checkStatus.equals(CheckStatus.DISABLED)) {
            preparePaint();
            canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs setCheckStatus once after inflation so colours and background are applied; skipped
        // in the layout editor preview.
        if (!isInEditMode()) {
            setCheckStatus(CheckStatus.NORMAL);
        }
    }

    /**
     * Does not notify the list, so the list can call it on other buttons without recursion.
     */
    public void setCheckStatus(CheckStatus checkStatus) {
        this.checkStatus = checkStatus;

        CheckButtonList checkButtonList = findCheckButtonList(getParent());

        // Colour priority: own attribute, then the enclosing list's colour, then the default
        // resource.
        if (textColor == null) {
            if (checkButtonList == null) {
                textColor = getResources().getColorStateList(R.color.wuhan_check_botton_text_color);
            } else {
                textColor = checkButtonList.getCbTextColor();
            }
        }
        setTextColor(textColor);
        if (background == null) {
            if (checkButtonList == null) {
                background = getResources().getDrawable(R.drawable.wuhan_check_button_bg);
            } else {
                background = checkButtonList.getCbBackground();
            }
        }

        // The background is applied only for TEXT style; before API 16 the older
        // setBackgroundDrawable call is used.
        if (checkStyle.equals(CheckStyle.TEXT)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(background);


            } else {
                setBackground(background);
            }
        }

        // For IMAGE style with imageName "star", the drawable is "star" when normal, "star_s" when
        // checked and "star_d" when disabled, over a transparent background.
        if (checkStatus.equals(CheckStatus.NORMAL)) {
            setEnabled(true);
            setSelected(false);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                setBackgroundColor(getResources().getColor(R.color.transparent));
                setDrawableTop(imageName);
            }
        } else if (checkStatus.equals(CheckStatus.CHECKED)) {
            setEnabled(true);
            setSelected(true);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                setBackgroundColor(getResources().getColor(R.color.transparent));
                setDrawableTop(imageName + "_s");
            }
        } else if (checkStatus.equals(CheckStatus.DISABLED)) {
            setEnabled(false);
            setSelected(false);
            if (checkStyle.equals(CheckStyle.IMAGE)) {
                setBackgroundColor(getResources().getColor(R.color.transparent));
                setDrawableTop(imageName + "_d");
            }
        }

        // Redraw so onDraw adds or removes the disabled line.
        if (checkStyle.equals(CheckStyle.TEXT)) {
            invalidate();
        }
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * E.g. ["a","b"] gives "a,b"; a null or empty list leaves values unchanged, and a null element
     * is appended as "null".
     */
    public void setValues(List<String> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null && values.size() > 0) {
            for (String value : values) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(value);
            }
            this.values = builder.toString();
        }
    }
}
