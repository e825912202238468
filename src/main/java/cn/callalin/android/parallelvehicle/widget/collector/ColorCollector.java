/*
 * Holds the interior and exterior colour pair picked for a car through ColorCollectActivity, and
 * reports it to the BaseCollector side as display text and a has-value flag. launch sends the
 * model id, the colour type and, optionally, the custom flag to that activity. onActivityResult
 * reads the chosen Color back and calls notifyValueChanged.
 */
package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 汽车颜色选择器
 */
public class ColorCollector extends ImageCollectorItem {
    public static final int TYPE_INTERIOR = 2;
    public static final int TYPE_EXTERIOR = 1;

    /**
     * Defaults to 1, the same value as TYPE_EXTERIOR.
     */
    private int type = 1;
    private boolean showCustom;
    private long modelId;
    private long seriesId;
    private Color color;

    public ColorCollector setType(int type) {
        this.type = type;
        return this;
    }

    public ColorCollector setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
        return this;
    }

    /**
     * Returns this collector so the setters can be chained, and withKey delegates here.
     */
    public ColorCollector setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Unlike the other setters, this one is not chainable; the id is read only when launch builds
     * the intent.
     */
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public Collector withKey(String key) {
        return setKey(key);
    }

    public ColorCollector(Activity mContext, int requestCode, String key, int defaultColor, FragmentManager mFragmentManager) {
        super(mContext, requestCode, key, defaultColor, mFragmentManager);
    }

    public ColorCollector(Activity mContext, int requestCode, String key, FragmentManager mFragmentManager) {
        super(mContext, requestCode, key, mFragmentManager);
    }

    public ColorCollector(Activity mContext, String key, FragmentManager mFragmentManager) {
        super(mContext, key, mFragmentManager);
    }

    public static class Color implements Serializable {
        public String interior;
        public String exterior;

        public Color() {}

        public Color(String interior, String exterior) {
            this.interior = interior;
            this.exterior = exterior;
        }

        /**
         * Joins exterior then interior with a slash when both are set, otherwise uses whichever
         * one is set, otherwise returns an empty string. For example, exterior "Red" and interior
         * "Black" give "Red/Black".
         */
        public String displayValue() {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(exterior) && !TextUtils.isEmpty(interior)) {
                sb.append(exterior).append("/").append(interior);
            } else if (!TextUtils.isEmpty(exterior)) {
                sb.append(exterior);
            } else if (!TextUtils.isEmpty(interior)) {
                sb.append(interior);
            }
            return sb.toString();
        }
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** The one part this collector's type picks (2 interior, else exterior). */
    public void setColor(String name) {
        this.color = type == 2 ? new Color(name, null) : new Color(null, name);
    }

    public ColorCollector setColorType(int type) {
        return setType(type);
    }

    public ColorCollector setRequired(boolean required) {
        setOptional(!required);
        return this;
    }

    @Override
    public void onCellClick() {
        launch();
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String getDisplayText() {
        return color == null ? "" : color.displayValue();
    }

    @Override
    public void clearValue() {
        this.color = null;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A result that is not OK, or that has no data, leaves the current colour
                // untouched. ColorCollectActivity returns the picked name (type 2 interior, else exterior).
                String name = data.getStringExtra("collected_result");
                this.color = type == 2 ? new Color(name, color == null ? null : color.exterior) : new Color(color == null ? null : color.interior, name);
                notifyValueChanged();
                if (cellView != null) {
                    bindCellView(cellView); // the cell shows the picked name
                }
            }
        }
    }

    @Override
    public void launch() {
        Intent intent = new Intent(mContext, ColorCollectActivity.class);
        intent.putExtra("model_id", modelId);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("type", type);
        // The extra is only put when it is true, so otherwise the activity finds it absent.
        if (showCustom) {
            intent.putExtra("show_custom", showCustom);
        }
        launchIntent(intent);
        super.launch();
    }

    @Override
    public boolean hasValue() {
        // The part that this collector picks (2 interior, else exterior), as the picker hands on one name.
        return color != null && !TextUtils.isEmpty(type == 2 ? color.interior : color.exterior);
    }
}
