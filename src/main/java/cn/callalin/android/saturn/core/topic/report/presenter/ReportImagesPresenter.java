package cn.callalin.android.saturn.core.topic.report.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.core.topic.report.ReportImageInfo;
import cn.callalin.android.saturn.core.topic.report.ReportImageUploader;
import cn.callalin.android.saturn.core.topic.report.ReportImageUploader.ImageUploadListener;
import cn.callalin.android.saturn.core.topic.report.model.ReportImageModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.core.topic.report.view.ReportImageView;
import cn.callalin.android.saturn.core.topic.report.view.ReportImagesFormView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 作业照片：从相册添加（最多 9 张），每张可写描述、可删除；添加后即在后台上传
 */
public class ReportImagesPresenter extends BasePresenter<ReportImagesFormView, ReportImagesFormModel> {
    private static final int MAX_IMAGES = 9;
    private static final String PICK_TAG = "__report_image_pick__";

    private final ReportImageUploader uploader = new ReportImageUploader();
    private final Set<ReportImageInfo> uploading = new HashSet<ReportImageInfo>();
    private List<ReportImageModel> images = new ArrayList<ReportImageModel>();
    private ImageUploadListener uploadListener;
    private ImageAdapter adapter;

    public ReportImagesPresenter(ReportImagesFormView view) {
        super(view);
    }

    @Override
    public void bind(ReportImagesFormModel model) {
        if (model.getImageModelList() == null) {
            model.setImageModelList(new ArrayList<ReportImageModel>());
        }
        images = model.getImageModelList();
        view.getTitleView().setText("提车照片");
        adapter = new ImageAdapter();
        view.getImageRecyclerView().setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.getImageRecyclerView().setAdapter(adapter);
        view.getUploadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
    }

    public static boolean validate(ReportImagesFormModel model) {
        if (model.getImageModelList() == null || model.getImageModelList().isEmpty()) {
            ToastUtils.showToast("请至少添加一张照片");
            return false;
        }
        return true;
    }

    public boolean isAllUploaded() {
        for (ReportImageModel image : images) {
            if (image.getImageInfo() == null || StringUtils.isEmpty(image.getImageInfo().getUrl())) {
                return false;
            }
        }
        return true;
    }

    public void setUploadListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 上传每张有本地文件、还没有地址、也不在上传中的照片
     */
    public void startUpload() {
        for (ReportImageModel image : images) {
            final ReportImageInfo info = image.getImageInfo();
            if (info == null || !StringUtils.isEmpty(info.getUrl()) || StringUtils.isEmpty(info.getFilePath())
                    || uploading.contains(info)) {
                continue;
            }
            uploading.add(info);
            uploader.upload(info, new ImageUploadListener() {
                @Override
                public void onUploadStart(ReportImageInfo image) {
                    if (uploadListener != null) {
                        uploadListener.onUploadStart(image);
                    }
                }

                @Override
                public void onUploadSuccess(ReportImageInfo image) {
                    uploading.remove(image);
                    adapter.notifyDataSetChanged();
                    if (uploadListener != null) {
                        uploadListener.onUploadSuccess(image);
                    }
                }

                @Override
                public void onUploadFailed(ReportImageInfo image, Throwable throwable) {
                    uploading.remove(image);
                    if (uploadListener != null) {
                        uploadListener.onUploadFailed(image, throwable);
                    }
                }
            });
        }
    }

    public void release() {
        uploadListener = null;
        Fragment pick = pickHost().getSupportFragmentManager().findFragmentByTag(PICK_TAG);
        if (pick != null && !pickHost().isDestroyed()) {
            pickHost().getSupportFragmentManager().beginTransaction().remove(pick).commitAllowingStateLoss();
        }
    }

    private FragmentActivity pickHost() {
        return (FragmentActivity) view.getContext();
    }

    private void pickImages() {
        if (images.size() >= MAX_IMAGES) {
            ToastUtils.showToast("最多只能添加" + MAX_IMAGES + "张照片");
            return;
        }
        PickFragment pick = (PickFragment) pickHost().getSupportFragmentManager().findFragmentByTag(PICK_TAG);
        if (pick == null) {
            pick = new PickFragment();
            pickHost().getSupportFragmentManager().beginTransaction().add(pick, PICK_TAG).commitNow();
        }
        pick.presenter = this;
        Intent intent = new Intent(pickHost(), SelectImageActivity.class);
        intent.putExtra("image_select_count", MAX_IMAGES - images.size());
        pick.startActivityForResult(intent, 1988);
    }

    void addImages(List<String> paths) {
        for (String path : paths) {
            ReportImageInfo info = new ReportImageInfo();
            info.setFilePath(path);
            images.add(new ReportImageModel(info));
        }
        adapter.notifyDataSetChanged();
        startUpload();
    }

    /**
     * 接相册的选择结果
     */
    public static class PickFragment extends Fragment {
        ReportImagesPresenter presenter;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1988 && resultCode == Activity.RESULT_OK && data != null && presenter != null) {
                List<String> paths = data.getStringArrayListExtra("image_selected");
                if (paths != null) {
                    presenter.addImages(paths);
                }
            }
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ReportImageView cell = ReportImageView.newInstance(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ImageHolder(cell);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            holder.bind(images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder implements TextWatcher {
        private final ReportImageView cell;
        private ReportImageModel model;

        ImageHolder(ReportImageView cell) {
            super(cell);
            this.cell = cell;
            cell.getCommentView().addTextChangedListener(this);
            cell.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(model);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        void bind(ReportImageModel model) {
            this.model = null;
            cell.getCommentView().setText(model.getContent());
            this.model = model;
            ReportImageInfo info = model.getImageInfo();
            cell.getImageView().setImageBitmap(null);
            if (info != null && info.getFilePath() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                cell.getImageView().setImageBitmap(BitmapFactory.decodeFile(info.getFilePath(), options));
            }
            cell.getCoverView().setVisibility(info == null || StringUtils.isEmpty(info.getUrl()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (model != null) {
                model.setContent(s.toString());
            }
        }
    }
}
