/*
 * Holds a process-wide map from URL host to request interceptor, which CallalinWebViewClient
 * consults for each resource request. The singleton's constructor registers two default
 * interceptors: one serves an image from the local path in the URL, optionally compressed, and the
 * other serves a local file with a MIME type taken from its name. registerInterceptor adds further
 * hosts, and registering a host that is already present replaces its interceptor. Values are held
 * through weak references; the defaults stay reachable through fields of the singleton, but a
 * caller's interceptor that nothing else keeps reachable may be collected, and its host then stops
 * matching.
 */
package cn.callalin.android.core.webview.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import urlprotocol.ProtocolUtils;

public class RequestInterceptorRegistry {

    /**
     * 默认相册图片拦截器Url
     * 注：需要自定义拦截器，则以框架外调用 #registerInterceptor(...) 进行覆盖
     */
    public static final String ALBUM_INTERCEPTOR_URL = "https://core.luban.album.interceptor.callalin.cn";
    /**
     * Must equal the host part of ALBUM_INTERCEPTOR_URL, since lookups compare the request host
     * exactly against map keys.
     */
    private static final String ALBUM_INTERCEPTOR_HOST = "core.luban.album.interceptor.callalin.cn";

    /**
     * Keys are exact hosts; a second put for the same host replaces the earlier interceptor.
     */
    private Map<String, WeakReference<RequestInterceptor>> interceptorMap = new HashMap<>();

    /**
     * 默认相册图片拦截器
     */
    private RequestInterceptor albumInterceptor = new RequestInterceptor() {
        @Override
        public WebResourceResponse interceptRequest(String url) {

            WebResourceResponse response = null;
            try {
                // The URL path is used directly as a file path; e.g. a request with path
                // /sdcard/a.jpg and size=200 reads /sdcard/a.jpg and passes 200 to the compressor.
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        // Only a value above 0 triggers compression; otherwise the original file
                        // is streamed unchanged.
                        int size = NumberUtils.parseInt(uri.getQueryParameter("size"));
                        byte[] imageBytes = null;

                        // 大于0的则需要压缩
                        if (size > 0) {
                            imageBytes = ImageUtils.compressBitmap(bitmap, size);
                        }

                        // 图片带透明通道时，返回image/png
                        String mimeType = bitmap.hasAlpha() ? "image/png" : "image/jpeg";

                        // The MIME type follows the decoded bitmap's alpha channel, not the file
                        // extension. A missing file, an undecodable image or any exception leaves
                        // the response null, so the WebView loads the URL itself.
                        response = new WebResourceResponse(mimeType, "UTF-8",
                                imageBytes != null ? new ByteArrayInputStream(imageBytes) : new FileInputStream(file));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    };

    /**
     * 默认本地文件拦截器
     */
    private RequestInterceptor localFileInterceptor = url -> {

        WebResourceResponse response = null;
        try {
            // A null path means the URL names no local file, and nothing is served.
            String filePath = ProtocolUtils.getLocalFilePath(url);
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    String fileName = file.getName();
                    String mimeType = MimeTypes.getMimeType(fileName);
                    response = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    };

    /**
     * The nested class is initialised on the first getInstance call, which creates the instance
     * and runs the default registration once.
     */
    private static final class SingletonHolder {
        private static RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();
    }

    /**
     * Runs after the field initialisers, so both default interceptors already exist when they are
     * registered.
     */
    private RequestInterceptorRegistry() {
        registerDefaultInterceptors();
    }

    public static RequestInterceptorRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 注册自定义URL拦截器
     *
     * @param host               URL HOST
     * @param requestInterceptor 自定义URL拦截器
     */
    public void registerInterceptor(String host, RequestInterceptor requestInterceptor) {
        if (StringUtils.isEmpty(host) || requestInterceptor == null) {
            throw new IllegalArgumentException("host 或 requestInterceptor为空");
        }
        // Only a weak reference is stored, so callers must keep their interceptor reachable
        // themselves or it stops being found.
        interceptorMap.put(host, new WeakReference<>(requestInterceptor));
    }

    private void registerDefaultInterceptors() {
        if (interceptorMap.get(ALBUM_INTERCEPTOR_HOST) == null) {
            registerInterceptor(ALBUM_INTERCEPTOR_HOST, albumInterceptor);
        }
        if (interceptorMap.get("core.luban.local.file.interceptor.callalin.cn") == null) {
            registerInterceptor("core.luban.local.file.interceptor.callalin.cn", localFileInterceptor);
        }
    }

    /**
     * Returns the live map, not a copy, for the lookup loop in CallalinWebViewClient.
     */
    Map<String, WeakReference<RequestInterceptor>> getInterceptorMap() {
        return interceptorMap;
    }

    /**
     * Implementations return the response to serve, or null to let the WebView load the URL
     * itself.
     */
    public interface RequestInterceptor {
        WebResourceResponse interceptRequest(String url);
    }
}
