/*
 * Binds a clue-submit model to its view. The commit button gets its text from the model's order
 * type, and its click handler forwards to an optional listener at most once every 800 ms. For
 * group-buy orders the assistant message is cleared first. updateGroupBuyingInfo later fills that
 * message with the number of participants and the total savings, rendered from HTML.
 */
package cn.callalin.bitauto.clue.presenter;

import android.text.Html;
import android.view.View;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.model.ClueSubmitModel;
import cn.callalin.bitauto.clue.view.ClueSubmitView;
import cn.callalin.bitauto.data.GroupBuyingInfo;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

public class ClueSubmitPresenter extends BitautoBasePresenter<ClueSubmitView, ClueSubmitModel> {

    /**
     * May stay null. Clicks then do nothing, but they still reset the throttle time.
     */
    OnSubmitButtonClickListener onSubmitButtonClickListener;

    public ClueSubmitPresenter(ClueSubmitView view) {
        super(view);
    }

    public ClueSubmitPresenter(ClueSubmitView view, UserBehaviorStatProvider userBehaviorStatProvider) {
        super(view, userBehaviorStatProvider);
    }

    public interface OnSubmitButtonClickListener{
        void onSubmitButtonClick();
    }

    public void setOnSubmitButtonClickListener(OnSubmitButtonClickListener onSubmitButtonClickListener) {
        this.onSubmitButtonClickListener = onSubmitButtonClickListener;
    }

    /**
     * Static, so every presenter instance in the process shares one 800 ms click throttle. It
     * starts at 0, so the first click always passes.
     */
    static long lastClickTime = 0L;

    @Override
    public void bind(ClueSubmitModel model) {
        if(model == null){
            return;
        }

        view.getClueCommitButtonView().setText(model.getOrderType().getCommitButtonText());
        view.getClueCommitButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accepted clicks update the timestamp. Example: a click at 1000 ms stores
                // 1000; a click at 1500 ms is dropped; a click at 1800 ms passes and stores 1800.
                if (System.currentTimeMillis() - lastClickTime >= 800) {
                    if (onSubmitButtonClickListener != null) {
                        onSubmitButtonClickListener.onSubmitButtonClick();
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // 团购时先清空文案，等待团购信息更新
        if(model.getOrderType() == OrderType.GROUP_BUY){
            view.getAssistantMessageView().setText("");
        }
    }

    public void updateGroupBuyingInfo(GroupBuyingInfo info) {
        // The number and the total price are wrapped in font tags so they are highlighted. The
        // surrounding text presents the total as a count of ten-thousands.
        view.getAssistantMessageView().setText(Html.fromHtml(
                "<font color=\"#1dacf9\">" + info.getNumber() + "</font>位车友参团成功 累积为车友省下" +
                        "<font color=\"#1dacf9\">" + info.getTotalPrice() + "</font>万购车款"));
    }
}
