package itemfactory;

/**
 * Options of an article row made by ArticleItemFactory.
 */
public class ArticleItemConfig {
    private final boolean handleClick;

    private ArticleItemConfig(boolean handleClick) {
        this.handleClick = handleClick;
    }

    public boolean isHandleClick() {
        return handleClick;
    }

    public static class Builder {
        private boolean handleClick = true;

        public Builder setHandleClick(boolean handleClick) {
            this.handleClick = handleClick;
            return this;
        }

        public ArticleItemConfig build() {
            return new ArticleItemConfig(handleClick);
        }
    }
}
