/*
 * Lets the user attach up to nine photos, either by taking a picture or by picking from an album,
 * and shows them as a row of thumbnails. A click starts the camera or SelectImageActivity through
 * the current activity. The host activity must pass its onActivityResult calls here, where the
 * request codes set through the setters choose the camera, album or list-change handler. Each
 * handler updates imageList, the one shared state, and then refreshPhotoViews rebuilds every
 * thumbnail and reports the new count. cameraFile carries the capture target from the click to the
 * camera result.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.utils.PhotoLoader;
import cn.callalin.android.core.ui.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoView extends LinearLayout implements Handler.Callback, View.OnClickListener {

    /**
     * These codes stay 0 until their setters run, and onActivityResult matches incoming results
     * against them.
     */
    private int requestAlbumCode;
    private int requestCameraCode;
    int requestDeleteCode;
    /**
     * Set when the camera is launched and cleared in handleCameraResult, so it holds the file the
     * camera was told to write to.
     */
    private File cameraFile;
    LinearLayout photoListView;
    /**
     * getImageList returns this very instance, not a copy.
     */
    ArrayList<DraftImageEntity> imageList = new ArrayList<DraftImageEntity>();
    private Handler handler = new Handler(this);
    private PhotoCountChangeListener photoCountListener;

    public TakePhotoView(Context context) {
        super(context);
        initOther();
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }

    private View createPhotoItemView(DraftImageEntity draftImageEntity) {
        View photoView = View.inflate(getContext(), R.layout.saturn__row_forum_camera_view_item, null);
        // The thumbnail is loaded at 90 by 120 dp converted to pixels; the row is inflated without
        // a parent, so the caller has to add it.
        PhotoLoader.displayImage((ImageView) photoView.findViewById(R.id.photo_view), draftImageEntity, CheckUtils.dipToPx(90), CheckUtils.dipToPx(120));

        return photoView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall back to its own handleMessage for any message.
        return false;
    }

    private void handleAlbumResult(Intent extras) {
        // 获取从相册中选择的图片
        List<String> imagePaths = extras.getStringArrayListExtra("image_selected");
        // The old entries are copied before clearing, so images that are already known can be
        // reused by matching.
        List<DraftImageEntity> oldImages = new ArrayList<DraftImageEntity>(imageList);
        imageList.clear();
        // If isNotEmpty rejects the paths, the list stays cleared and the refresh shows no
        // thumbnails.
        if (CheckUtils.isNotEmpty(imagePaths)) {
            List<DraftImageEntity> tempList = new ArrayList<DraftImageEntity>();
            int index = 0;
            for (String imagePath : imagePaths) {
                // 先看原来是否存在该图
                DraftImageEntity dbImage = null;
                for (DraftImageEntity image : oldImages) {
                    // A match on either the local path or the URL reuses the old entity and keeps
                    // whatever else it carries. For example, old [A path p1, B url u1] with
                    // selection [u1, p2] gives [B index 0, new p2 index 1], and A is dropped.
                    if (CheckUtils.isEqual(imagePath, image.getImagePath()) || CheckUtils.isEqual(imagePath, image.getImageUrl())) {
                        dbImage = image;
                        break;
                    }
                }
                if (dbImage == null) {
                    dbImage = new DraftImageEntity();
                    // A path starting with http: is stored as a URL; anything else is stored as a
                    // local path.
                    if (imagePath.startsWith("http:")) {
                        dbImage.setImageUrl(imagePath);
                    } else {
                        dbImage.setImagePath(imagePath);
                    }
                }
                // Indexes are renumbered from 0 in the picker's order, so the album result alone
                // decides the final order.
                dbImage.setImageIndex(index++);
                tempList.add(dbImage);
            }
            imageList.addAll(tempList);
        }
        refreshPhotoViews();
    }

    private void handleCameraResult(Intent data) {
        // The camera may return OK without writing the file, so only an existing file is added.
        // Its index is the current size; for example, three images give index 3.
        if (cameraFile != null && cameraFile.exists()) {
            DraftImageEntity temp = new DraftImageEntity();
            temp.setImageIndex(imageList.size());
            temp.setImagePath(cameraFile.getAbsolutePath());
            imageList.add(temp);
            refreshPhotoViews();
        }
        // The field is cleared in every case, so a later result cannot pick up a stale file.
        cameraFile = null;
    }

    private void handleListChanged(Intent data) {
        // The list is replaced only when the result is flagged as changed, using the entries
        // parcelled back under __image_list__.
        boolean listChanged = data.getBooleanExtra("__list_changed__", false);
        if (listChanged) {
            ArrayList<DraftImageEntity> tempList = data.getParcelableArrayListExtra("__image_list__");
            imageList.clear();
            imageList.addAll(tempList);
            refreshPhotoViews();
        }
    }

    /**
     * A view gets no activity results by itself, so the hosting activity must forward them. Only
     * RESULT_OK is handled, checked against the camera, album and delete codes in that order.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCameraCode && resultCode == Activity.RESULT_OK) {
            handleCameraResult(data);
        } else if (requestCode == requestAlbumCode && resultCode == Activity.RESULT_OK) {
            handleAlbumResult(data);
        } else if (requestCode == requestDeleteCode && resultCode == Activity.RESULT_OK) {
            handleListChanged(data);
        }
    }

    private void initOther() {
        setOrientation(LinearLayout.VERTICAL);
        View root = View.inflate(getContext(), R.layout.saturn__forum_camara_widget, this);
        root.findViewById(R.id.camera_view).setOnClickListener(this);
        root.findViewById(R.id.photo_view).setOnClickListener(this);
        photoListView = (LinearLayout) root.findViewById(R.id.photo_list_view);
    }

    @Override
    public void onClick(View view) {
        // Activities are started from the current activity; when there is none, the click is
        // ignored.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.camera_view) {
            // Nine is the cap for both buttons, and the same limit is passed to the album picker.
            if (imageList.size() >= 9) {
                ToastUtils.showToast("最多只能添加9张照片");
                return;
            }
            // A null file means external storage is not mounted.
            cameraFile = createCameraFile();
            if (cameraFile == null) {
                ToastUtils.showToast("对不起，当前手机没有SD卡，不支持拍照");
                return;
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image into cameraFile instead of
            // returning a small bitmap in the intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            activity.startActivityForResult(intent, requestCameraCode);
        } else if (id == R.id.photo_view) {
            if (imageList.size() >= 9) {
                ToastUtils.showToast("最多只能添加9张照片");
                return;
            }
            // 从相册中选择
            Intent intent = new Intent(activity, SelectImageActivity.class);
            intent.putExtra("image_select_count", 9);
            // The current selection is sent so the picker can start from it; its result then
            // replaces the whole list in handleAlbumResult.
            intent.putStringArrayListExtra("image_selected", getSelectedImageList());
            activity.startActivityForResult(intent, requestAlbumCode);
        }
    }

    private ArrayList<String> getSelectedImageList() {
        ArrayList<String> selected = new ArrayList<String>();
        for (DraftImageEntity image : imageList) {
            // The local path wins over the URL, and an entity with neither is left out.
            if (CheckUtils.hasText(image.getImagePath())) {
                selected.add(image.getImagePath());
            } else if (CheckUtils.hasText(image.getImageUrl())) {
                selected.add(image.getImageUrl());
            }
        }
        return selected;
    }

    public List<DraftImageEntity> getImageList() {
        return imageList;
    }

    /**
     * The entries are copied into the internal list, so later changes to the caller's list do not
     * reach this view.
     */
    public void setImageList(List<DraftImageEntity> imageList) {
        this.imageList.clear();
        this.imageList.addAll(imageList);
        refreshPhotoViews();
    }

    public void setPhotoCountChangeListener(PhotoCountChangeListener photoCountListener) {
        this.photoCountListener = photoCountListener;
    }

    public void setRequestAlbumCode(int requestAlbumCode) {
        this.requestAlbumCode = requestAlbumCode;
    }

    public void setRequestCameraCode(int requestCameraCode) {
        this.requestCameraCode = requestCameraCode;
    }

    public void setRequestDeleteCode(int requestDeleteCode) {
        this.requestDeleteCode = requestDeleteCode;
    }

    private void refreshPhotoViews() {
        // The count listener is told before the rows are rebuilt.
        photoListView.removeAllViews();
        notifyPhotoCountChanged();
        for (int i = 0; i < imageList.size(); i++) {
            final DraftImageEntity photo = imageList.get(i);
            View photoView = createPhotoItemView(photo);
            // Each row's click and delete listeners are bound to that row's own entity and view.
            photoView.findViewById(R.id.photo_view).setOnClickListener(new PhotoClickListener(this, photo));
            photoView.findViewById(R.id.delete_view).setOnClickListener(new PhotoDeleteListener(this, photo, photoView));
            // 添加图片
            photoListView.addView(photoView);
        }
    }

    final void notifyPhotoCountChanged() {
        if (photoCountListener != null) {
            photoCountListener.onPhotoCountChanged(imageList.size());
        }
    }

    private File createCameraFile() {
        File cameraFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File saveFile = new File(Environment.getExternalStorageDirectory(), "Android/data/" + getContext().getPackageName() + "/cache");
            // The .nomedia marker is created only when the folder is first made, and a failure to
            // create it is printed and ignored.
            if (!saveFile.exists()) {
                saveFile.mkdirs();
                try {
                    new File(saveFile, ".nomedia").createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Names built from a millisecond timestamp keep successive captures apart.
            cameraFile = new File(saveFile, System.currentTimeMillis() + ".saturn.jpg");
        }
        return cameraFile;
    }
}
