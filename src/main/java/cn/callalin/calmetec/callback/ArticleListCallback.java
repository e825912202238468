package cn.callalin.calmetec.callback;

/**
 * Gets the loaded article list (a List of ArticleListEntity), or null when loading failed.
 */
public interface ArticleListCallback {
    void onResult(Object list);
}
