/*
 * Arranges added child views into rows of slot groups, stacked vertically on a white background.
 * Each row comes from an inflated group whose children start as invisible placeholders marked by a
 * tag. Every added view replaces the leftmost remaining placeholder, and a new row starts once the
 * current one has none left. Unfilled slots in the last row stay as invisible placeholders.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;

/**
 * @function 个人信息页弹性item坑位组合排列
 * <p></p>
 */
public class ProfileBlockFlex extends LinearLayout {
    private int marginSmall;
    private int marginLarge;

    private LinearLayout currentGroup;

    private void init() {
        // 19 and 25 dp are converted to pixels for the current density and truncated to int; at
        // density 2.0 they become 38 and 50 px.
        marginSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getContext().getResources().getDisplayMetrics());
        marginLarge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getContext().getResources().getDisplayMetrics());

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public ProfileBlockFlex(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * 重写该方法从而实现item的有序排列
     * <p/>
     * 每行先填充占位控件，新item依次替换占位
     * 剩下空位填充隐藏控件
     *
     * @param child
     * @param index
     * @param params
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A new row is needed on the first add, or when the current row has no placeholder left.
        if (currentGroup == null || getPlaceCount() == 0) {
            int marginTop = marginSmall;

            // Rows after the first get the larger top margin, and the row being closed is
            // re-padded to a small top and a zero bottom.
            if (currentGroup != null) {
                marginTop = marginLarge;
                currentGroup.setPadding(0, marginSmall, 0, 0);
            }

            currentGroup = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.user__template_profile_page_block_flex_group, null);
            for (int i = 0; i < currentGroup.getChildCount(); i++) {
                View view = currentGroup.getChildAt(i);
                // 初始均为占位控件
                view.setVisibility(INVISIBLE);
                view.setTag("fuck");
            }
            currentGroup.setOrientation(HORIZONTAL);
            currentGroup.setPadding(0, marginTop, 0, marginSmall);

            // Rows go through super.addView, which bypasses this override so they are not
            // themselves placed as items.
            super.addView(currentGroup, getChildCount(), generateDefaultLayoutParams());
        }

        // Placeholders always sit at the end of the row, so the first one is at the child count
        // minus the placeholder count. With four slots and three placeholders left, the child is
        // inserted at 1 and the placeholder pushed to 2 is removed.
        int pos = currentGroup.getChildCount() - getPlaceCount();
        // 新view从左到右排列
        currentGroup.addView(child, pos, params);
        // 替换掉占位
        currentGroup.removeViewAt(pos + 1);
    }

    /**
     * Counts the row's children that carry the placeholder tag, compared case-insensitively. Tags
     * are cast to String, so added items must have no tag or a String tag.
     */
    private int getPlaceCount() {
        int cnt = 0;
        for (int i = 0; i < currentGroup.getChildCount(); i++) {
            if ("fuck".equalsIgnoreCase((String) currentGroup.getChildAt(i).getTag())) {
                cnt++;
            }
        }
        return cnt;
    }
}
