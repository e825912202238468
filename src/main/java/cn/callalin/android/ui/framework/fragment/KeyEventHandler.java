package cn.callalin.android.ui.framework.fragment;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
