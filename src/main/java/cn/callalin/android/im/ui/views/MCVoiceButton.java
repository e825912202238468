package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.callalin.android.im.event.OnVoiceEvent;
import cn.callalin.android.im.utils.EventBus;

/**
 * Hold to talk: pressing starts a recording for the target, releasing sends it, releasing outside
 * the button drops it.
 */
public class MCVoiceButton extends Button {
    private String targetId;

    public MCVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                EventBus.post(new OnVoiceEvent(OnVoiceEvent.Status.ON, targetId));
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                Rect rect = new Rect(0, 0, getWidth(), getHeight());
                boolean inside = rect.contains((int) event.getX(), (int) event.getY());
                EventBus.post(new OnVoiceEvent(inside ? OnVoiceEvent.Status.OFF : OnVoiceEvent.Status.CANCEL, targetId));
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                EventBus.post(new OnVoiceEvent(OnVoiceEvent.Status.CANCEL, targetId));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
