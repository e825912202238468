package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * Short rounded line under the selected tab title; it slides between titles while the pager scrolls.
 */
public class McbdLineIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> positions = new ArrayList<>();
    private int[] colors;
    private int position;
    private float offset;
    private final int lineWidth = DisplayUtils.dip2px(20);
    private final int lineHeight = DisplayUtils.dip2px(3);

    public McbdLineIndicator(Context context) {
        super(context);
        colors = new int[]{ContextCompat.getColor(context, R.color.mcbd__calculator_line_indicator)};
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty() || position < 0 || position >= positions.size()) {
            return;
        }
        float center = positions.get(position).horizontalCenter();
        if (offset > 0 && position + 1 < positions.size()) {
            center += (positions.get(position + 1).horizontalCenter() - center) * offset;
        }
        paint.setColor(colors[Math.min(position, colors.length - 1)]);
        float bottom = getHeight();
        canvas.drawRoundRect(center - lineWidth / 2f, bottom - lineHeight, center + lineWidth / 2f, bottom,
                lineHeight / 2f, lineHeight / 2f, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
