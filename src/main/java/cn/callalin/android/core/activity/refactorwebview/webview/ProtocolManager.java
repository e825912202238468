package cn.callalin.android.core.activity.refactorwebview.webview;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局协议表：这里的协议挂到每个新建的 CallalinWebView 上，
 * 这里的处理者注册到每个 WebView 的 core.luban 协议里
 */
public class ProtocolManager {

    private static final ProtocolManager INSTANCE = new ProtocolManager();

    private final List<WebViewProtocol> protocols = new CopyOnWriteArrayList<>();
    private final Map<String, WebViewProtocol.RequestHandler> requestHandlers = new ConcurrentHashMap<>();

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public List<WebViewProtocol> getProtocols() {
        return protocols;
    }

    public Map<String, WebViewProtocol.RequestHandler> getRequestHandlers() {
        return requestHandlers;
    }
}
