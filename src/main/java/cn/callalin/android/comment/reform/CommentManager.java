package cn.callalin.android.comment.reform;

import commentdata.CommentDataLoader;

/**
 * 评论列表入口：提供按评论位分页取评论的加载器
 */
public class CommentManager {
    private static final CommentManager instance = new CommentManager();

    private final CommentDataLoader dataLoader = new CommentDataLoader();

    public static CommentManager getInstance() {
        return instance;
    }

    public CommentDataLoader getDataLoader() {
        return dataLoader;
    }
}
