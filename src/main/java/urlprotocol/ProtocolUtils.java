package urlprotocol;

import android.net.Uri;

/**
 * 网页容器里的协议地址：core.luban.callalin.cn 为内置协议（/action/.. 为动作），
 * 其它 *.luban.callalin.cn 为页面自己加的协议；本地文件拦截地址取出文件路径
 */
public class ProtocolUtils {

    private static final String CORE_HOST = "core.luban.callalin.cn";
    private static final String LUBAN_SUFFIX = ".luban.callalin.cn";
    private static final String LOCAL_FILE_HOST = "core.luban.local.file.interceptor.callalin.cn";

    public static boolean isActionUrl(String url) {
        Uri uri = parse(url);
        return uri != null && CORE_HOST.equalsIgnoreCase(uri.getHost())
                && uri.getPath() != null && uri.getPath().startsWith("/action/");
    }

    public static boolean isProtocolUrl(String url) {
        Uri uri = parse(url);
        return uri != null && CORE_HOST.equalsIgnoreCase(uri.getHost());
    }

    public static boolean isExtendedProtocolUrl(String url) {
        Uri uri = parse(url);
        String host = uri == null || uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        return host.endsWith(LUBAN_SUFFIX) && !host.equals(CORE_HOST);
    }

    public static String getLocalFilePath(String url) {
        Uri uri = parse(url);
        return uri != null && LOCAL_FILE_HOST.equalsIgnoreCase(uri.getHost()) ? uri.getPath() : null;
    }

    private static Uri parse(String url) {
        return url == null ? null : Uri.parse(url);
    }
}
