/*
 * Contract for a hint view whose text can be replaced and whose widget is exposed.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.view.View;

/**
 * 可修改内容的提示视图
 **/
public interface MessageView {
    void setMessage(String message);

    View getView();
}
