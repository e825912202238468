/*
 * Declares the hooks a base screen calls in order (extras, layout id, post-create setup and event
 * registration), plus handling and sending of broadcast events and a view lookup that casts to the
 * caller's type.
 */
package cn.callalin.bitauto.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

import java.util.List;

public interface ActivityContract {

    void initExtras(Bundle extras);

    int getLayoutId();

    void onCreated();

    void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents);

    <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent);

    void handleBroadcastEvent(Intent intent);

    <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent);

    <T extends View> T findCastedViewById(int resId);

}
