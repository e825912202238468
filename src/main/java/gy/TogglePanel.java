package gy;

import android.app.Activity;

/**
 * The bars around a picture: each toggle shows or hides them through the listener. The panel
 * starts in initialState; it is hidden while its state equals hiddenState.
 */
public class TogglePanel {
    private final Listener listener;
    private final int hiddenState;
    private int state;

    public interface Listener {
        void setBarsVisible(boolean visible);
    }

    public TogglePanel(Activity activity, int initialState, int hiddenState, Listener listener) {
        this.state = initialState;
        this.hiddenState = hiddenState;
        this.listener = listener;
    }

    public boolean isShowing() {
        return state != hiddenState;
    }

    public void hide() {
        state = hiddenState;
        listener.setBarsVisible(false);
    }

    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            state = hiddenState == 0 ? 1 : 0;
            listener.setBarsVisible(true);
        }
    }
}
