/*
 * Provides the second step of publishing or editing a vehicle listing: a configuration text field
 * plus four image collectors for exterior, console, seat and other photos, all seeded from a
 * PublishProductSubmitInfo passed in by the caller. On publish, input is validated, the editor and
 * collector state is copied into the submit info, every local image is uploaded with its group
 * tag, and the returned remote URLs are regrouped before the presenter sends either an update or a
 * new listing. Presenter callbacks end the loading state and show a dialog. On finish the current
 * submit info and a published flag are always returned to the caller.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.parallelvehicle.navigation.Navigator;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.api.PublishModel;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductSubmitInfo;
import cn.callalin.android.parallelvehicle.seller.presenter.PublishPresenter;
import cn.callalin.android.parallelvehicle.seller.view.PublishView;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.utils.ImageUploader;
import cn.callalin.android.parallelvehicle.widget.DialogHelper;
import cn.callalin.android.parallelvehicle.widget.DialogHelper.DialogListener;
import cn.callalin.android.parallelvehicle.widget.collector.CarImageCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorCallback;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;
import cn.callalin.android.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublishProduct2Activity
        extends ParallelImportBaseActivity
        implements CountUpdateListener, PublishView, CollectorCallback, TableView.OnTableCellClickedListener {

    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value uses
     * startActivityForResult so the caller receives the data set in finish. The extra keys must
     * match those read in readArguments and written in finish.
     */
    public static final void start(Activity context, PublishProductSubmitInfo info, boolean isModify, int requestCode) {
        Intent intent = new Intent(context, PublishProduct2Activity.class);
        intent.putExtra("publish_product_submit_info", info);
        intent.putExtra("publish_product_is_modify", isModify);

        if (requestCode != -1) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private TextView wordCountView;
    private TextView imageCountView;
    private EditText configEdit;
    private TableView imageTable;

    private DataAdapter<ImageCollectorItem> adapter;

    private PublishPresenter presenter;

    /**
     * Shared state of the whole flow: filled from the arguments, rewritten by syncSubmitInfo and
     * by the upload success handler, then sent to the presenter and returned in finish.
     */
    private PublishProductSubmitInfo submitInfo;
    private boolean isModify;
    /**
     * Reset to false at the start of each commit and set to true only by the publish or modify
     * success callbacks; finish reports it so the caller can tell a completed publish from simply
     * leaving.
     */
    private boolean published;

    /**
     * Created lazily on the first commit and reused by later attempts, so onProgress reads counts
     * from the same instance that is uploading.
     */
    private ImageUploader uploader;

    @Override
    protected int getLayoutId() {
        return R.layout.piv__publish_product2_activity;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        isModify = arguments.getBoolean("publish_product_is_modify");
        // The value is cast back to PublishProductSubmitInfo, so it must be stored as a
        // Serializable under this key.
        submitInfo = (PublishProductSubmitInfo) arguments.getSerializable("publish_product_submit_info");
    }

    @Override
    protected boolean hasSubmitInfo() {
        return submitInfo != null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        // The counter starts at zero and is replaced with the existing text length when editing a
        // listing that already has a configuration.
        wordCountView.setText(0 + " / 2000");
        if (submitInfo != null && submitInfo.configSpec != null) {
            wordCountView.setText(submitInfo.configSpec.length() + " / 2000");
        }

        imageCountView = (TextView) findViewById(R.id.tv_image_count);
        imageCountView.setText(0 + " / 20");
        if (submitInfo != null) {
            int totalCount = 0;
            totalCount += ImageCountUtils.sizeOf(submitInfo.exteriorImageList);
            totalCount += ImageCountUtils.sizeOf(submitInfo.consoleImageList);
            totalCount += ImageCountUtils.sizeOf(submitInfo.seatImageList);
            totalCount += ImageCountUtils.sizeOf(submitInfo.otherImageList);
            // The total is capped at 20 before display, e.g. 5 + 5 + 5 + 7 = 22 is shown as 20 /
            // 20.
            totalCount = Math.min(totalCount, 20);
            imageCountView.setText(totalCount + " / 20");
        }

        // content
        configEdit = (EditText) findViewById(R.id.et_config);
        configEdit.setText(submitInfo.configSpec);
        configEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the editor on every change, so the counter follows typing,
                // pasting and deletion alike.
                wordCountView.setText(configEdit.getText().length() + " / 2000");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing.
            }
        });

        imageTable = (TableView) findViewById(R.id.tableview_image);

        // 创建 collector list
        CarImageCollector exteriorItem = new CarImageCollector(this, "", getSupportFragmentManager())
                .setImages(submitInfo.exteriorImageList)
                .setDefaultImage(R.drawable.piv__select_image_default_car_exterior)
                .setMaxCount(5);
        CarImageCollector consoleItem = new CarImageCollector(this, "", getSupportFragmentManager())
                .setImages(submitInfo.consoleImageList)
                .setDefaultImage(R.drawable.piv__select_image_default_car_console)
                .setMaxCount(5);
        CarImageCollector seatItem = new CarImageCollector(this, "", getSupportFragmentManager())
                .setImages(submitInfo.seatImageList)
                .setDefaultImage(R.drawable.piv__select_image_default_car_seat)
                .setMaxCount(5);
        CarImageCollector otherItem = new CarImageCollector(this, "", getSupportFragmentManager())
                .setImages(submitInfo.otherImageList)
                .setDefaultImage(R.drawable.piv__select_image_default_car_other)
                .setMaxCount(5);

        // The order added here, exterior, console, seat, other, is relied on by index 0 to 3 in
        // validateInput, syncSubmitInfo and onCollectorItemChanged, and each of those casts the
        // item to CarImageCollector.
        List<ImageCollectorItem> dataList = new ArrayList<>();
        dataList.add(exteriorItem);
        dataList.add(consoleItem);
        dataList.add(seatItem);
        dataList.add(otherItem);
        adapter = new CollectorAdapter(dataList);

        imageTable.setAdapter(adapter);
        imageTable.setOnTableCellClickedListener(this);

        // collector callback 用来更新当前选中的图片数量
        for (ImageCollectorItem item : dataList) {
            // Registering this activity makes every image change in a collector call
            // onCollectorItemChanged, which keeps the image counter and the table current.
            item.setCallback(this);
        }

        // actions
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // The presenter reports back through the PublishView methods below, such as
        // onPublishSuccess and onRequestFailed.
        presenter = new PublishPresenter(new PublishModel());
        presenter.attach(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public void onTableCellClicked(ViewGroup parent, View cell, int row, TableCell rowData) {
        ImageCollectorItem item = null;
        // Only clicks from the image table are handled; the row number indexes straight into the
        // adapter data, so row 2 opens the seat collector.
        if (parent == imageTable) {
            item = adapter.getData().get(row);
        }
        if (item != null) {
            item.onItemClick();
        }
    }

    @Override
    public String getStatName() {
        return "";
    }

    private void commit() {
        // Nothing happens unless the text and all four image groups are filled in; validateInput
        // has already shown a toast when it returns false.
        if (validateInput()) {
            showLoading("开始上传图片");

            published = false;
            // Copies the latest editor text and image lists into submitInfo so the upload loops
            // below read what is on screen now.
            syncSubmitInfo();

            // Each local path becomes one upload item tagged with its group name, so the flat list
            // can be split back into the four groups after uploading.
            List<ImageUploader.UploadItem> uploadItems = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(submitInfo.exteriorImageList)) {
                for (String url : submitInfo.exteriorImageList) {
                    ImageUploader.UploadItem item = new ImageUploader.UploadItem();
                    item.localUrl = url;
                    item.groupName = "exterior";
                    uploadItems.add(item);
                }
            }
            if (CollectionUtils.isNotEmpty(submitInfo.consoleImageList)) {
                for (String url : submitInfo.consoleImageList) {
                    ImageUploader.UploadItem item = new ImageUploader.UploadItem();
                    item.localUrl = url;
                    item.groupName = "console";
                    uploadItems.add(item);
                }
            }
            if (CollectionUtils.isNotEmpty(submitInfo.seatImageList)) {
                for (String url : submitInfo.seatImageList) {
                    ImageUploader.UploadItem item = new ImageUploader.UploadItem();
                    item.localUrl = url;
                    item.groupName = "seat";
                    uploadItems.add(item);
                }
            }
            if (CollectionUtils.isNotEmpty(submitInfo.otherImageList)) {
                for (String url : submitInfo.otherImageList) {
                    ImageUploader.UploadItem item = new ImageUploader.UploadItem();
                    item.localUrl = url;
                    item.groupName = "other";
                    uploadItems.add(item);
                }
            }
            if (uploader == null) {
                uploader = new ImageUploader("pingxingzhijia", "");
            }
            uploader.setUploadItems(uploadItems);
            uploader.upload(new ImageUploader.UploadListener() {
                @Override
                public void onSuccess(List<ImageUploader.UploadItem> data) {
                    // The four lists are rebuilt from scratch; each item's remoteUrl goes into the
                    // list named by its groupName, keeping the order in which the items were
                    // added, e.g. two exterior paths become the first two exterior URLs.
                    submitInfo.exteriorImageList = new ArrayList<>();
                    submitInfo.consoleImageList = new ArrayList<>();
                    submitInfo.seatImageList = new ArrayList<>();
                    submitInfo.otherImageList = new ArrayList<>();
                    for (ImageUploader.UploadItem item : uploadItems) {
                        if (TextUtils.equals(item.groupName, "exterior")) {
                            submitInfo.exteriorImageList.add(item.remoteUrl);
                        } else if (TextUtils.equals(item.groupName, "console")) {
                            submitInfo.consoleImageList.add(item.remoteUrl);
                        } else if (TextUtils.equals(item.groupName, "seat")) {
                            submitInfo.seatImageList.add(item.remoteUrl);
                        } else if (TextUtils.equals(item.groupName, "other")) {
                            submitInfo.otherImageList.add(item.remoteUrl);
                        }
                    }
                    // The loading indicator stays visible here; it is hidden only when the
                    // presenter calls one of the success or failure methods.
                    if (isModify) {
                        presenter.updateProduct(submitInfo);
                    } else {
                        presenter.publish(submitInfo);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // An upload failure ends the flow without calling the presenter, and
                    // submitInfo still holds the local paths copied in by syncSubmitInfo.
                    hideLoading();
                    DialogHelper.show(getSupportFragmentManager(),
                            null, "",
                            "", null, null);
                }
            }, new ImageUploader.UploadProgressListener() {
                @Override
                public void onProgress(ImageUploader.UploadItem item) {
                    // Called as uploads progress; the loading text is refreshed with the
                    // uploader's uploaded count against its total.
                    showLoading("正在上传图片(" + uploader.getUploadedCount() + "/" + uploader.getTotalCount() + ")");
                }
            });
        }
    }

    private boolean validateInput() {
        // Checks run in a fixed order, configuration text first, then the four image groups by
        // adapter index; the first failure shows a toast and stops the remaining checks.
        String config = configEdit.getText().toString();
        if (TextUtils.isEmpty(config)) {
            ThreadUtils.toast("");
            return false;
        }

        /*外观、中控、座椅、其他*/
        ImageCollectorItem item = adapter.getData().get(0);
        CarImageCollector exteriorCollector = (CarImageCollector) item;
        if (CollectionUtils.isEmpty(exteriorCollector.getImageList())) {
            ThreadUtils.toast("");
            return false;
        }

        item = adapter.getData().get(1);
        CarImageCollector consoleCollector = (CarImageCollector) item;
        if (CollectionUtils.isEmpty(consoleCollector.getImageList())) {
            ThreadUtils.toast("请选择中控图片");
            return false;
        }

        item = adapter.getData().get(2);
        CarImageCollector seatCollector = (CarImageCollector) item;
        if (CollectionUtils.isEmpty(seatCollector.getImageList())) {
            ThreadUtils.toast("");
            return false;
        }

        item = adapter.getData().get(3);
        CarImageCollector otherCollector = (CarImageCollector) item;
        if (CollectionUtils.isEmpty(otherCollector.getImageList())) {
            ThreadUtils.toast("请选择其他图片");
            return false;
        }

        return true;
    }

    private void syncSubmitInfo() {
        // Each image list is read from the collector at its fixed index, so reordering dataList in
        // initViews would put images in the wrong field.
        submitInfo.configSpec = configEdit.getText().toString();
        submitInfo.exteriorImageList = ((CarImageCollector) adapter.getData().get(0)).getImageList();
        submitInfo.consoleImageList = ((CarImageCollector) adapter.getData().get(1)).getImageList();
        submitInfo.seatImageList = ((CarImageCollector) adapter.getData().get(2)).getImageList();
        submitInfo.otherImageList = ((CarImageCollector) adapter.getData().get(3)).getImageList();
    }

    @Override
    public void finish() {
        // Because the collectors are read again here, any remote URLs written into submitInfo by a
        // successful upload are replaced by the collectors' current lists before the result is
        // returned.
        syncSubmitInfo();
        Intent intent = new Intent();
        intent.putExtra("publish_product_submit_info", submitInfo);
        intent.putExtra("publish_product_finished", published);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCollectorItemChanged(ImageCollectorItem collector) {
        // Recounts all four collectors rather than only the one that changed, with the same cap of
        // 20 used in initViews.
        int totalCount = 0;
        totalCount += ImageCountUtils.sizeOf(((CarImageCollector) adapter.getData().get(0)).getImageList());
        totalCount += ImageCountUtils.sizeOf(((CarImageCollector) adapter.getData().get(1)).getImageList());
        totalCount += ImageCountUtils.sizeOf(((CarImageCollector) adapter.getData().get(2)).getImageList());
        totalCount += ImageCountUtils.sizeOf(((CarImageCollector) adapter.getData().get(3)).getImageList());
        totalCount = Math.min(totalCount, 20);
        imageCountView.setText(totalCount + " / 20");
        // Refreshes the table so the changed collector's row shows its new images.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg) {
        // Reported by the presenter; the dialog is shown first and the loading indicator from
        // commit is hidden after it.
        DialogHelper.show(getSupportFragmentManager(),
                "", null,
                "", null, null);
        hideLoading();
    }

    @Override
    public void onRequestFailed(String msg) {
        DialogHelper.show(getSupportFragmentManager(),
                "", null,
                "", null, null);
        hideLoading();
    }

    @Override
    public void onPublishSuccess(Boolean addCheck) {
        // Marking success before the dialog means finish reports a completed publish even if the
        // user leaves through the dialog's confirm button.
        published = true;
        hideLoading();

        String msg = "车源发布成功";
        // A modelId of null or 0 selects a longer success message, so listings with a custom model
        // get a different notice than ones tied to a known model.
        if (submitInfo != null && (submitInfo.modelId == null || submitInfo.modelId == 0)) {
            msg = "车源发布成功！自定义车型需要后台审核后才会显示哦！";
        }

        DialogHelper.show(getSupportFragmentManager(),
                msg, null,
                "", null, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming opens the home screen and then finishes this screen, which
                        // returns the result built in finish; cancelling leaves the user on this
                        // screen.
                        Navigator.openHome(PublishProduct2Activity.this);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // do nothing.
                    }
                });
    }

    @Override
    public void onModifySuccess(Boolean result) {
        // Follows the same pattern as onPublishSuccess for an update made when isModify is true:
        // mark published, hide loading, then offer to go home.
        published = true;
        hideLoading();
        DialogHelper.show(getSupportFragmentManager(),
                "", null,
                "", null, new DialogListener() {
            @Override
            public void onConfirm() {
                Navigator.openHome(PublishProduct2Activity.this);
                finish();
            }

            @Override
            public void onCancel() {
                // do nothing.
            }
        });
    }

}
