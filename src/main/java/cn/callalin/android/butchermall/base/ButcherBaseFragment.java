package cn.callalin.android.butchermall.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

import java.util.List;

/**
 * The mall's page fragment: the car library's base fragment under the mall's names. Its result
 * goes to the hosting {@link ButcherPageCallback} screen.
 */
public abstract class ButcherBaseFragment extends BitautoBaseFragment {

    @Override
    public final void initExtras(Bundle extras) {
        handleExtras(extras);
    }

    public void handleExtras(Bundle extras) {
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    public void registerEvents(List<Class<? extends BroadcastEvent>> list) {
    }

    public <E extends BroadcastEvent> void onBroadcastEvent(E event) {
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {
        registerEvents(broadcastEvents);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        onBroadcastEvent(broadcastEvent);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Hands the result to the hosting screen, or sets it on a plain host and closes it. */
    public void finishWithResult(int resultCode, Intent data) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ButcherPageCallback) {
            ((ButcherPageCallback) activity).onFragmentResult(this, resultCode, data);
        } else if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    /** A request's answer that closes the page with RESULT_OK, or shows {@code failure} when it fails. */
    protected WeakRefCallback<ButcherBaseFragment, Void> finishOnSuccess(final String failure) {
        return new WeakRefCallback<ButcherBaseFragment, Void>(this) {
            @Override
            public void onSuccess(Void data) throws WeakRefLostException {
                get().finishWithResult(Activity.RESULT_OK, null);
            }

            @Override
            public void onApiFailure(Exception e) throws WeakRefLostException {
                Toast.makeText(get().getActivity(), failure, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
