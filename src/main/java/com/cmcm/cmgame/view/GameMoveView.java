/*
 * Hosts a caller-supplied view inside a FrameLayout from the move layout and wires it to drag and
 * click handling. setCmGameTopView takes a TopViewConfig and may hand the container to
 * MoveHelper.attachMove with the config's touch listener. It then applies the config's layout
 * params and moves the view into the container, hiding it when it should appear only once ready.
 * showWhenReady later reveals it, and destroyView empties the container and drops the config,
 * which the click listener and showWhenReady both read.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.util.MoveHelper;
import com.cmcm.cmgame.util.CmLogger;

/**
 * 可移动显示的view
 */
public class GameMoveView extends FrameLayout {
    /**
     * Holds the external view; layout params and visibility changes are applied to this holder,
     * not to the caller's view.
     */
    private FrameLayout moveContainer;
    private TopViewConfig topViewConfig;
    /**
     * Because inflate is given this as root, it returns this GameMoveView itself, which is what
     * MoveHelper receives as its second argument.
     */
    private View container;

    public GameMoveView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GameMoveView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameMoveView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        container = LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_move_layout, this);
        moveContainer = (FrameLayout) container.findViewById(R.ResourceIds.test_view);
    }

    /**
     * Needs topViewConfig already assigned; the click listener reads the field at click time, so
     * it forwards to whichever config is current.
     */
    private void setupMoveView() {
        //初始化事件监听
        MoveHelper.attachMove(moveContainer, container, topViewConfig.getTouchListener());
        //同步点击事件
        moveContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewConfig != null) {
                    topViewConfig.onClick(v);
                }
            }
        });
    }

    /**
     * 用于设置额外的topview
     * 如果设置是多个view的话，只有最后一个view可以显示
     *
     * @param topViewConfig topViewConfig
     */
    public void setCmGameTopView(TopViewConfig topViewConfig) {
        if (topViewConfig != null) {
            try {
                CmLogger.log("cmgame_move", "开始设置view");
                // Must be assigned before setupMoveView runs, because that method reads this
                // field.
                this.topViewConfig = topViewConfig;
                //如果是设置自动监听move的话，这里需要设置
                if (this.topViewConfig.isAutoAttach()) {
                    setupMoveView();
                }
                if (topViewConfig.getLayoutParams() != null) {
                    //存在情况下才设置额外的参数
                    CmLogger.log("cmgame_move", "外部view的LayoutParams不为空，开始设置");
                    moveContainer.setLayoutParams(topViewConfig.getLayoutParams());
                }
                //先移除所有内容
                moveContainer.removeAllViews();
                View v = topViewConfig.getView();
                // A view may have only one parent, so addView would throw if v were still attached
                // elsewhere; detaching it first lets a view be moved here. A null view throws at
                // this point and is caught below, which leaves the container empty.
                ViewParent parent = v.getParent();
                if (parent != null) {
                    //如果父布局不为空，先移除
                    ViewGroup group = (ViewGroup) parent;
                    if (group != null) {
                        group.removeView(v);
                    }
                }
                //添加新的view
                moveContainer.addView(v);
                CmLogger.log("cmgame_move", "已经添加了View");
                //处理ready状态
                if (this.topViewConfig.isVisibleWhenReady()) {
                    CmLogger.log("cmgame_move", "外部设置游戏中可见，所以先隐藏");
                    //ready之前先隐藏
                    moveContainer.setVisibility(INVISIBLE);
                } else {
                    CmLogger.log("cmgame_move", "时机成熟开始显示");
                    moveContainer.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当ready之后才显示
     */
    public void showWhenReady() {
        // Does nothing before a config is set, after destroyView, or when the config shows its
        // view immediately.
        if (topViewConfig != null && topViewConfig.isVisibleWhenReady()) {
            CmLogger.log("cmgame_move", "时机成熟开始显示");
            moveContainer.setVisibility(VISIBLE);
        }
    }

    public void destroyView() {
        try {
            CmLogger.log("cmgame_move", "start destroy view");
            // Only the hosted views are removed; moveContainer itself stays attached to this
            // layout.
            moveContainer.removeAllViews();
            container = null;
            topViewConfig = null;
            CmLogger.log("cmgame_move", "finish destroy view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
