package cn.callalin.android.core.activity.refactorwebview.protocol;

import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;
import cn.callalin.android.core.webview.core.ProtocolContext;

import java.util.Map;

/**
 * 找到的处理者和请求参数，getData 时才执行
 */
public class DataResponse {

    private final WebViewProtocol.RequestHandler handler;
    private final Map<String, String> params;

    public DataResponse(WebViewProtocol.RequestHandler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    public String getData(ProtocolContext context) {
        String data = handler.call(params);
        return data == null ? "" : data;
    }
}
