/*
 * Collects the extra documents and owner or vehicle fields that a ticket order still needs, then
 * hands them to the host activity. The arguments supply an AddInfoFlag listing the required files
 * and inputs, plus the car number and button text. parseArguments must run before initView,
 * because initView builds its holders from addInfoFlag. Picked images come back through
 * onActivityResult and are uploaded in the background, with progress tracked in carFiles through
 * uploadStatus 1, 2 or 3. The submit click validates the inputs, blocks while any upload is in
 * progress and checks completeness, then delivers carInfos and carFiles, possibly after a
 * confirmation dialog.
 */
package cn.callalin.calmetec.ticket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.ticket.util.FileTypeUtils;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecToastUtils;
import cn.callalin.calmetec.utils.StickerUtils;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.views.SubmitButton;

import app.dialog.MessageDialog;
import app.hometab.WzConfigManager;
import ticket.order.ui.AddCarFileViewHolder;
import ticket.order.ui.AddCarInfoViewHolder;
import ticket.order.ui.CarInfoItemHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;

/**
 * 添加附加信息（行驶证、驾驶证、个人信息）
 */
public class TicketAddInfoFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String TAG = TicketAddInfoFragment.class.getSimpleName();
    public static final String EXTRA_BUTTON_TEXT_KEY = "key_extra_button_text";

    private String carNo;
    /**
     * Filtered once in parseArguments; its file and info lists drive both the holders built in
     * initView and every check before submit.
     */
    private AddInfoFlag addInfoFlag; // 需要填写的flag
    /**
     * At most one entry per file key name, reused by findOrCreateCarFile. uploadStatus and value
     * are written from a background thread, and failed entries are removed on the main thread.
     */
    private ArrayList<AddCarFile> carFiles;
    /**
     * Rebuilt on every checkInfoInputs call and holds only the inputs that passed validation.
     */
    private ArrayList<AddCarInfo> carInfos;
    private String btnText;

    /**
     * info inputs
     */
    private AddCarFileViewHolder fileUploader; // 附加文件(图片)上传
    private AddCarInfoViewHolder infoInputManager; // 驾驶证(个人信息)/车辆信息

    /**
     * views
     */
    private SubmitButton submitButton;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // Order matters: initView reads addInfoFlag, carNo and btnText, which are set here.
        parseArguments(getArguments());
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_ticket_add_info;
    }

    private void parseArguments(@Nullable Bundle arguments) {
        if (arguments == null) {
            Logger.e(TAG, "getArguments = null");
        } else {
            // 用于加载需要上传的文件与相关信息
            addInfoFlag = (AddInfoFlag) arguments.getSerializable("key_extra_added_ticket_info");
            if (addInfoFlag != null) {
                // Filtering happens before initView, so the holders and the submit checks see the
                // same reduced lists.
                addInfoFlag.filterUnsupportedFileds();
            }

            carNo = arguments.getString("key_extra_car_no");
            btnText = arguments.getString(EXTRA_BUTTON_TEXT_KEY);

            carFiles = new ArrayList<>();
            carInfos = new ArrayList<>();
        }
    }

    private void initView() {
        fileUploader = new AddCarFileViewHolder(this, addInfoFlag.getFileList(), carNo);
        infoInputManager = new AddCarInfoViewHolder(this, addInfoFlag.getInfoList());
        submitButton = (SubmitButton) findViewById(R.id.ticket_add_info_next);
        submitButton.setBackgroundColor(Color.parseColor("#08b0f4"));
        TextView carLicenseTextView = (TextView) findViewById(R.id.ticket_add_info_car_license_title_tip);
        carLicenseTextView.setText(Html.fromHtml("请上传<font color=\"#FF801A\">" + carNo + "</font>行驶证,确保可处理分足够"));
        TextView driveLicenseTextView = (TextView) findViewById(R.id.ticket_add_info_drive_license_title_tip);
        driveLicenseTextView.setText(Html.fromHtml("请上传<font color=\"#FF801A\">" + carNo + "</font>驾驶证,确保可处理分足够"));
        TextView carInfoTextView = (TextView) findViewById(R.id.ticket_add_info_car_title_tip);
        carInfoTextView.setText(Html.fromHtml("请填写<font color=\"#FF801A\">" + carNo + "</font>的车主信息、车辆信息"));
        submitButton.setOnClickListener(this);
        submitButton.setText(btnText);
        // Runs after the first layout, so getY is the laid-out position. The button is then pinned
        // at that top margin instead of following the parent's bottom edge.
        submitButton.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
                layoutParams.topMargin = (int) submitButton.getY();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                submitButton.requestLayout();
            }
        });
    }


    /**
     * 处理行驶证、驾驶证、个人照片的选择结果并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Ignores picks with no data and request codes that FileTypeUtils does not recognise.
        // resultCode itself is not checked.
        if (data == null || !FileTypeUtils.hasRequestCode(requestCode)) {
            return;
        }

        List<String> photoList = data.getStringArrayListExtra("image_selected");
        if (CollectionUtils.isEmpty(photoList)) {
            Logger.w(TAG, "onActivityResult: photoList = null");
            return;
        }

        // Only the first selected image is used.
        String imagePath = photoList.get(0);
        if (TextUtils.isEmpty(imagePath)) {
            Logger.w(TAG, "onActivityResult: imagePath = null");
            return;
        }

        // 判断是哪一种file 选择，并赋值给file name
        final String fileName = FileTypeUtils.getKeyNameByRequestCode(requestCode);
        final AddCarFile carFile = findOrCreateCarFile(fileName);
        carFile.setName(fileName);
        // Set on the main thread before the background task starts, so a submit tapped right away
        // is already blocked by checkNoUploadingFiles.
        carFile.uploadStatus = 1; // 上传中

        final File imageFile = new File(imagePath);
        // The upload runs off the main thread. On success the status becomes 2 and the returned
        // URL becomes the value; on failure the status becomes 3.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                carFile.uploadStatus = 1; // 上传中
                String stickerUrl = StickerUtils.getStickerUrlFromFile(imageFile);
                if (StringUtils.isNotEmpty(stickerUrl)) {
                    carFile.uploadStatus = 2; // 上传成功
                    carFile.setValue(stickerUrl);
                } else {
                    carFile.uploadStatus = 3; // 上传失败
                    // Removing the failed entry makes checkRequiredFiles treat that file as not
                    // uploaded. The removal is posted to the main thread, where carFiles is
                    // otherwise read and changed.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            carFiles.remove(carFile);
                            ToastUtils.showToast("上传失败,请重新上传");
                        }
                    });
                }
            }
        });
        // The preview is set at once, whatever the upload's outcome turns out to be.
        fileUploader.setSelectedImageFile(carFile.getName(), imageFile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ticket_add_info_next) {
            EventTracker.CompleteProfilePage.clickNextStep();
            // checkInfoInputs rebuilds carInfos and must run before checkAllInputsComplete, which
            // compares against its size. A failed input check stops the chain before the upload
            // check.
            if (checkInfoInputs() && checkNoUploadingFiles()) {
                if (checkAllInputsComplete()) {
                    submitResult();
                } else {
                    MessageDialog messageDialog = new MessageDialog();
                    // The config flag decides setSingleButton. Confirm submits the incomplete data
                    // anyway, while cancel and done only dismiss the dialog.
                    messageDialog.setSingleButton(WzConfigManager.getInstance().isMustUploadFields())
                            .setContent("需完成资料填写才能办理违章代缴")
                            .setCancelCallback(new Callback<MessageDialog>() {
                                @Override
                                public void accept(MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setDoneCallback(new Callback<MessageDialog>() {
                        @Override
                        public void accept(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setConfirmCallback(new Callback<MessageDialog>() {
                        @Override
                        public void accept(MessageDialog dialog) {
                            dialog.dismiss();
                            submitResult();
                        }
                    });

                    DialogHelper.showDialog(getFragmentManager(), messageDialog, "pay_files_info_dialog");
                    EventTracker.CompleteProfilePage.showCompleteInfoDialog();
                }
            }
        }
    }

    /**
     * Lets the host activity toggle the button's loading state, for example while it submits.
     */
    public void startLoading() {
        submitButton.startLoading();
    }

    public void stopLoading() {
        submitButton.stopLoading();
    }

    /**
     * ******************** check all ********************
     */


    private boolean checkInfoInputs() {
        // Never reassigned; false comes only from the early return inside the loop.
        boolean result = true;
        if (!CollectionUtils.isEmpty(addInfoFlag.getInfoList())) {
            HashMap<InputInfo, CarInfoItemHolder> infoViewHolderMap = infoInputManager.getInfoViews();
            carInfos.clear();
            for (InputInfo inputInfo : addInfoFlag.getInfoList()) {
                CarInfoItemHolder carInfoItemHolder = infoViewHolderMap.get(inputInfo);
                // An input with an error is left out of carInfos. It blocks here only when the
                // config marks fields as mandatory and the field is not empty. Empty invalid
                // fields pass and are caught by the size comparison in checkAllInputsComplete.
                String error = carInfoItemHolder.getInputError();
                if (!TextUtils.isEmpty(error)) {
                    boolean isEditMustCar = WzConfigManager.getInstance().isMustUploadFields();
                    if (isEditMustCar && !carInfoItemHolder.isInputEmpty()) {
                        CalmetecToastUtils.showError(error);
                        return false;
                    }
                } else {
                    AddCarInfo addCarInfo = new AddCarInfo();
                    addCarInfo.setName(inputInfo.getParam());
                    addCarInfo.setValue(carInfoItemHolder.getInputText());
                    carInfos.add(addCarInfo);
                }
            }
        }
        return result;
    }

    private boolean checkNoUploadingFiles() {
        for (AddCarFile addCarFile : carFiles) {
            if (addCarFile != null && addCarFile.uploadStatus == 1) {
                ToastUtils.showToast("图片上传中,请稍等");
                return false;
            }
        }
        return true;
    }

    private boolean checkAllInputsComplete() {
        // Complete when every required input reached carInfos and the required files are present.
        // Example: 3 inputs with one left empty gives carInfos size 2, and 3 <= 2 is false, so the
        // dialog is shown.
        return (CollectionUtils.isEmpty(addInfoFlag.getInfoList()) ? 0 : addInfoFlag.getInfoList().size()) <= carInfos.size()
                && checkRequiredFiles();
    }

    private boolean checkRequiredFiles() {
        for (FileInfo fileInfo : addInfoFlag.getFileList()) {
            // The front face of the car license is never required by this check.
            if (FileType.CAR_LICENSE_FACE_FRONT.getKeyName().equals(fileInfo.getName())) {
                continue;
            }
            // A file that already has a value counts as provided. Otherwise it needs a carFiles
            // entry with the same name; failed uploads have been removed by then.
            if (StringUtils.isEmpty(fileInfo.getValue())) {
                boolean isUploaded = false;
                for (AddCarFile addCarFile : carFiles) {
                    if (TextUtils.equals(addCarFile.getName(), fileInfo.getName())) {
                        isUploaded = true;
                        break;
                    }
                }
                if (!isUploaded) {
                    return false;
                }
            }
        }
        return true;
    }

    private void submitResult() {
        // Data is delivered only when the host is AddTicketInfoActivity; under any other host the
        // submit does nothing.
        if (getActivity() instanceof AddTicketInfoActivity) {
            ((AddTicketInfoActivity) getActivity()).setCarData(carInfos, carFiles);
        }
    }

    /**
     * ******************** end ********************
     */

    private AddCarFile findOrCreateCarFile(String name) {
        // Null entries are skipped. A new entry is appended without a name, and the caller sets
        // it.
        for (AddCarFile addCarFile : carFiles) {
            if (addCarFile == null) {
                continue;
            }
            if (TextUtils.equals(addCarFile.getName(), name)) {
                return addCarFile;
            }
        }
        AddCarFile addCarFile = new AddCarFile();
        carFiles.add(addCarFile);
        return addCarFile;
    }

    @Override
    public String getStatName() {
        // The screen name reported for statistics.
        return "完善资料";
    }
}
