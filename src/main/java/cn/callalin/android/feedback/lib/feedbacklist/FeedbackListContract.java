package cn.callalin.android.feedback.lib.feedbacklist;

import cn.callalin.android.feedback.lib.BasePresenter;
import cn.callalin.android.feedback.lib.StatPage;

import java.util.List;

/**
 * 反馈列表页面与其 presenter 的接口
 */
public interface FeedbackListContract {
    interface FeedbackListView<T> extends StatPage {
        /**
         * feedbackId is the feedback to locate in the list, or -1.
         */
        void onLoadData(List<T> list, long feedbackId);

        void onLoadMore(List<T> list);

        void onLoadFailure();
    }

    interface Presenter<T extends FeedbackListView> extends BasePresenter<T> {
        void loadData();

        void reply();

        void loadMore();

        void loadDetail(int position);

        void gotoNewQuestion();
    }
}
