package cn.callalin.android.core.activity.refactorwebview.protocol.handlers;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * file/read?name=.. 与 file/write?name=..&content=..：页面在应用私有目录 webfiles 下存取文本
 */
public class FileProtocol {

    private final File dir;

    public FileProtocol(CallalinWebView webView, WebViewProtocol protocol) {
        dir = new File(webView.getContext().getFilesDir(), "webfiles");
        protocol.register("file/read", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                File file = file(params.get("name"));
                if (file == null || !file.isFile()) {
                    return WebViewProtocol.result(false, null);
                }
                byte[] bytes = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    return WebViewProtocol.result(true, new String(bytes, 0, read, "UTF-8"));
                } catch (IOException e) {
                    return WebViewProtocol.result(false, e.getMessage());
                }
            }
        });
        protocol.register("file/write", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                File file = file(params.get("name"));
                String content = params.get("content");
                if (file == null || content == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    return WebViewProtocol.result(false, null);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(content.getBytes("UTF-8"));
                    return WebViewProtocol.result(true, null);
                } catch (IOException e) {
                    return WebViewProtocol.result(false, e.getMessage());
                }
            }
        });
    }

    private File file(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        File file = new File(dir, name);
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
