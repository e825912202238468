package cn.callalin.android.comment.view;

/**
 * Shows one child of the comment view's switcher on the UI thread.
 */
class DisplayRunnable implements Runnable {
    private final CommentView view;
    private final int index;

    DisplayRunnable(CommentView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        view.switcher.setDisplayedChild(index);
    }
}
