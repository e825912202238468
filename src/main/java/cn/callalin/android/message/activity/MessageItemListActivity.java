/*
 * Shows the messages of one group in a pull-to-refresh list; the screen is opened with a group id
 * and an unread count through start2. On create it registers a count-change receiver and a weakly
 * referenced count listener with MessageApiManager. Once views are bound it shows or hides the
 * unread banner, asks the manager to refresh, queues a LoadMessagesTask through
 * CallalinConfig.execute, and attaches the list's refresh and scroll listeners. showItems fills
 * the list from a group entity and its items, and every count-change callback queues the same load
 * again.
 */
package cn.callalin.android.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.MessageItemConverter;
import cn.callalin.android.message.adapter.MessageItemAdapter;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.api.MessageCountListener;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.message.context.MessageCountObserver;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ContentView(resName = "message__item_list_activity")
public class MessageItemListActivity extends MessageCenterActivity implements MessageCountObserver {

    @ViewById
    PullToRefreshListView listView;
    @Extra("GROUP_ID")
    String groupId;
    @Extra("UNREAD_COUNT")
    int unreadCount;
    @ViewById
    private TextView title;
    @ViewById
    TextView unreadNotice;

    private MessageCountChangedReceiver receiver = new MessageCountChangedReceiver(this);
    /**
     * The manager is handed only a WeakReference, so this strong field is what keeps the listener
     * reachable while the activity lives; without it the listener could be collected soon after
     * registration.
     */
    private final MessageCountListener messageCountListener = new MessageCountListenerImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageCountChangedReceiver.register(receiver);
        MessageApiManager.getInstance().addMessageCountListener(new WeakReference<MessageCountListener>(messageCountListener));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in onCreate, so the receiver stops calling back
        // into this activity once it is destroyed.
        MessageCountChangedReceiver.unregister(receiver);
    }

    /**
     * Set by afterViews: true only when the banner was made visible, i.e. when unreadCount exceeds
     * 3.
     */
    boolean unreadNoticeShown = false;

    private void loadMessages() {
        CallalinConfig.execute(new LoadMessagesTask(this));
    }

    @AfterViews
    public void afterViews() {
        // the unread notice is only shown for more than three unread messages
        if (unreadCount > 3) {
            // The count fills the string resource's placeholder, so an unreadCount of 5 is passed
            // as "5"; in the other branch GONE hides the banner and also frees its layout space.
            unreadNotice.setText(getString(R.string.message__unread_count, String.valueOf(unreadCount)));
            unreadNotice.setVisibility(View.VISIBLE);
            unreadNoticeShown = true;
        } else {
            unreadNotice.setVisibility(View.GONE);
            unreadNoticeShown = false;
        }

        // The manager refresh and the local load are both started here; the load is queued on
        // CallalinConfig and does not wait for the refresh.
        MessageApiManager.getInstance().refresh();

        loadMessages();

        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * Slides the banner right by its own current width over 500 ms, moving it out of view;
     * anything done when the animation ends is left to UnreadNoticeAnimationListener.
     */
    final void dismissUnreadNotice() {
        unreadNotice.animate()
                .setDuration(500)
                .translationX(unreadNotice.getWidth())
                .setListener(new UnreadNoticeAnimationListener(this))
                .start();
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finish(this);
    }

    @Click(resName = {"btn_back"})
    public void onClicked(View v) {
        if (v.getId() == R.id.btn_back) {
            ActivityUtils.finish(this);
        }
    }

    /**
     * The title is replaced only when the group has a non-empty title; otherwise the layout's text
     * stays. Each call builds a new adapter, so the list is replaced rather than appended to.
     * items must not be null, because convertToItemData iterates it.
     */
    final void showItems(MessageGroupEntity groupInfo, List<MessageItemEntity> items) {
        if (groupInfo != null && StringUtils.isNotEmpty(groupInfo.getTitle())) {
            title.setText(groupInfo.getTitle());
        }

        MessageItemAdapter adapter = new MessageItemAdapter(MessageItemListActivity.this, null);
        adapter.getDataList().addAll(convertToItemData(items));

        listView.setAdapter(adapter);
    }

    /**
     * Entities the converter maps to null are dropped, so the result can be shorter than the
     * input: 5 entities with 1 unconvertible give 4 rows.
     */
    private List<ItemData> convertToItemData(List<MessageItemEntity> items) {
        List<ItemData> datas = new ArrayList<>();
        for (MessageItemEntity item : items) {
            ItemData itemData = MessageItemConverter.convert(item);
            if (itemData != null) {
                datas.add(itemData);
            }
        }

        return datas;
    }

    public static void start2(Context context, String groupId, int unreadCount) {
        Intent intent = new Intent(context, MessageItemListActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("UNREAD_COUNT", unreadCount);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "消息项列表";
    }

    @Override
    public void messageCountChanged() {
        loadMessages();
    }
}
