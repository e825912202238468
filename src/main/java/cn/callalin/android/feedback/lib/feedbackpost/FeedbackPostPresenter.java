/*
 * Presenter for the feedback post screen. Application, category, category map, data id and extra
 * info are set through setters, inputs are checked with the verify methods, and submit runs a
 * SubmitTask on ApiExecutor that reports success or failure to the view. The category map pairs a
 * displayed key with the value actually sent, and category UI is shown only when the map has more
 * than one entry.
 */
package cn.callalin.android.feedback.lib.feedbackpost;

import android.text.TextUtils;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.feedback.lib.BaseFragment;
import cn.callalin.android.feedback.lib.apis.FeedbackPostApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FeedbackPostPresenter implements FeedbackPostContract.Presenter<FeedbackPostContract.FeedbackPostView> {
    private FeedbackPostContract.FeedbackPostView view;

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setView(FeedbackPostContract.FeedbackPostView view) {
        this.view = view;
    }

    @Override
    public boolean verifyDescribe(String desc) {
        boolean result = true;
        // Trimmed length must be at least 4, e.g. "  abc " trims to 3 and fails; null or empty
        // input also fails and shows the error.
        if (TextUtils.isEmpty(desc) || desc.trim().length() < 4) {
            view.showDescriptionError();
            result = false;
        }

        return result;
    }

    @Override
    public boolean verifyContactNum(String contact) {
        boolean result = true;
        // Same check with a minimum of 5 trimmed characters for the contact.
        if (TextUtils.isEmpty(contact) || contact.trim().length() < 5) {
            view.showContactError();
            result = false;
        }

        return result;
    }

    private static class SubmitTask extends ApiContext<FeedbackPostPresenter, Boolean> {
        private String description;
        private String contactNumber;

        public SubmitTask(FeedbackPostPresenter presenter) {
            super(presenter);
        }

        @Override
        public Boolean request() throws Exception {
            // Presenter fields are read when the task runs, not when it is created.
            FeedbackPostPresenter presenter = get();
            FeedbackPostApi feedbackPostApi = new FeedbackPostApi();
            feedbackPostApi.setApplication(presenter.application);
            feedbackPostApi.setCategory(presenter.category);
            feedbackPostApi.setContent(description);
            feedbackPostApi.setContact(contactNumber);
            feedbackPostApi.setDataId(presenter.dataId);
            feedbackPostApi.setOtherInfo(presenter.otherInfo);
            return feedbackPostApi.request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            get().view.onSubmitSuccess();
            // Records in the _feedback preferences that a submission has succeeded.
            PreferenceUtils.putBoolean("_feedback", "hasData", true);
        }

        @Override
        public void onApiFailure(Exception ex) {
            get().view.onSubmitFailure();
        }
    }

    @Override
    public void submit(String describe, String contact) {
        // A fresh task per call holds the inputs; submit does not validate them itself.
        SubmitTask task = new SubmitTask(this);
        task.description = describe;
        task.contactNumber = contact;
        ApiExecutor.execute(task);
    }

    @Override
    public void defaultCategory() {
        if (categoryMap.size() > 1) {
            view.selectCategory(getKey(category));
        }
    }

    @Override
    public void setCategoryFromList() {
        if (categoryMap.size() > 1) {
            List<String> keys = new ArrayList<>(categoryMap.keySet());
            // The index is the position of the key mapped to the current category, e.g. with
            // {Bug=bug, Idea=idea} and category idea, keys are [Bug, Idea] and the index is 1.
            view.showCategories(keys, keys.indexOf(getKey(category)));
        }
    }

    private String application = "";
    private String category = "";
    private LinkedHashMap<String, String> categoryMap = new LinkedHashMap<>();
    private long dataId = 0;
    private String otherInfo = "";

    private BaseFragment extraFragment = null;//自定义界面，用于嵌入Activity中

    public void setApplication(String application) {
        this.application = application;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void setCategoryByMapKey(String key) {
        // Translates a displayed key to its value; an unknown key sets category to null.
        this.category = categoryMap.get(key);
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setCategoryMap(LinkedHashMap<String, String> map) {
        if (map != null) {
            // Replaces the whole map, keeping insertion order, and drops the _category entry; a
            // null map leaves the current one in place.
            categoryMap.clear();
            categoryMap.putAll(map);
            categoryMap.remove("_category");
        }
    }

    @Override
    public BaseFragment getExtraFragment() {
        return extraFragment;
    }

    public void setExtraFragment(BaseFragment extraFragment) {
        this.extraFragment = extraFragment;
    }

    /**
     * Reverse lookup: the first key in insertion order whose value equals value, or an empty
     * string if none; defaultCategory and setCategoryFromList pass this key to the view.
     */
    private String getKey(String value) {
        String result = "";
        for (String key : categoryMap.keySet()) {
            if (value.equals(categoryMap.get(key))) {
                result = key;
                break;
            }
        }
        return result;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
