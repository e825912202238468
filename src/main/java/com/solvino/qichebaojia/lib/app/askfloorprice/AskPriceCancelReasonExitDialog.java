/*
 * Shows a modal dialog asking why the user leaves a price inquiry. The constructor binds the
 * reason strings from OrderCancelReasonInfoRsp into a RecyclerView of single-choice check boxes,
 * and onClick handles the close, submit and skip buttons. The choice lives in selectedIndex, which
 * the row click handler writes and the submit branch reads before it posts the reason, with the
 * series and model ids, through AskPriceCancelReasonPresenter. Each finishing path dismisses first
 * and then tells the optional Listener which button ended the dialog.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.ui.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.presenter.AskPriceCancelReasonPresenter;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Map;

/**
 * 询价取消原因弹框
 */
public class AskPriceCancelReasonExitDialog extends Dialog implements View.OnClickListener, UserBehaviorStatProviderA {
    public ImageView ivClose;
    public TextView tvTitle;
    public RecyclerView rvReasonList;
    public TextView tvGo;
    public TextView tvSkip;

    public long seriesId;
    public long modelId;
    public OrderCancelReasonInfoRsp reasonEntity;
    /**
     * -1 means no reason is chosen, and while it stays negative the submit button only shows a
     * toast.
     */
    public int selectedIndex = -1;
    /**
     * Set through setListener; while it is null, the buttons just dismiss.
     */
    public Listener listener;

    public AskPriceCancelReasonExitDialog(@NonNull Context context, long seriesId, long modelId, @NonNull OrderCancelReasonInfoRsp reasonEntity) {
        super(context);
        // requestWindowFeature has to run before setContentView below, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the back key and outside touches ignored, the dialog ends only through one of its
        // three buttons or a dismiss called from outside.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.seriesId = seriesId;
        this.modelId = modelId;
        this.reasonEntity = reasonEntity;

        setContentView(R.layout.mcbd__ask_price_cancel_reason_exit_dialog);
        ivClose = (ImageView) findViewById(R.id.iv_ask_price_exit_close);
        tvTitle = (TextView) findViewById(R.id.tv_ask_price_exit_title);
        rvReasonList = (RecyclerView) findViewById(R.id.rv_ask_price_exit_reason_list);
        tvGo = (TextView) findViewById(R.id.tv_ask_price_exit_go);
        tvSkip = (TextView) findViewById(R.id.tv_ask_price_exit_skip);

        rvReasonList.setLayoutManager(new LinearLayoutManager(rvReasonList.getContext()));

        // OR-ing in the flag adds an underline to the skip text and keeps its existing paint
        // flags.
        tvSkip.setPaintFlags(tvSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ivClose.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        tvTitle.setText(reasonEntity.getTitle());

        rvReasonList.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mcbd__ask_price_cancel_reason_item, parent, false));
            }

            @Override
            public void onBindViewHolder(final ItemHolder holder, final int position) {
                holder.tvTitle.setText(reasonEntity.getReasonList().get(position));
                // The check state is rebuilt from selectedIndex on every bind, so a recycled
                // holder never keeps a stale check mark.
                holder.checkBox.setChecked(position == selectedIndex);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击选项");
                        // Toggling and then reading back makes a tap on the checked row clear the
                        // choice to -1, while a tap on another row stores its position. For
                        // example, with row 1 chosen, tapping row 3 sets selectedIndex to 3.
                        holder.checkBox.toggle();
                        selectedIndex = holder.checkBox.isChecked() ? holder.getAdapterPosition() : -1;
                        // A full rebind clears the box on the row chosen before, so at most one
                        // box is shown checked.
                        rvReasonList.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count comes from the same list that onBindViewHolder and the submit
                // branch index by position.
                return CollectionUtils.size(reasonEntity.getReasonList());
            }
        });

        // Logged once per dialog, when it is built.
        UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "弹出弹窗");
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击关闭");
            // The dialog is dismissed before the listener runs, so a callback that opens another
            // screen finds it already gone.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (v == tvGo) {
            // The selected index is a position in getReasonList, which turns it back into the
            // reason text.
            if (selectedIndex >= 0) {
                String reason = reasonEntity.getReasonList().get(selectedIndex);
                new AskPriceCancelReasonPresenter().submitReason(seriesId, modelId, reason);
                UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击提交并退出");
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
            } else {
                // Without a choice the dialog stays open and only prompts the user to pick one.
                ToastUtils.toast("请先选一项");
            }
        } else if (v == tvSkip) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击继续询价");
            dismiss();
            if (listener != null) {
                listener.onOnGoing();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public CheckBox checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_ask_price_cancel_reason_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_ask_price_cancel_reason_check);
        }
    }

    /**
     * onClose follows the close icon, onSubmit follows a sent reason, and onOnGoing follows the
     * skip text.
     */
    public interface Listener {
        void onClose();

        void onSubmit();

        void onOnGoing();
    }

    @Override
    public String getStatName() {
        // The page name that UserBehaviorStatisticsUtils events from this dialog are reported
        // under.
        return "询价点返回退出原因弹窗页";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
