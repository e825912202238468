/*
 * Runs a report-style publishing screen whose form has three sections: items, title and content,
 * and images. Each section has a model bound to a presenter. When the view is created, restore()
 * rebuilds the models from the stored draft for topic type 110 and binds them. Every pause writes
 * them back to that draft on a background executor. Publishing validates the form, waits for image
 * uploads, then on the executor adds tags, saves the draft, runs PublishChecker and may ask for
 * confirmation before DraftManager publishes it. The savingEnabled flag is shared between
 * publishing and pause-time saving so that a published draft is not written back.
 */
package cn.callalin.android.saturn.core.topic.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.api.TagMappingApi;
import cn.callalin.android.saturn.core.api.data.topic.PublishTopicTag;
import cn.callalin.android.saturn.core.draft.DraftManager;
import cn.callalin.android.saturn.core.draft.DraftManager.DraftOperationResult;
import cn.callalin.android.saturn.core.data.ImageExtra;
import cn.callalin.android.saturn.core.data.ReportImageExtra;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.core.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.saturn.core.manager.TopicHelper;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.saturn.core.topic.report.ReportImageUploader.ImageUploadListener;
import cn.callalin.android.saturn.core.topic.report.presenter.ReportImagesPresenter;
import cn.callalin.android.saturn.core.topic.report.presenter.ReportItemsPresenter;
import cn.callalin.android.saturn.core.topic.report.presenter.ReportTitleContentPresenter;
import cn.callalin.android.saturn.core.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportTitleContentFormModel;
import cn.callalin.android.saturn.core.topic.report.view.ReportImagesFormView;
import cn.callalin.android.saturn.core.topic.report.view.ReportItemsFormView;
import cn.callalin.android.saturn.core.topic.report.view.ReportTitleContentFormView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.core.utils.ActionGuard;
import cn.callalin.android.saturn.owners.publish.PublishChecker;
import cn.callalin.android.saturn.owners.publish.PublishChecker.PublishCheckResult;
import cn.callalin.android.saturn.sdk.SaturnSdkConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class PublishReportFragment extends CallalinFragment {
    /**
     * The same key is used in the arguments bundle and in the saved-state bundle, so loadParams
     * can read from either one.
     */
    private static final String PARAMS_KEY = "__publish_report_params__";

    /**
     * All three models are created in restore() from the stored draft's extra data. publish() and
     * saveDraft() read them, so restore() must run before either of those.
     */
    private ReportItemsFormModel itemsModel;
    private ReportTitleContentFormModel titleContentModel;
    private ReportImagesFormModel imagesModel;

    /**
     * The presenters wrap the form views found in onViewCreated and must exist before restore()
     * binds the models to them.
     */
    private ReportItemsPresenter itemsPresenter;

    private ReportTitleContentPresenter titleContentPresenter;
    private ReportImagesPresenter imagesPresenter;

    /**
     * Comes from saved state if there is any, otherwise from the arguments. ensureParams() makes
     * it non-null before any later use.
     */
    private PublishReportParams reportParams;
    private DraftManager draftManager;
    /**
     * Starts true and is set to false after a successful publish, so that a later saveDraft(),
     * such as the one from onPause, returns null instead of rewriting the deleted draft.
     * doPublish() sets it back to true before its own save.
     */
    private boolean savingEnabled = true;

    /**
     * While a finger is down or moving on the scroll container, every scroll callback moves focus
     * to this view, taking focus away from whichever field held it.
     */
    private View focusHandlerView;
    private boolean touching;

    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (focusHandlerView != null && touching) {
                focusHandlerView.requestFocus();
            }
        }
    };

    /**
     * If params is null the bundle stays empty, loadParams leaves reportParams null, and
     * ensureParams then finishes the activity.
     */
    public static Bundle createArguments(PublishReportParams params) {
        Bundle args = new Bundle();
        if (params != null) {
            args.putSerializable(
                    PARAMS_KEY,
                    params
            );
        }
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Statistics begin here and end either from the back button or after publishDraft()
        // finishes the page.
        PublishStatistics.getInstance().begin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same type code 110 that the draft lookups in this class use.
        PublishStatistics.getInstance().getTracker().setTopicType(110);
    }

    @Override
    public String getStatName() {
        return "提车作业发帖";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        StatisticsUtils.onEvent("提车作业发帖");
        return inflater.inflate(R.layout.saturn__fragment_new_car_report,
                container,
                false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        draftManager = new DraftManager();
        // The params must be loaded before ensureParams checks them. Saved state takes precedence
        // over arguments, so a recreated instance keeps the params it had.
        loadParams(getArguments(), savedInstanceState);
        ensureParams();

        // init actionBar
        NavigationBarLayout navigationBarLayout = (NavigationBarLayout) view.findViewById(R.id.nav);
        navigationBarLayout.setTitle("提车作业");
        // The back button records exit type 2 and ends the statistics before finishing. It saves
        // nothing itself; the draft is written by onPause.
        navigationBarLayout.setImage(navigationBarLayout.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishStatistics.getInstance().getTracker().setExitType(2);
                PublishStatistics.getInstance().end("发帖页");
                getActivity().finish();
            }
        });
        navigationBarLayout.setDefaultText(
                navigationBarLayout.getRightPanel(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publish();
                    }
                }
        ).setText("发布");

        // These presenters have to be built before restore() runs below, because restore() binds
        // the models to them.
        itemsPresenter = new ReportItemsPresenter((ReportItemsFormView) view.findViewById(R.id.itemsForm));
        titleContentPresenter = new ReportTitleContentPresenter((ReportTitleContentFormView) view.findViewById(R.id.titleContentForm));
        imagesPresenter = new ReportImagesPresenter((ReportImagesFormView) view.findViewById(R.id.imageForm));

        // The submit button and the navigation bar's right-hand text both call publish(), so both
        // follow the same validation and upload path.
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        restore();

        focusHandlerView = view.findViewById(R.id.focusHandler);
        // This listener is removed again in onDestroyView.
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        view.findViewById(R.id.scrollContainer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll container still handles the event; the listener only
                // records whether a touch is in progress.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                }
                return false;
            }
        });
    }

    /**
     * If no params arrived, it assigns params with tag id 0 so that later reads of
     * reportParams.tagId do not dereference null while the activity finishes.
     */
    private void ensureParams() {
        if (reportParams == null) {
            reportParams = new PublishReportParams(0);
            getActivity().finish();
        }
    }

    /**
     * Saved state wins over arguments. If both are null, reportParams is left unchanged.
     */
    private void loadParams(Bundle args, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            reportParams = (PublishReportParams) savedInstanceState.getSerializable(PARAMS_KEY);
        } else if (args != null) {
            reportParams = (PublishReportParams) args.getSerializable(PARAMS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The params are stored only when present, which matches loadParams reading them back
        // under PARAMS_KEY.
        if (reportParams != null) {
            outState.putSerializable(PARAMS_KEY, reportParams);
        }
    }

    /**
     * ActionGuard may block repeated calls under the stat name. Only the items model is filled
     * from its view here; the title/content and image models are validated as they stand. Any
     * failed validation stops the publish without further steps.
     */
    private void publish() {
        if (ActionGuard.isBlocked(getStatName())) {
            return;
        }
        itemsPresenter.fillModel(itemsModel);
        if (!ReportItemsPresenter.validate(itemsModel)) {
            return;
        }
        if (!ReportTitleContentPresenter.validate(titleContentModel)) {
            return;
        }
        if (!ReportImagesPresenter.validate(imagesModel)) {
            return;
        }

        // If every image is already uploaded, publishing starts at once. Otherwise each successful
        // upload checks isAllUploaded() again, so doPublish() runs when the last image finishes. A
        // failure shows a toast and reports the failure; nothing retries the upload.
        if (imagesPresenter.isAllUploaded()) {
            doPublish();
        } else {
            imagesPresenter.startUpload();
            imagesPresenter.setUploadListener(new ImageUploadListener() {
                @Override
                public void onUploadStart(ReportImageInfo image) {
                }

                @Override
                public void onUploadSuccess(ReportImageInfo image) {
                    if (imagesPresenter.isAllUploaded()) {
                        doPublish();
                    }
                }

                @Override
                public void onUploadFailed(ReportImageInfo image, Throwable throwable) {
                    ToastUtils.showToast("图片上传失败，发表失败");
                    PublishStatistics.reportFailure(
                            TopicHelper.loadEnsureDraftDataFromClub(110),
                            new DraftOperationResult("图片上传失败", false)
                    );
                }
            });
        }
    }

    /**
     * All of this runs on CallalinConfig's executor because it makes tag lookups and database
     * writes. Only the dialog is moved to the UI thread.
     */
    private void doPublish() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final TagDetailJsonData tagDetail = loadTagDetail();
                final TagDetailJsonData cityDetail = loadCityTag();
                final DraftData draftData = TopicHelper.loadEnsureDraftDataFromClub(110);
                // Either lookup returns null when it fails, and the matching tag is then simply
                // not appended.
                if (tagDetail != null) {
                    draftData.getDraftEntity().appendTag(tagDetail);
                }
                if (cityDetail != null) {
                    draftData.getDraftEntity().appendTag(cityDetail);
                }
                // Sets saving back to true so the save below is written even if an earlier publish
                // turned saving off.
                savingEnabled = true;
                final DraftData savedDraftData = saveDraft(draftData, true);
                // Content length counts as 0 when the content is null and is passed to the checker
                // with the image count.
                int contentLength = titleContentModel.getContent() != null ? titleContentModel.getContent().length() : 0;

                PublishChecker checker = new PublishChecker();
                PublishCheckResult checkResult = checker.check(savedDraftData, contentLength, imagesModel.getImageModelList().size());
                // When checking is disabled, or the check passes, the draft is published directly.
                // Otherwise a prompt is built from the missing counts.
                if (checkResult.checkEnabled) {
                    if(checkResult.passed){
                        publishDraft(savedDraftData);
                    }else {
                        String tip = "";
                        // For example, 50 missing words and 2 missing images give "再补充50字内容,
                        // 添加2张图片, …". Only 2 missing images give "再添加2张图片, …". With neither count
                        // above 0, the message starts with ", ".
                        if (checkResult.lackWordCount > 0) {
                            tip = "再补充" + checkResult.lackWordCount + "字内容";
                        }
                        if (checkResult.lackImageCount > 0) {
                            tip = tip.length() == 0 ? tip + "再添加" + checkResult.lackImageCount + "张图片" : tip + ", 添加" + checkResult.lackImageCount + "张图片";
                        }
                        final String message = tip + ", 就有更大机会获得\"精华\"标识, 百万车友浏览并与你互动.";
                        // The dialog must be shown on the UI thread. Its positive button sends
                        // publishDraft back to the executor, while the negative button only closes
                        // the dialog and leaves the user on the form.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(getContext())
                                        .setMessage(message)
                                        .setPositiveButton("直接发布", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CallalinConfig.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        publishDraft(savedDraftData);
                                                    }
                                                });
                                            }
                                        })
                                        .setNegativeButton("继续补充", null)
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }
                } else {
                    publishDraft(savedDraftData);
                }
            }
        });
    }

    /**
     * Does nothing for a null draft. Before publishing, it checks the image list stored in the
     * draft's extra JSON rather than the live models.
     */
    private void publishDraft(DraftData draftData) {
        if (draftData != null) {
            ReportTopicExtraEntity extra = ReportTopicExtraEntity.from(draftData.getDraftEntity().getExtraData());
            // A missing extra or an empty image list stops the publish with a toast, without
            // finishing the page.
            if (extra == null || CollectionUtils.isEmpty(extra.getImageList())) {
                ToastUtils.showToast("图片不能为空！");
                return;
            }

            // Any image with no URL or a zero width or height counts as not uploaded. That aborts
            // the publish and reports a failure.
            for (ReportImageExtra report : extra.getImageList()) {
                ImageExtra image = report.getImage();
                if (image == null
                        || StringUtils.isEmpty(image.getUrl())
                        || image.getHeight() == 0
                        || image.getWidth() == 0) {
                    ToastUtils.showToast("图片上传失败哟，请重试。");
                    PublishStatistics.reportFailure(draftData, new DraftOperationResult("图片上传失败", false));
                    return;
                }
            }

            // A positive tag id from the params overrides whatever saveDraft set as the tag id.
            if (reportParams != null && reportParams.tagId > 0) {
                draftData.getDraftEntity().setTagId(reportParams.tagId);
            }

            // On success the draft row is deleted and saving is turned off, so the pause that
            // follows finishing does not write it back. On failure only a toast is shown.
            DraftOperationResult result = draftManager.publish(draftData.getDraftEntity().getId());
            if (result != null && result.isSuccess()) {
                DraftDb.getInstance().deleteDraftData(draftData.getDraftEntity().getId());
                savingEnabled = false;
            } else {
                ToastUtils.showToast("发表失败，请重试");
            }

            // The page finishes whether or not the publish succeeded. The check skips the case
            // where the activity is already gone or destroyed.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    PublishStatistics.getInstance().getTracker().setExitType(1);
                    PublishStatistics.getInstance().end("发帖页");
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Returns null when there is no location or when the city lookup throws any exception.
     */
    private TagDetailJsonData loadCityTag() {
        LocationInfo cityInfo = LocationManager.getLocation();
        if (cityInfo != null) {
            try {
                return new TagMappingApi().getTagByCityCode(cityInfo.getCityCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any exception from the lookup is printed and gives null. reportParams is non-null here
     * because ensureParams ran first.
     */
    private TagDetailJsonData loadTagDetail() {
        TagDetailJsonData result = null;
        try {
            result = new TagMappingApi().getTagDetail(reportParams.tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads the stored draft for type 110. When there is none, extra stays null and each model is
     * built from null.
     */
    private void restore() {
        ReportTopicExtraEntity extra = null;
        DraftData draft = DraftDb.getInstance().loadDraft(110);
        if (draft != null) {
            extra = ReportTopicExtraEntity.from(draft.getDraftEntity().getExtraData());
            // If that draft is currently being published, a toast is shown and the activity
            // finishes, but the models below are still built and bound.
            if (draft.getDraftEntity() != null
                    && DraftManager.isPublishing(draft.getDraftEntity().getId())) {
                ToastUtils.showToast("帖子还在发表中...");
                getActivity().finish();
            }
        }

        itemsModel = new ReportItemsFormModel(extra);
        titleContentModel = new ReportTitleContentFormModel(extra);
        imagesModel = new ReportImagesFormModel(extra);

        itemsPresenter.bind(itemsModel);
        titleContentPresenter.bind(titleContentModel);
        imagesPresenter.bind(imagesModel);

        // Starts uploading the restored images at once, so by the time publish() runs
        // isAllUploaded() may already be true.
        imagesPresenter.startUpload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The save runs asynchronously on the executor, so it can finish after the fragment has
        // paused.
        persist();
    }

    /**
     * Passes a null draft so saveDraft loads or creates the draft itself, and forPublish is false,
     * so the draft is saved with type 2.
     */
    private void persist() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                saveDraft(null, false);
            }
        });
    }

    /**
     * Returns null without writing when saving is off. Otherwise it serializes the three models to
     * JSON as the draft's extra data, appends a fixed tag and sets the tag id. For example, with
     * custom tags enabled and tagId 42 the tag id is 42. With custom tags enabled and tagId 0 it
     * is 0. With custom tags disabled it is always 299.
     */
    private DraftData saveDraft(DraftData draftData, boolean forPublish) {
        if (!savingEnabled) {
            return null;
        }

        DraftData result = draftData;
        if (result == null) {
            result = TopicHelper.loadEnsureDraftDataFromClub(110);
        }

        ReportTopicExtraEntity extra = new ReportTopicExtraEntity(
                itemsModel, titleContentModel, imagesModel
        );
        result.getDraftEntity().setExtraData(JSON.toJSONString(extra));
        result.getDraftEntity().setPublishTopicType(110);
        result.getDraftEntity().setType(1);
        result.getDraftEntity().setPublishSuccessAction(3);

        PublishTopicTag publisherTag = new PublishTopicTag(0L, "提车作业", 0L);
        result.getDraftEntity().appendTag(publisherTag);

        if (SaturnSdkConfig.getInstance().isCustomTagEnabled()) {
            if (reportParams != null && reportParams.tagId > 0) {
                result.getDraftEntity().setTagId(reportParams.tagId);
            } else {
                result.getDraftEntity().setTagId(0L);
            }
        } else {
            result.getDraftEntity().setTagId(299L);
        }

        // This overrides the type set above: 1 for a save made while publishing, 2 for a save made
        // on pause.
        result.getDraftEntity().setType(forPublish ? 1 : 2);

        // The same object that was written is returned, and doPublish hands it to the checker and
        // to publishDraft.
        DraftDb.getInstance().saveOrUpdateDraftData(result);
        return result;
    }

    @Override
    public void onDestroyView() {
        // getView() can be null here, so the scroll listener is removed only when a view exists.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the items and images presenters are released; the title/content presenter has no
        // release call.
        itemsPresenter.release();
        imagesPresenter.release();
    }

    /**
     * Implements Serializable so it can be stored in the arguments and saved-state bundles under
     * PARAMS_KEY.
     */
    public static class PublishReportParams implements Serializable {
        public final long tagId;

        public PublishReportParams(long tagId) {
            this.tagId = tagId;
        }
    }
}
