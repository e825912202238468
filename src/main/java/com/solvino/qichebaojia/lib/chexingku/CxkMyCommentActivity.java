/*
 * Shows the current user's reputation comments in a vertical list. onCreate binds the list and
 * three state panels, then calls loadCommentData, which fetches the comments through ApiExecutor,
 * sending the current user's auth token when there is one. A non-empty result installs a new
 * MyCommentAdapter. An empty result shows the no-data panel, and each failure callback shows the
 * error panel with a retry listener that calls loadCommentData again. The adapter picks one of two
 * item layouts from each comment's status; tapping an item either toasts its audit log or opens
 * KouBeiCommentDetailActivity with that comment.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarReputationGetUserCommentApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.chexing.KouBeiCommentDetailActivity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的口碑页面
 */

public class CxkMyCommentActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Panels for network error, loading and no data; each load outcome hands all three together to
     * one of the Utils state helpers.
     */
    LinearLayout llMsgError;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNoData;
    RecyclerView commentRecyclerView;
    /**
     * Replaced by a new instance on every successful load that returns data.
     */
    MyCommentAdapter adapter;
    /**
     * Recreated inside each request() call, so a retry never reuses an earlier instance.
     */
    CarReputationGetUserCommentApi carReputationGetUserCommentApi;


    @Override
    public String getStatName() {
        return "我的口碑";
    }

    /**
     * Turns a tap anywhere on the item view into a callback; the listener decides what the tap
     * does, and a null listener makes taps do nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public IMyViewHolderClicks mListener;

        public ViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null){
                mListener.onItemClick(view);
            }
        }

        public static interface IMyViewHolderClicks {
            public void onItemClick(View view);
        }
    }

    /**
     * Adds a 12dp gap below every item, converted to pixels once when the decoration is built.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginDecoration(Context context) {
            margin = DisplayUtils.dip2px(12);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, margin);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_mycomment_ac);
        commentRecyclerView = (RecyclerView) findViewById(R.id.commentRecyclerView);
        llMsgError = (LinearLayout) this.findViewById(R.id.llMsgNetError);
        llMsgLoading = (LinearLayout) this.findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout) this.findViewById(R.id.llMsgNoData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip relayout of itself.
        commentRecyclerView.addItemDecoration(new MarginDecoration(this));
        commentRecyclerView.setLayoutManager(layoutManager);
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setLongClickable(true);

        // Loading starts only after every view field is bound, because the callbacks read those
        // fields.
        loadCommentData();
    }

    /**
     * Also the retry entry point from the error panel; each call runs a completely fresh request.
     */
    final void loadCommentData() {
        ApiExecutor.execute(
                new McbdBaseApiContext<CxkMyCommentActivity, List<CarReputationCommentEntity>>(this) {
                    /**
                     * 在线程中执行的方法
                     *
                     * @return 返回数据对象
                     * @throws Exception 可能存在的异常
                     */
                    @Override
                    public List<CarReputationCommentEntity> request() throws Exception {
                        carReputationGetUserCommentApi = new CarReputationGetUserCommentApi();
                        AuthUser authUser =  AccountManager.getInstance().getCurrentUser();
                        // With no user, or with an empty token, the request goes out with no token
                        // set.
                        if (authUser != null && !TextUtils.isEmpty(authUser.getAuthToken())) {
                            carReputationGetUserCommentApi.setAuthToken(authUser.getAuthToken());
                        }
                        return carReputationGetUserCommentApi.request();
                    }

                    /**
                     * api执行成功后在ui线程中回调的方法
                     *
                     * @param data 返回的对象数据
                     */
                    @Override
                    public void onApiSuccess(List<CarReputationCommentEntity> data) {
                        // A null list and an empty list are both treated as no data.
                        if (data != null && data.size() > 0) {
                            Utils.clearState(llMsgLoading, llMsgError, llMsgNoData);

                            // The adapter keeps this list itself, and later binds and clicks read
                            // it by position.
                            adapter = new MyCommentAdapter(data);
                            commentRecyclerView.setAdapter(adapter);
                        } else {
                            Utils.noDataState(llMsgLoading, llMsgError, llMsgNoData);
                        }
                    }

                    /**
                     * api执行失败后在ui线程中回调的方法
                     *
                     * @param exception 可能存在的异常
                     */
                    @Override
                    public void onApiFailure(Exception exception) {
                        // Each failure path calls the base handler first, then shows the error
                        // panel, whose click reruns the whole load.
                        super.onApiFailure(exception);
                        Utils.netErrrorState(llMsgLoading, llMsgError, llMsgNoData, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCommentData();
                            }
                        });
                    }

                    /**
                     * 加载失败回调的方法
                     *
                     * @param errorCode 错误码
                     * @param message   错误信息
                     */
                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        // Same error panel and retry as onApiFailure, here for a failure reported
                        // with an error code.
                        super.onFailLoaded(errorCode, message);
                        Utils.netErrrorState(llMsgLoading, llMsgError, llMsgNoData, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCommentData();
                            }
                        });
                    }

                    /**
                     * 在api执行时网络错误回调的方法
                     *
                     * @param message 错误信息
                     */
                    @Override
                    public void onNetError(String message) {
                        // Network errors get the same error panel and retry.
                        super.onNetError(message);
                        Utils.netErrrorState(llMsgLoading, llMsgError, llMsgNoData, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCommentData();
                            }
                        });
                    }
                });
    }

    class MyCommentAdapter extends RecyclerView.Adapter {
        List<CarReputationCommentEntity> commentEntities;
        /**
         * getItemViewType returns the raw status, so only INVALI_STATUS selects the invalid
         * layout; every other value, NORMAL_STATUS included, gets the normal one.
         */
        public static final int INVALI_STATUS = 4;
        public static final int NORMAL_STATUS = 2;
        /**
         * One formatter and one Date are reused across all binds; RecyclerView binds on the UI
         * thread, so one shared instance of each is enough.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();


        public MyCommentAdapter( List<CarReputationCommentEntity> commentEntities) {
            this.commentEntities = commentEntities;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            // viewType is the comment status that getItemViewType returned for this position.
            if(viewType == INVALI_STATUS){
                View invalidView = getLayoutInflater().inflate(
                        R.layout.bj__user_comment_invalid_item, parent, false);
                viewHolder = new ViewHolder(invalidView, new ViewHolder.IMyViewHolderClicks() {
                    @Override
                    public void onItemClick(View view) {
                        try{
                            // The position is read at tap time, not when the holder is created,
                            // because holders are recycled across positions. A detached view
                            // yields NO_POSITION (-1), so get throws IndexOutOfBoundsException,
                            // which is caught and logged below.
                            int position = commentRecyclerView.getChildAdapterPosition(view);
                            CarReputationCommentEntity carReputationCommentEntity = commentEntities.get(position);
                            // Invalid items open nothing; a tap only toasts their audit log text.
                            Toast.makeText(CxkMyCommentActivity.this, carReputationCommentEntity.getAuditLog(), Toast.LENGTH_SHORT).show();
                        }catch (NullPointerException e){
                            Logger.e("CxkMyCommentActivity",e.getMessage());
                        }catch (IndexOutOfBoundsException e){
                            Logger.e("CxkMyCommentActivity",e.getMessage());
                        }
                    }
                }){
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            }else{
                View view = getLayoutInflater().inflate(
                        R.layout.bj__user_comment_normal_item, parent, false);
                viewHolder = new ViewHolder(view, new ViewHolder.IMyViewHolderClicks() {
                    @Override
                    public void onItemClick(View view) {
                        try{
                            int position = commentRecyclerView.getChildAdapterPosition(view);
                            CarReputationCommentEntity carReputationCommentEntity = commentEntities.get(position);
                            Intent intent = new Intent(CxkMyCommentActivity.this,
                                    KouBeiCommentDetailActivity.class);
                            // The entity is passed as an extra, so it must be Serializable or
                            // Parcelable for this putExtra call to compile.
                            intent.putExtra("comment", carReputationCommentEntity);
                            startActivity(intent);
                        }catch (NullPointerException e){
                            Logger.e("CxkMyCommentActivity",e.getMessage());
                        }catch (IndexOutOfBoundsException e){
                            Logger.e("CxkMyCommentActivity",e.getMessage());
                        }
                    }
                }){
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            TextView tvTitle = (TextView) itemView.findViewById(R.id.title);
            TextView tvDate = (TextView) itemView.findViewById(R.id.dateTv);
            TextView invalidLogTv = (TextView) itemView.findViewById(R.id.invalidLogTv);

            CarReputationCommentEntity carReputationCommentEntity = commentEntities.get(position);

            // Only the invalid layout has invalidLogTv, so a normal item finds null here and skips
            // it; an empty audit log clears whatever text the recycled view already held.
            if(invalidLogTv != null){
                invalidLogTv.setText(carReputationCommentEntity.getAuditLog());
            }

            // Parts are joined with single spaces: brand A, serial B and car C give "A B C". A
            // null part shows as the text null.
            tvTitle.setText(carReputationCommentEntity.getBrandName()+" "+carReputationCommentEntity.getSerialName()+" "+carReputationCommentEntity.getCarName());

            // The publish time is treated as epoch milliseconds; for example, 86400000 formats as
            // 1970-01-02 when the default time zone is UTC.
            date.setTime(carReputationCommentEntity.getPublishTime());
            tvDate.setText(sdf.format(date));

        }

        @Override
        public int getItemCount() {
            // The list cannot be null here, because the adapter is only built from a non-empty
            // result.
            return commentEntities.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The status becomes the view type, and onCreateViewHolder uses it to choose the
            // layout.
            CarReputationCommentEntity carReputationCommentEntity = commentEntities.get(position);
            return carReputationCommentEntity.getStatus();
        }
    }
}
