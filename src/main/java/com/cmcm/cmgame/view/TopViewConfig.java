/*
 * Holds the settings GameMoveView reads when a caller's view is added over the game: the view, its
 * click and touch listeners, optional FrameLayout params and two flags. Both flags default to
 * true, so by default the view is wired to MoveHelper drag handling and kept hidden until
 * showWhenReady. setCmGameTopView reads most values once, so call the setters before passing the
 * config in; visibleWhenReady is read again later by showWhenReady.
 */
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 游戏界面上额外显示的view的配置
 */
public class TopViewConfig {
    private boolean autoAttach = true;
    private boolean visibleWhenReady = true;
    /**
     * Passed to MoveHelper.attachMove when autoAttach is true; stays null unless set.
     */
    private TouchListener touchListener;
    /**
     * When null, GameMoveView leaves the holder's layout params from its layout unchanged.
     */
    private FrameLayout.LayoutParams layoutParams;
    private View view;
    private ClickListener clickListener;


    public TopViewConfig(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    /**
     * 设置外部view的LayoutParams
     *
     * @param layoutParams layoutParams
     */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * 设置touch监听
     *
     * @param touchListener touchListener
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * 设置当ready的时候显示
     *
     * @param visibleWhenReady visibleWhenReady
     */
    public void setVisibleWhenReady(boolean visibleWhenReady) {
        this.visibleWhenReady = visibleWhenReady;
    }

    public boolean isVisibleWhenReady() {
        return visibleWhenReady;
    }

    /**
     * 设置是否自动监听move事件
     *
     * @param autoAttach autoAttach
     */
    public void setAutoAttach(boolean autoAttach) {
        this.autoAttach = autoAttach;
    }

    public boolean isAutoAttach() {
        return autoAttach;
    }

    public View getView() {
        return view;
    }

    /**
     * Called from GameMoveView's container click listener and forwards to the ClickListener given
     * in the constructor.
     */
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * touch事件监听
     */
    public interface TouchListener {
        void onTouchDown(MotionEvent event);

        void onTouchUp(MotionEvent event);
    }

    public interface ClickListener {
        void onClick(View v);
    }
}
