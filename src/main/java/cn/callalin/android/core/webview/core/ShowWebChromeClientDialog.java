package cn.callalin.android.core.webview.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity 上：网页的 alert / confirm / prompt 用原生对话框显示
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ShowWebChromeClientDialog {
}
