package cn.callalin.android.core.webview;

import java.io.Serializable;

/**
 * 网页容器（HTML5Activity / WebViewFragment）的参数，放在 "__core__extra_html__" 下传递
 */
public class HtmlExtra implements Serializable {

    public static final String EXTRA_KEY = "__core__extra_html__";

    private String originUrl;
    private String title;
    private String label;
    private String spaceId;
    private String slotId;
    private boolean showTitleBar = true;
    private boolean showOptionMenu = true;
    private boolean showProgressBar = true;
    private boolean changeTitle = true;
    private boolean showCloseButton = true;
    private boolean appendParams = true;

    public String getOriginUrl() {
        return originUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isShowOptionMenu() {
        return showOptionMenu;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public boolean isChangeTitle() {
        return changeTitle;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isAppendParams() {
        return appendParams;
    }

    public static class Builder {
        private final HtmlExtra extra = new HtmlExtra();

        public Builder setUrl(String url) {
            extra.originUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            extra.title = title;
            return this;
        }

        public Builder setLabel(String label) {
            extra.label = label;
            return this;
        }

        public Builder setSpaceId(String spaceId) {
            extra.spaceId = spaceId;
            return this;
        }

        public Builder setSlotId(String slotId) {
            extra.slotId = slotId;
            return this;
        }

        public Builder setShowTitleBar(boolean show) {
            extra.showTitleBar = show;
            return this;
        }

        public Builder setShowOptionMenu(boolean show) {
            extra.showOptionMenu = show;
            return this;
        }

        public Builder setShowProgressBar(boolean show) {
            extra.showProgressBar = show;
            return this;
        }

        public Builder setChangeTitle(boolean change) {
            extra.changeTitle = change;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            extra.showCloseButton = show;
            return this;
        }

        public Builder setAppendParams(boolean append) {
            extra.appendParams = append;
            return this;
        }

        public HtmlExtra build() {
            return extra;
        }
    }
}
