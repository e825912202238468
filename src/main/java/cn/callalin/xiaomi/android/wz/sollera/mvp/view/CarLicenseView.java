/*
 * Shows a single license photo slot that the user fills by picking a photo, clears with a delete
 * button, or compares against an example screen. The chosen image is kept as one ImageUploadResult
 * in imageResult. Every setter updates that field and then calls showImage, which switches between
 * the loaded photo with a delete button and the placeholder with an add label. Photo picking is
 * left to an OnChoosePhotoListener registered by the owner, and picked paths can be passed back
 * through setImageList or setImage.
 */
package cn.callalin.xiaomi.android.wz.sollera.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.activity.CarPhotoActivity;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarLicenseView extends RelativeLayout implements View.OnClickListener, BaseView {


    private CallalinImageView imageView;
    private OnChoosePhotoListener choosePhotoListener;
    private View deleteView;
    private View addTextView;
    /**
     * Null means the slot is empty, and openPhotoChooser checks it, so the chooser opens only
     * while no image is held.
     */
    private ImageUploadResult imageResult = null;

    public CarLicenseView(Context context) {
        super(context);
        initView();
    }

    public CarLicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarLicenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        // Inflating with attachToRoot true makes this RelativeLayout the parent of the inflated
        // layout, so the findViewById calls below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_car_verify_license, this, true);
        imageView = (CallalinImageView) findViewById(R.id.iv_license);
        imageView.setOnClickListener(this);
        deleteView = findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(this);
        addTextView = findViewById(R.id.tv_add);

        findViewById(R.id.iv_example).setOnClickListener(this);
    }


    public void setOnChoosePhotoClickListener(OnChoosePhotoListener onChoosePhotoListener) {
        this.choosePhotoListener = onChoosePhotoListener;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_license: {
                openPhotoChooser();
            }
            break;
            case R.id.iv_delete: {
                // The cast picks the String overload, since a bare null would be ambiguous between
                // the two setImage methods; the empty-path branch then clears imageResult and
                // restores the placeholder.
                setImage((String) null);
            }
            break;

            case R.id.iv_example: {
                CarPhotoActivity.launch(getContext());
            }
            break;
        }
    }

    private void openPhotoChooser() {
        // Tapping a slot that already holds an image does nothing, so the user must delete the
        // image first.
        if (imageResult == null && choosePhotoListener != null) {
            choosePhotoListener.onChoosePhoto();
        }
    }

    public void setImageList(List<String> selectedImages) {
        // Only the first path is used. An empty or null list leaves imageResult unchanged and
        // redraws the current image as a local file path, so an earlier network image would be
        // loaded through loadLocalImage.
        if (!CollectionUtils.isEmpty(selectedImages)) {
            imageResult = new ImageUploadResult();
            imageResult.setUrl(selectedImages.get(0));
        }
        showImage(imageResult != null ? imageResult.getUrl() : null, false);
    }

    public void setImage(String path) {
        ImageUploadResult result = null;
        if (StringUtils.isNotEmpty(path)) {
            result = new ImageUploadResult();
            result.setUrl(path);
        }
        // An empty or null path stores null, so the slot counts as empty for both the chooser and
        // getImageList.
        imageResult = result;
        showImage(path, false);
    }

    /**
     * For images that are already uploaded, the url is loaded over the network instead of from a
     * file; result must not be null, since its url is read.
     */
    public void setImage(ImageUploadResult result) {
        imageResult = result;
        showImage(result.getUrl(), true);
    }

    /**
     * Both branches set the same three views, so the slot shows either the image with the delete
     * button or the placeholder with the add label, never a mix of the two.
     */
    private void showImage(String path, boolean isNetworkImage) {
        if (StringUtils.isNotEmpty(path)) {
            if (isNetworkImage) {
                imageView.loadNetWorkImage(path, R.drawable.wz__ic_car_verify_upload);
            } else {
                imageView.loadLocalImage(new File(path), R.drawable.wz__ic_car_verify_upload);
            }
            deleteView.setVisibility(View.VISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            imageView.setBackgroundColor(Color.parseColor("#CDCDCD"));
        } else {
            imageView.setImageResource(R.drawable.wz__ic_car_verify_upload);
            deleteView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.VISIBLE);
            // Color 0 is fully transparent, which removes the grey backing set for a loaded photo.
            imageView.setBackgroundColor(0);
        }
    }

    /**
     * Always returns a one-element list, and that element is null when no image is held.
     */
    public List<ImageUploadResult> getImageList() {
        List<ImageUploadResult> list = new ArrayList<ImageUploadResult>();
        list.add(imageResult);
        return list;
    }

    /**
     * Only the first driver image entry is used; a null model or an empty list leaves the slot as
     * it was.
     */
    public void setVerifyInfo(SolleRaResponseModel solleRaInfo) {
        if (solleRaInfo != null) {
            List<SolleRaResponseModel.ImageListModel> imageList = solleRaInfo.getDriverImageList();
            if (!CollectionUtils.isEmpty(imageList)) {
                setImage(imageList.get(0).getList());
                // This runs after setImage because setImage resets imageResult; it replaces that
                // value with the entry's detail, while the displayed image stays the one taken
                // from getList.
                imageResult = imageList.get(0).getDetail();
            }
        }
    }

    /**
     * The owner implements this to start photo selection; it is called only from openPhotoChooser.
     */
    public interface OnChoosePhotoListener {
        void onChoosePhoto();
    }
}
