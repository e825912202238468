/*
 * Extends the shared more menu for live topic pages with a host-only toggle item and, for the
 * topic's author, a delete item. init must be called before the menu is shown. It runs the parent
 * setup first, then appends items to the parent's pop menu, so the toggle comes before delete.
 */
package cn.callalin.android.saturn.core.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.utils.TopicUtils;
import cn.callalin.android.saturn.ui.MoreMenu;

public class LiveMoreMenu extends MoreMenu {
    /**
     * Value passed to the callback on the next click. It starts true, so the first click asks to
     * show only the host, and each click flips it.
     */
    private boolean hostOnly = true;

    public LiveMoreMenu(Context context) {
        super(context);
    }

    public LiveMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMoreMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(final Activity activity,
                     String appKey,
                     String authorId,
                     final TopicDetailJsonData topicDetailData,
                     final SeeHostCallback seeHostCallback) {
        super.init(activity, false, appKey);

        final PopMenuItem seeHost = new PopMenuItem(getContext());
        seeHost.setText("主播");
        seeHost.setImage(R.drawable.mcim___live_host);
        seeHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                if (seeHostCallback != null) {
                    // The callback gets the value before it is flipped. After the first click
                    // hostOnly is false and the label switches to the cancel wording, so the next
                    // click passes false.
                    seeHostCallback.seeHostOnly(hostOnly);
                }

                hostOnly = !hostOnly;
                seeHost.setText(hostOnly ? "主播" : "取消只看主播");
            }
        });
        getPopMenu().addMenuItem(seeHost);

        // The delete item is added only when a user is logged in and their id equals authorId;
        // guests and other users see just the toggle.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getCallalinId().equals(authorId)) {
                PopMenuItem deleteItem = new PopMenuItem(getContext());
                deleteItem.setText("删除");
                deleteItem.setImage(R.drawable.saturn__topic_detail_more_menu_delete);
                deleteItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopMenu().dismiss();
                        // Deletion uses the topic id from the data captured when init ran.
                        TopicUtils.deleteTopic(topicDetailData.getTopicId());
                    }
                });

                getPopMenu().addMenuItem(deleteItem);
            }
        }
    }

    public interface SeeHostCallback {
        void seeHostOnly(boolean hostOnly);
    }
}
