/*
 * View and presenter contract for the feedback submission screen: the presenter validates input,
 * manages the category choice and submits, reporting back through the view callbacks.
 */
package cn.callalin.android.feedback.lib.feedbackpost;

import android.support.v4.app.Fragment;

import cn.callalin.android.feedback.lib.BasePresenter;
import cn.callalin.android.feedback.lib.StatPage;

import java.util.List;

public interface FeedbackPostContract {
    interface FeedbackPostView extends StatPage {
        /**
         * selectedIndex comes from List.indexOf, so it is -1 when the current category is not
         * among the entries.
         */
        void showCategories(List<String> categories, int selectedIndex);

        void selectCategory(String category);

        void showDescriptionError();

        void showContactError();

        void onSubmitSuccess();

        void onSubmitFailure();
    }

    interface Presenter<T extends FeedbackPostView> extends BasePresenter<T> {
        void defaultCategory();

        void setCategoryFromList();

        void setCategory(String category);

        void setCategoryByMapKey(String key);

        boolean verifyDescribe(String describe);

        boolean verifyContactNum(String contact);

        void submit(String describe, String contact);

        Fragment getExtraFragment();//获取自定义界面用于嵌入Activity
    }
}
