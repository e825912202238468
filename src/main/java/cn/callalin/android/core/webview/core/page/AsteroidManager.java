package cn.callalin.android.core.webview.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.ui.page.Page;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小程序（网页应用）表：按地址登记编号，打开时放进网页容器
 */
public class AsteroidManager {

    private static final AsteroidManager INSTANCE = new AsteroidManager();

    private final Map<String, Page> pages = new ConcurrentHashMap<>();

    public static AsteroidManager getInstance() {
        return INSTANCE;
    }

    public void register(int id, String url) {
        if (url != null) {
            pages.put(url, new Page(id, url));
        }
    }

    /**
     * 按地址找登记的小程序；地址以登记地址开头也算
     */
    public Page getPage(String url) {
        if (url == null) {
            return null;
        }
        Page page = pages.get(url);
        if (page == null) {
            for (Map.Entry<String, Page> entry : pages.entrySet()) {
                if (url.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return page;
    }

    public void open(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        Page page = getPage(url);
        Intent intent = new Intent(context, HTML5Activity.class);
        intent.putExtra(HtmlExtra.EXTRA_KEY, new HtmlExtra.Builder()
                .setUrl(url)
                .setLabel(page == null ? null : String.valueOf(page.getId()))
                .build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
