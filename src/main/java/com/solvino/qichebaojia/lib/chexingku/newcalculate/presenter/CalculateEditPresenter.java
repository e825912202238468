/*
 * Base for calculator presenters that drive a numeric EditText. setEtText writes a grouped number
 * and raises isSetTextCauseTextChange while it does, so a subclass's TextWatcher can tell its own
 * writes from user typing. textToFee turns the edited text back into a long.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;

import java.text.NumberFormat;

/**
 * 计算器页面计算选项的EditText抽出的基类
 */
public abstract class CalculateEditPresenter<V extends View, M> extends BasePresenter<V, M> {

    protected boolean isSetTextCauseTextChange = false;

    public CalculateEditPresenter(V view) {
        super(view);
    }

    protected void setEtText(EditText editText, long fee) {
        isSetTextCauseTextChange = true ;
        // setText runs attached TextWatchers before it returns, which is why the flag is raised
        // first; with comma grouping 128000 shows as "128,000".
        editText.setText(NumberFormat.getNumberInstance().format(fee));
        editText.setSelection(editText.length()) ;
        editText.clearFocus();
        isSetTextCauseTextChange = false ;
    }

    public static long textToFee(Editable s) {
        String s1 = s.toString().trim() ;

        if (!TextUtils.isEmpty(s1)) {
            // Splitting on commas and joining the pieces removes grouping, so "128,000" parses as
            // 128000; empty or non-digit text fails the parse and yields 0.
            String[] s2 = s1.split(",") ;
            s1 = "" ;
            for (String x : s2) {
                s1 = s1 + x ;
            }
        }

        long result = 0 ;
        try {
            result = Long.parseLong(s1) ;
        } catch (NumberFormatException e) {
            Logger.d("CalculateEditPresenter", e.getMessage());
        }

        return result ;
    }
}
