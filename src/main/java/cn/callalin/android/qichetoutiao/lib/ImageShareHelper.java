/*
 * Downloads a single image by URL and then either saves it to the gallery or sends it through an
 * ACTION_SEND intent. showDialog first opens a panel whose save and share buttons carry the URL as
 * their tag. onClick reads that tag and starts the same download path that saveImage and
 * shareImage start directly. Each download gets a fresh listener that shows one shared progress
 * dialog on start and hides it on completion or failure. The channel field decides whether the
 * share intent targets a fixed component or goes through the system chooser.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import app.imageloader.ImageLoader;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.util.ImageFileUtils;

import java.io.File;

public class ImageShareHelper implements View.OnClickListener {

    public static final String TYPE_ALL = "all";
    public static final String TYPE_SAVE = "save";      // 保存
    public static final String TYPE_SHARE = "share";    // 分享

    public static final String CHANNEL_QQ = "qq";
    public static final String CHANNEL_WEIXIN = "weixin";
    public static final String CHANNEL_MOMENTS = "moments";

    /**
     * Explicit targets for the qq, weixin and moments channels. If the target app is absent,
     * startActivity throws and shareToApp turns that into its failure toast.
     */
    final ComponentName qqComponent = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    final ComponentName weixinComponent = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    final ComponentName momentsComponent = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

    private Dialog shareDialog;
    private ProgressDialog progressDialog;
    private final String imageUrl;

    /**
     * Read only when a share download completes, so changing it while a download runs affects that
     * share. A null or unknown value falls through to the chooser.
     */
    private String channel;

    public ImageShareHelper(String imageUrl) {
        this(imageUrl, null);
    }

    public ImageShareHelper(String imageUrl, String channel) {
        this.imageUrl = imageUrl;
        this.channel = channel;
    }

    public ImageShareHelper setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ImageShareHelper selectQq() {
        this.channel = CHANNEL_QQ;
        return this;
    }

    public ImageShareHelper selectWeixin() {
        this.channel = CHANNEL_WEIXIN;
        return this;
    }

    public ImageShareHelper selectMoments() {
        this.channel = CHANNEL_MOMENTS;
        return this;
    }

    /**
     * Does nothing when the URL is empty or not http/https, or when there is no live current
     * activity.
     */
    public void showDialog() {
        showSharePanel(imageUrl);
    }

    /**
     * Skips the panel and its URL checks; the download starts immediately with the save listener.
     */
    public void saveImage() {
        loadImage(imageUrl, createSaveCallback());
    }

    public void shareImage() {
        loadImage(imageUrl, createShareCallback());
    }

    /**
     * The panel dialog is built once and then reused, so it stays bound to the activity that was
     * current at the first call. Later calls only re-show it and rebind the button tags and
     * listeners.
     */
    private void showSharePanel(String imageUrl) {
        final Activity topActivity = CallalinConfig.getCurrentActivity();
        if (StringUtils.isEmpty(imageUrl)
                || !URLUtil.isNetworkUrl(imageUrl)
                || topActivity == null
                || topActivity.isFinishing()) {
            return;
        }
        // Reads the shareDialog field at click time; the field is assigned just below, before any
        // view can be clicked.
        View.OnClickListener finishClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        };
        if (null == shareDialog) {
            shareDialog = new Dialog(topActivity, R.style.core__dialog);
            int barH = DisplayUtils.getBottomHeight();
            View shareView = LayoutInflater.from(topActivity).inflate(R.layout.toutiao__h5_setting_panel, null);
            shareDialog.setCancelable(true);
            shareDialog.getWindow().setWindowAnimations(R.style.toutiao__detail_dialog_style);
            shareDialog.setCanceledOnTouchOutside(true);
            // Sized to the full screen width and the screen height minus the bottom bar. For
            // example, a 1080x1920 display with a 144 px bar gives 1080x1776.
            shareDialog.setContentView(shareView,
                    new ViewGroup.LayoutParams(FileUtils.getDisplayMetrics().widthPixels, FileUtils.getDisplayMetrics().heightPixels - barH));
            // Tapping anywhere on the panel background closes it, the same as the cancel button.
            shareView.setOnClickListener(finishClick);
        }
        shareDialog.show();
        // 保存图片
        final View saveView = shareDialog.findViewById(R.id.toutiao__h5_save);
        // 分享图片
        final View shareView = shareDialog.findViewById(R.id.toutiao__h5_share);
        // 取消按钮
        final View finishView = shareDialog.findViewById(R.id.toutiao__h5_cancel);
        finishView.setOnClickListener(finishClick);
        // 先给点击事件设置一个Tag

        saveView.setTag(imageUrl);
        shareView.setTag(imageUrl);
        // 监听事件
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // A view with an empty tag is ignored.
        final String shareImageUrl = (String) v.getTag();
        if (StringUtils.isEmpty(shareImageUrl)) {
            return;
        }

        // The panel is closed before the download starts. Save and share differ only in the
        // listener passed to loadImage.
        if (id == R.id.toutiao__h5_share) {
            // 分享图片
            if (null != shareDialog) {
                shareDialog.dismiss();
            }
            loadImage(shareImageUrl, createShareCallback());
        } else if (id == R.id.toutiao__h5_save) {
            // 保存图片
            if (null != shareDialog) {
                shareDialog.dismiss();
            }
            loadImage(shareImageUrl, createSaveCallback());
        }
    }

    /**
     * A new listener is built per download. Start shows the sharing text, failure toasts and hides
     * the progress dialog, and completion hides it and hands the file to handleLoaded.
     */
    private ImageLoader.LoadingListener<File> createShareCallback() {
        return new ImageLoader.LoadingListener<File>() {
            @Override
            public boolean onLoadingComplete(String imageUri, View view, File outFile) {
                return handleLoaded(imageUri, view, outFile);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgress("正在分享...");
            }

            @Override
            public boolean onLoadingFailed(String imageUri, View view, Throwable failReason) {
                ThreadUtils.toast("分享失败~");
                dismissProgress();
                return false;
            }

            public boolean handleLoaded(String imageUri, View view, File outFile) {
                dismissProgress();
                boolean isGif = false;
                if (outFile != null && outFile.exists()) {
                    isGif = gif.GifUtils.isGif(outFile);
                }
                if (CHANNEL_QQ.equals(channel)) {
                    shareToApp(isGif, outFile, qqComponent);
                } else if (CHANNEL_WEIXIN.equals(channel)) {
                    shareToApp(isGif, outFile, weixinComponent);
                } else if (CHANNEL_MOMENTS.equals(channel)) {
                    shareToApp(isGif, outFile, momentsComponent);
                } else {
                    shareWithChooser(isGif, outFile);
                }
                return false;
            }
        };
    }

    /**
     * Gets a content URI for the file from MediaUtils.getImageUri. When that is empty, the file is
     * inserted into MediaStore and the returned URI string is used instead. Any exception along
     * the way, including a missing target app, ends in the failure toast.
     */
    private void shareToApp(boolean isGif, File outputFile, ComponentName componentName) {
        try {
            final String url = cn.callalin.android.qichetoutiao.lib.util.MediaUtils.getImageUri(CallalinConfig.getContext().getContentResolver(), outputFile, null, null);
            Uri uri = Uri.parse(StringUtils.isEmpty(url) ?
                MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), outputFile.getAbsolutePath(), null, null) : url);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(isGif ? "image/gif" : "image/*");
            intent.setComponent(componentName);
            intent.putExtra(Intent.EXTRA_SUBJECT, "图片分享");
            intent.putExtra(Intent.EXTRA_TEXT, "这是一张由车友头条给您推送的图片，查看更多图片和关于汽车内容，请下载应用\"车友头条\":http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.android.qichetoutiao");
            intent.putExtra(Intent.EXTRA_TITLE, "车友头条--让你更懂车");
            // Needed because the intent is started from the application context rather than from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallalinConfig.getContext().startActivity(intent);
        } catch (Exception e) {
            ThreadUtils.toast("分享失败");
        }
    }

    /**
     * Uses the same URI lookup and extras as shareToApp, but wraps the intent in a chooser so the
     * user picks the receiving app.
     */
    private void shareWithChooser(boolean isGif, File outputFile) {
        try {
            final String url = cn.callalin.android.qichetoutiao.lib.util.MediaUtils.getImageUri(CallalinConfig.getContext().getContentResolver(), outputFile, null, null);
            Uri uri = Uri.parse(StringUtils.isEmpty(url) ?
                MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), outputFile.getAbsolutePath(), null, null) : url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(isGif ? "image/gif" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "图片分享");
            intent.putExtra(Intent.EXTRA_TEXT, "这是一张由车友头条给您推送的图片，查看更多图片和关于汽车内容，请下载应用\"车友头条\":http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.android.qichetoutiao");
            intent.putExtra(Intent.EXTRA_TITLE, "车友头条--让你更懂车");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(intent, "分享图片");
            if (chooserIntent != null) {
                // The chooser is the intent actually started from the application context, so it
                // needs the new-task flag too.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CallalinConfig.getContext().startActivity(chooserIntent);
            }
        } catch (Exception e) {
            ThreadUtils.toast("分享失败");
        }
    }

    /**
     * Uses the same progress handling as the share listener, with the saving text. On completion
     * the file goes straight to ImageFileUtils.saveToGallery.
     */
    private ImageLoader.LoadingListener<File> createSaveCallback() {
        return new ImageLoader.LoadingListener<File>() {
            @Override
            public boolean onLoadingComplete(String imageUri, View view, File outFile) {
                return handleLoaded(imageUri, view, outFile);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgress("正在保存...");
            }

            @Override
            public boolean onLoadingFailed(String imageUri, View view, Throwable failReason) {
                ThreadUtils.toast("保存失败~");
                dismissProgress();
                return false;
            }

            public boolean handleLoaded(String imageUri, View view, File outFile) {
                dismissProgress();
                ImageFileUtils.saveToGallery(outFile, null);
                return false;
            }
        };
    }

    /**
     * All downloads go through here, delivering a File to the given listener.
     */
    private void loadImage(String url, ImageLoader.LoadingListener<File> loader) {
        ImageLoader.download(url, true, loader, null);
    }

    /**
     * One ProgressDialog is kept and reused. It is created on first use with the current activity,
     * indeterminate and cancelable; later calls only update its message and show it again. Nothing
     * is shown when no live activity exists.
     */
    private void showProgress(String content) {
        final Activity topActivity = CallalinConfig.getCurrentActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(topActivity, "", "" + content, true, true);
        }
        progressDialog.setMessage(content + "");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Any throwable from dismiss is ignored, so a failed dismiss cannot break the download
     * callback that called it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }
}
