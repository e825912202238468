package cn.callalin.android.core.webview.client;

import android.webkit.MimeTypeMap;

/**
 * 按文件扩展名给本地文件拦截器取 MIME 类型
 */
class MimeTypes {

    static String getMimeType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return "application/octet-stream";
        }
        String ext = fileName.substring(dot + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type != null) {
            return type;
        }
        switch (ext) {
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "html":
            case "htm":
                return "text/html";
            case "json":
                return "application/json";
            default:
                return "application/octet-stream";
        }
    }
}
