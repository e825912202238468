package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * 品牌列表数据加载完成
 */
public class BrandIndexDataLoadedBroadcastEvent extends BroadcastEvent {
}
