package cn.callalin.bitauto.view.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.bitauto.userbehavior.UserBehaviorInterceptor;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.Map;

/**
 * System alert that reports its button clicks under a page name, so click handlers can pass the
 * dialog itself to the behavior statistics.
 */
public class BitautoAlertDialog extends AlertDialog implements UserBehaviorStatProvider {

    private final String statName;
    private final UserBehaviorInterceptor userBehaviorInterceptor;
    private boolean resumed;
    private boolean userVisibleHint = true;

    protected BitautoAlertDialog(Context context, String statName) {
        super(context);
        this.statName = statName;
        userBehaviorInterceptor = new UserBehaviorInterceptor(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onResume();
    }

    @Override
    protected void onStop() {
        onPause();
        super.onStop();
    }

    @Override
    public String getStatName() {
        return statName;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public boolean isResumed() {
        return resumed && userVisibleHint;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        return null;
    }

    public static class Builder {
        private final BitautoAlertDialog dialog;

        public Builder(Context context, String statName) {
            dialog = new BitautoAlertDialog(context, statName);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public BitautoAlertDialog create() {
            return dialog;
        }
    }
}
