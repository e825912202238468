/*
 * Base for guide pages that hold a CheckButtonList and the value stored when the page opened, so
 * hosts can ask whether the choice changed.
 */
package cn.callalin.bitauto.buycarguide;

import cn.callalin.android.wuhan.model.CheckableItem;
import cn.callalin.android.wuhan.widget.CheckButtonList;

public abstract class GuideFragment extends CheckableItem {
    /**
     * Shared pause before a page finishes or scrolls after a choice.
     */
    protected static final int DELAY = 300;
    String oldValue;
    CheckButtonList checkButtonList;

    /**
     * 是否有数据变化
     */
    public boolean hasChanged(){
        // Example: oldValue "3" and current value "3" gives false; current "5" gives true.
        return !oldValue.equals(checkButtonList.getValue());
    }

    @Override
    public abstract boolean isCheck();

}
