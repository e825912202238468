/*
 * Carries the SelectItem tapped in SelectItemFragment. UserDetailInfoFragment subscribes to this
 * class and applies the item to the row that opened the picker.
 */
package cn.callalin.bitauto.choosecarhelper.userdetailinfo;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.model.SelectItem;

/**
 * 描述: 广播事件，用户点击选择器
 */
public class SelectItemSelectedBroadcastEvent extends BroadcastEvent {

    private SelectItem selectItem;

    public SelectItemSelectedBroadcastEvent(SelectItem selectItem) {
        this.selectItem = selectItem;
    }

    public SelectItem getSelectItem() {
        return selectItem;
    }
}
