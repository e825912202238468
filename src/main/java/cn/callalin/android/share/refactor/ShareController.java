package cn.callalin.android.share.refactor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享的两步：先补齐分享数据（标题、描述、链接），再分享到渠道
 */
public class ShareController {
    private static final String SHARE_HOST = "http://share.service.example/share/";
    private final Context context;

    ShareController(Context context) {
        this.context = context;
    }

    public void loadData(ShareManager.Params params, ShareCallbacks.ShareListener listener) {
        if (params == null) {
            listener.onLoadDataError(null, new IllegalArgumentException("params == null"));
            return;
        }
        Map<String, String> extra = params.getExtraParams();
        if (TextUtils.isEmpty(params.getShareTitle()) && extra != null) {
            params.setShareTitle(extra.get("title"));
        }
        if (TextUtils.isEmpty(params.getShareContent()) && extra != null) {
            params.setShareContent(extra.get("description"));
        }
        if (TextUtils.isEmpty(params.getShareUrl())) {
            Uri.Builder builder = Uri.parse(SHARE_HOST + (params.getShareKey() == null ? "" : params.getShareKey())).buildUpon();
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (TextUtils.isEmpty(params.getShareData()) && params.getExtraData() != null) {
                params.setShareData(JSON.toJSONString(params.getExtraData()));
            }
            if (!TextUtils.isEmpty(params.getShareData())) {
                builder.appendQueryParameter("shareData", params.getShareData());
            }
            params.setShareUrl(builder.build().toString());
        }
        listener.onLoadDataComplete(params);
    }

    public void share(ShareManager.Params params, ShareCallbacks.ShareListener listener) {
        listener.beforeShare(params);
        ShareChannel channel = params.getShareChannel();
        if (channel == null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getShareTitle());
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(params.getShareContent())
                    ? params.getShareUrl() : params.getShareContent() + " " + params.getShareUrl());
            Intent chooser = Intent.createChooser(intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        }
        Platform platform = ShareSDK.getPlatform(context, getPlatformName(channel));
        if (!platform.isClientValid()) {
            listener.onNotInstall(params, new IllegalStateException(platform.getName() + " not installed"));
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.shareType = params.getShareType() == ShareType.SHARE_IMAGE ? 2 : 4;
        shareParams.title = params.getShareTitle();
        shareParams.text = params.getShareContent();
        shareParams.url = params.getShareUrl();
        shareParams.titleUrl = params.getShareUrl();
        shareParams.imageUrl = params.getImageUrl() != null ? params.getImageUrl() : params.getThumbUrl();
        shareParams.imagePath = params.getShareImagePath();
        ShareResource resource = params.getShareResource();
        if (resource != null && resource.getBitmap() != null) {
            shareParams.imagePath = saveBitmap(resource.getBitmap());
        } else if (resource != null && resource.getPath() != null) {
            if (resource.isUrl()) {
                shareParams.imageUrl = resource.getPath();
            } else {
                shareParams.imagePath = resource.getPath();
            }
        }
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    private String saveBitmap(Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "share_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String getPlatformName(ShareChannel channel) {
        switch (channel) {
            case WEIXIN_MOMENT:
                return "WechatMoments";
            case WEIXIN_FRIEND:
                return "Wechat";
            case QQ:
                return "QQ";
            case Q_ZONE:
                return "QZone";
            default:
                return "SinaWeibo";
        }
    }
}
