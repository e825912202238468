package cn.callalin.android.ui.framework.fetcher;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/** Loads one page; runs on a background thread. A null result means the load failed. */
public abstract class PageFetcher<T> {
    protected abstract List<T> fetchPage(PageModel pageModel);

    public List<T> fetch(PageModel pageModel) {
        return fetchPage(pageModel);
    }
}
