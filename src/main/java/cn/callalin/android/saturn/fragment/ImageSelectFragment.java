/*
 * Wraps an ImageAttachmentView as a fragment and passes settings, images and picker results
 * through to it. The equally and maxImageSizePerPage values are stored so that values set before
 * the view exists are applied in onCreateView; after that, the setters push them straight through.
 * A select-click listener built from this fragment is attached once the view is created.
 */
package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;
import cn.callalin.android.saturn.ui.ImageAttachmentView;

import java.util.List;

public class ImageSelectFragment extends SaturnFragment {

    private int maxImageSizePerPage;
    private boolean equally = true;
    boolean waitingForImage;
    ImageAttachmentView imageAttachmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageAttachmentView = new ImageAttachmentView(getContext());
        imageAttachmentView.setEqually(equally);
        imageAttachmentView.setMaxImageSizePerPage(maxImageSizePerPage);
        return imageAttachmentView;
    }

    public void setEqually(boolean equally) {
        this.equally = equally;
        if (imageAttachmentView != null) {
            imageAttachmentView.setEqually(equally);
        }
    }

    public void setMaxImageSizePerPage(int maxImageSizePerPage) {
        this.maxImageSizePerPage = maxImageSizePerPage;
        if (imageAttachmentView != null) {
            imageAttachmentView.setMaxImageSizePerPage(maxImageSizePerPage);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageAttachmentView.setSelectImageClickListener(new ImageSelectClickListener(this));
    }

    /**
     * Unlike the other setters, this one is not buffered and needs the view, so it must be called
     * after onCreateView.
     */
    public void setMaxPhotoCount(int maxImagePerPage) {
        imageAttachmentView.setMaxPhotoCount(maxImagePerPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1988 arriving while waitingForImage is set is parsed by the view. Any
        // result then clears the flag, so a repeat 1988 result goes to the superclass.
        if (requestCode == 1988 && waitingForImage) {
            imageAttachmentView.parseImageResult(intent, requestCode, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
        waitingForImage = false;
    }

    public List<ImageAttachmentView.ImageUploadData> getImages() {
        return imageAttachmentView.getImageUploadDataList();
    }

    @Override
    public String getStatName() {
        return "图片上传";
    }

    public void addImage(ImageListJsonData imageListJsonData) {
        // Needs the view to exist. Copies the url, width and height from the JSON data into a new
        // upload entry.
        imageAttachmentView.addUploadData(imageListJsonData.getUrl(), imageListJsonData.getWidth(), imageListJsonData.getHeight(), true);
    }
}
