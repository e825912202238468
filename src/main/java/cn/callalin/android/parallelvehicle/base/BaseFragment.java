package cn.callalin.android.parallelvehicle.base;

import android.support.v4.app.DialogFragment;

/** Base of the sub-app's dialog fragments; each names itself for statistics. */
public abstract class BaseFragment extends DialogFragment {

    public abstract String getStatName();
}
