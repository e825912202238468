/*
 * Event carrying a URL and title together with flags for the toolbar, refresh button, title
 * changes, progress display and page-time statistics. The constructor always passes true to Event.
 * Every field except isDuang is set in the constructor, and every field can be changed afterwards
 * through its setter.
 */
package cn.callalin.android.sdk.advert.event.target;

public final class EventWebViewBrows extends Event {
    private boolean changeTitle;
    /**
     * Not a constructor argument: it starts false and changes only through setIsDuang.
     */
    private boolean isDuang;
    private boolean pageTimeStatistic;
    private boolean showProgress;
    private boolean showRefreshButton;
    private boolean showToolbar;

    private String title;
    private String url;

    /**
     * The parameter order differs from the field order: showRefreshButton comes before
     * changeTitle, and showProgress before pageTimeStatistic. Because these are all booleans,
     * swapping two arguments compiles and silently flips the flags.
     */
    public EventWebViewBrows(String title, boolean showToolbar, boolean showRefreshButton,
                             boolean changeTitle, boolean showProgress, boolean pageTimeStatistic,
                             String url) {
        super(true);
        this.title = title;
        this.showToolbar = showToolbar;
        this.changeTitle = changeTitle;
        this.showProgress = showProgress;
        this.showRefreshButton = showRefreshButton;
        this.pageTimeStatistic = pageTimeStatistic;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChangeTitle() {
        return changeTitle;
    }

    public boolean isDuang() {
        return isDuang;
    }

    public boolean isPageTimeStatistic() {
        return pageTimeStatistic;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isShowRefreshButton() {
        return showRefreshButton;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setChangeTitle(boolean isChangeTitle) {
        this.changeTitle = isChangeTitle;
    }

    public void setIsDuang(boolean isDuang) {
        this.isDuang = isDuang;
    }

    public void setPageTimeStatistic(boolean pageTimeStatistic) {
        this.pageTimeStatistic = pageTimeStatistic;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowRefreshButton(boolean showRefreshButton) {
        this.showRefreshButton = showRefreshButton;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
