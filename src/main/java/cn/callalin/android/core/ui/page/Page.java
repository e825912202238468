package cn.callalin.android.core.ui.page;

/**
 * 登记过的页面（小程序）：编号和入口地址
 */
public class Page {

    private final int id;
    private final String url;

    public Page(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
