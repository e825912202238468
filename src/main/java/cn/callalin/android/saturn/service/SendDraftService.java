/*
 * Sends one saved draft to the server on IntentService's worker thread, either as a reply (the
 * draft has a positive topic id) or as a new topic. The draft and its images are loaded from
 * DraftDb. fillForm uploads any image that has no URL yet and writes the result back, marks the
 * draft as sending, and copies the draft fields into the form. Each stage posts through one shared
 * notification builder under one fixed id. The result is broadcast through LocalBroadcastManager:
 * success deletes the draft, and failure sets its status to 0 and links the notification to the
 * draft box.
 */
package cn.callalin.android.saturn.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.album.library.utils.BitmapUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.LoginChecker;
import cn.callalin.android.saturn.api.JalnoTorApi;
import cn.callalin.android.saturn.api.ReplyApi;
import cn.callalin.android.saturn.api.data.form.SendReplyForm;
import cn.callalin.android.saturn.api.data.form.SendTopicForm;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.upload.ImageUploadResult;
import cn.callalin.android.saturn.api.ImageUploadApi;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.utils.ErrorMessages;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.topic.DraftBoxActivity;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IntentService queues incoming intents and handles them one at a time on a single background
 * thread, so the blocking network and database calls below never run on the UI thread.
 */
public class SendDraftService extends IntentService {

    /**
     * Every showNotification call reuses this builder and overwrites its fields. A content intent,
     * once set, stays on later notifications whose target is null, because setContentIntent is
     * only called for a non-null target.
     */
    private NotificationCompat.Builder notificationBuilder;
    NotificationManagerCompat notificationManager;

    /**
     * All stages post under this one id, so each notification replaces the previous one instead of
     * stacking in the shade.
     */
    int notificationId = 1982;

    /**
     * The string passed to super names the worker thread that IntentService creates.
     */
    public SendDraftService() {
        super("SendReplyService");
    }

    @Override
    public void onCreate() {
        // onCreate runs before any onHandleIntent call, so the manager and builder are ready
        // before the first notification is posted.
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(LoginChecker.smallIcon);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null, so it is checked. A missing extra gives -1L, and the id > 0 test
        // ignores it together with zero and negative ids.
        if (intent != null) {
            long id = intent.getLongExtra("__draft_id__", -1L);
            if (id > 0) {
                sendDraft(id);
            }
        }
    }

    private void sendDraft(long id) {
        // If the id has no row, the else branch tells listeners the draft is gone instead of
        // trying to send it.
        DraftEntity valueInDb = DraftDb.getInstance().loadDataByDraftId(id);
        if (valueInDb != null) {
            List<DraftImageEntity> imageEntityList = DraftDb.getInstance().getImageList(valueInDb.getId());
            DraftData draftData = new DraftData();
            draftData.setDraftEntity(valueInDb);
            draftData.setImageList(imageEntityList);
            // This reads the sending status that fillForm sets through sendingDraft, and stops
            // before any notification is shown.
            if (DraftDb.getInstance().isSending(draftData.getDraftEntity().getId())) {
                ToastUtils.show("当前草稿已经在发送中，不能重复发送");
                return;
            }

            // A positive topic id routes the draft to the reply path. A topic id of 0 or less
            // makes it a new topic.
            if (draftData.getDraftEntity().getTopicId() > 0) {
                // 回复
                sendReply(draftData);
            } else {
                sendTopic(draftData);
            }
        } else {
            // This goes through the context's global sendBroadcast, unlike the reply and topic
            // results, which use LocalBroadcastManager.
            CallalinConfig.getContext().sendBroadcast(new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED"));
            ToastUtils.show("找不到相应的草稿");
        }
    }

    /**
     * The try block builds and sends the reply, and the finally block picks the success or failure
     * path from sendSuccess alone.
     */
    private void sendReply(DraftData draftData) {
        showNotification("正在准备数据，请稍侯...", "正在回复..", Notification.DEFAULT_LIGHTS, true, false, null);
        String errorMessage = null;
        // Used as a mutable holder that the catch block sets and the finally block reads. It stays
        // 0 unless the exception is an ApiException.
        AtomicInteger errorCode = new AtomicInteger();

        boolean sendSuccess = false;

        CommentListJsonData commentListJsonData = null;
        try {
            // 发送内容
            SendReplyForm replyForm = new SendReplyForm();
            // If an image step throws here, sendingDraft in fillForm has not run yet, but the
            // failure path still writes status 0.
            fillForm(draftData, replyForm);
            showNotification("正在回复，请稍侯...", "正在回复..", Notification.DEFAULT_LIGHTS, true, false, null);
            commentListJsonData = new ReplyApi().send(replyForm);
            // A null response counts as failure even when no exception was thrown. In that case
            // errorCode stays 0 and the failure branch supplies a default message.
            sendSuccess = commentListJsonData != null;
        } catch (Exception e) {
            e.printStackTrace();
            // ErrorMessages.format turns the exception into a user-facing text, and an empty
            // result falls back to the default text.
            errorMessage = getErrorMessage(e);

            if (CheckUtils.isEmpty(errorMessage)) {
                errorMessage = "提交失败";
            }
            if (e instanceof ApiException) {
                errorCode.set(((ApiException) e).getErrorCode());
            }
        } finally {
            // finally runs on every exit, so any throwable that is not caught still lands in the
            // failure branch, because sendSuccess is still false.
            if (sendSuccess) { // 发送成功
                // The draft row is removed before listeners hear of success, so a receiver that
                // reloads the draft list no longer sees it.
                DraftDb.getInstance().deleteDraftData(draftData.getDraftEntity().getId());
                showNotification("回复成功", "回复成功", Notification.DEFAULT_LIGHTS, false, true, null);
                Intent sendSuccessIntent = new Intent("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
                sendSuccessIntent.putExtra("__topic_id__", draftData.getDraftEntity().getTopicId());
                sendSuccessIntent.putExtra("__draft_id__", draftData.getDraftEntity().getId().longValue());
                sendSuccessIntent.putExtra("__comment_list_json_data__", commentListJsonData);
                LocalBroadcastManager.getInstance(SendDraftService.this).sendBroadcast(sendSuccessIntent);
                // The stop is delayed by 2000 ms through CallalinConfig.postDelayed instead of
                // running right away.
                CallalinConfig.postDelayed(new StopSelfOnReplySent(this), 2000L);
            } else {
                if (CheckUtils.isEmpty(errorMessage)) {
                    errorMessage = "提交失败";
                }
                // Status 0 replaces the sending mark set in fillForm, so the draft is not stuck at
                // that status after a failed attempt.
                DraftDb.getInstance().updateDraftStatus(draftData.getDraftEntity().getId(), 0);
                // Failure uses DEFAULT_ALL, while progress uses lights only. Tapping the
                // notification opens the draft box.
                showNotification(errorMessage + ",去草稿箱继续提交", "回复失败", Notification.DEFAULT_ALL, false, true, createDraftBoxIntent());
                Intent sendFailureIntent = new Intent("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE");
                // Receivers get error code 0 whenever the failure was not an ApiException,
                // including a null response.
                sendFailureIntent.putExtra("__error_code__", errorCode.get());
                sendFailureIntent.putExtra("__error_info__", errorMessage);
                sendFailureIntent.putExtra("__draft_id__", draftData.getDraftEntity().getId().longValue());
                LocalBroadcastManager.getInstance(SendDraftService.this).sendBroadcast(sendFailureIntent);
            }
        }
    }

    /**
     * Mirrors sendReply, but also sets the content type, title, club and tag, sends through
     * JalnoTorApi, and uses the topic broadcast actions without a topic id extra.
     */
    private void sendTopic(DraftData draftData) {
        showNotification("正在准备数据，请稍侯...", "正在发表..", Notification.DEFAULT_LIGHTS, true, false, null);
        String errorMessage = null;
        AtomicInteger errorCode = new AtomicInteger();

        boolean sendSuccess = false;

        TopicListJsonData topicListJsonData = null;
        try {
            // 发送内容
            SendTopicForm topicForm = new SendTopicForm();
            // fillForm takes a SendReplyForm, so SendTopicForm must be assignable to it. This
            // shared step also writes the reply-only fields, such as topic id and comment id, into
            // the topic form.
            fillForm(draftData, topicForm);
            topicForm.setContentType(draftData.getDraftEntity().getPublishTopicType());

            showNotification("正在发表，请稍侯...", "正在发表..", Notification.DEFAULT_LIGHTS, true, false, null);

            topicForm.setTitle(draftData.getDraftEntity().getTitle());
            topicForm.setClubId(draftData.getDraftEntity().getClubId());
            topicForm.setTagId(draftData.getDraftEntity().getTagId());

            topicListJsonData = new JalnoTorApi().sendTopic(topicForm);

            // As with replies, a null response counts as failure, with error code 0 and the
            // default message.
            sendSuccess = topicListJsonData != null;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = getErrorMessage(e);

            if (CheckUtils.isEmpty(errorMessage)) {
                errorMessage = "提交失败";
            }
            if (e instanceof ApiException) {
                errorCode.set(((ApiException) e).getErrorCode());
            }
        } finally {
            if (sendSuccess) { // 发送成功
                // Same order as the reply path: delete the draft, notify, broadcast locally, then
                // stop self after a 2000 ms delay.
                DraftDb.getInstance().deleteDraftData(draftData.getDraftEntity().getId());
                showNotification("发表成功", "发表成功", Notification.DEFAULT_LIGHTS, false, true, null);
                Intent sendSuccessIntent = new Intent("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
                sendSuccessIntent.putExtra("__draft_id__", draftData.getDraftEntity().getId().longValue());
                sendSuccessIntent.putExtra("__topic_list_json_data__", topicListJsonData);
                LocalBroadcastManager.getInstance(SendDraftService.this).sendBroadcast(sendSuccessIntent);
                CallalinConfig.postDelayed(new StopSelfOnTopicSent(this), 2000L);
            } else {
                if (CheckUtils.isEmpty(errorMessage)) {
                    errorMessage = "提交失败";
                }
                // Status 0 is written whether the failure happened before or after fillForm marked
                // the draft as sending.
                DraftDb.getInstance().updateDraftStatus(draftData.getDraftEntity().getId(), 0);
                showNotification(errorMessage + ",去草稿箱继续提交", "发表失败", Notification.DEFAULT_ALL, false, true, createDraftBoxIntent());
                Intent sendFailureIntent = new Intent("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE");
                sendFailureIntent.putExtra("__error_code__", errorCode.get());
                sendFailureIntent.putExtra("__error_info__", errorMessage);
                sendFailureIntent.putExtra("__draft_id__", draftData.getDraftEntity().getId().longValue());
                LocalBroadcastManager.getInstance(SendDraftService.this).sendBroadcast(sendFailureIntent);
            }
        }
    }

    // 上传图片及组装数据
    private void fillForm(DraftData draftData, SendReplyForm replyForm) throws InternalException, IOException {
        // The order matters: images upload first, then the draft is marked as sending, then the
        // fields are copied. An upload exception leaves the draft unmarked.
        List<DraftImageEntity> draftImageEntityList = draftData.getImageList();
        // 1、上传图片
        LogUtils.i("saturn-send", "开始上传图片");
        // A JSON array string with one url/width/height object per image, in list order.
        String imageUrls = uploadImages(draftImageEntityList);
        LogUtils.i("saturn-send", "上传图片成功");
        // 2、存储发送状态
        DraftDb.getInstance().sendingDraft(draftData.getDraftEntity().getId());

        // 3、组装表单
        DraftEntity draftEntity = draftData.getDraftEntity();
        // Each value is copied as is, and the draft's stored fields are not checked here.
        replyForm.setAddress(draftEntity.getAddress());
        replyForm.setCityCode(draftEntity.getCityCode());
        replyForm.setContent(draftEntity.getContent());
        replyForm.setImageList(imageUrls);
        replyForm.setLatitude(draftEntity.getLatitude());
        replyForm.setLongitude(draftEntity.getLongitude());
        replyForm.setReplyCommentId(draftEntity.getCommentId());
        replyForm.setTopicId(draftEntity.getTopicId());
        replyForm.setLocation(draftEntity.getLocation());
        replyForm.setExtraData(draftEntity.getExtraData());
    }

    /**
     * 上传图片，成功后会把图片地址写入数据库
     */
    private String uploadImages(List<DraftImageEntity> draftImageEntities) throws InternalException, IOException {
        // fastjson serializes each map as an object. With a null or empty image list the loop is
        // skipped, and the result is the empty array "[]".
        List<Map<String, Object>> uploadImageResultList = new ArrayList<Map<String, Object>>();
        ImageUploadApi imageUploadApi = new ImageUploadApi();
        if (CheckUtils.isNotEmpty(draftImageEntities)) {
            int size = draftImageEntities.size();
            int count = 0;
            for (DraftImageEntity draftImageEntity : draftImageEntities) {
                count++;
                // The counter is 1-based and counts every image, including already uploaded ones.
                // For three images the notification reads 1/3, 2/3, then 3/3.
                showUploadProgress(count, size);
                // 1.判断图片是否已经上传
                if (CheckUtils.isEmpty(draftImageEntity.getImageUrl())) {
                    // 2.创建文件
                    File file = new File(draftImageEntity.getImagePath());
                    // A missing or empty file aborts the whole send with an IOException, and
                    // nothing is sent.
                    if (!file.exists() || file.length() <= 0) {
                        throw new IOException("待上传的图片不存在");
                    }
                    //3.压缩图片
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), 720, 1280);
                    if (bitmap == null) {
                        throw new InternalException("获取图片数据出错");
                    }
                    //4.压缩图片
                    byte[] bitmapArray = compressBitmap(bitmap, 300 * 1024);
                    if (bitmapArray == null) {
                        throw new InternalException("图片压缩出错");
                    }
                    // 5.上传图片
                    ImageUploadResult imageUploadResult = imageUploadApi.upload(bitmapArray);
                    if (imageUploadResult == null) {
                        throw new IOException("上传图片出错");
                    }
                    // 6.更新本地缓存
                    int width = imageUploadResult.getWidth();
                    int height = imageUploadResult.getHeight();
                    String newUrl = imageUploadResult.getUrl();

                    draftImageEntity.setWidth(width);
                    draftImageEntity.setHeight(height);
                    draftImageEntity.setImageUrl(newUrl);

                    // Each URL is saved as soon as its upload finishes, so a later image failure
                    // keeps the earlier uploads for the next attempt.
                    DraftDb.getInstance().updateDraftImage(draftImageEntity);
                }

                // The map is added before it is filled. The list holds the same reference, so the
                // later puts are still serialized.
                Map<String, Object> resultMap = new HashMap<String, Object>();
                uploadImageResultList.add(resultMap);

                resultMap.put("url", draftImageEntity.getImageUrl());
                resultMap.put("width", draftImageEntity.getWidth());
                resultMap.put("height", draftImageEntity.getHeight());
            }
        }

        return JSON.toJSONString(uploadImageResultList);
    }

    private String getErrorMessage(Exception e) {
        // The same formatter serves both the reply and the topic error paths.
        return ErrorMessages.format(e);
    }

    /**
     * 压缩图片到指定大小以内，并回收Bitmap
     */
    private byte[] compressBitmap(Bitmap bitmap, int length) {
        // Starts at 80 and lowers quality by 5 while the output is over the limit. For example, if
        // quality 80 gives 400 KB and 75 gives 290 KB, the 75 output is returned.
        int quality = 80;
        // The limit is only the buffer's starting capacity. The stream grows if one pass is
        // larger.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            while (byteArrayOutputStream.size() > length) {
                // reset empties the buffer, so each pass measures only its own output and not the
                // sum of all passes.
                byteArrayOutputStream.reset();
                quality -= 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            IOUtils.close(byteArrayOutputStream);
            // The bitmap is recycled on every exit, so the caller must not use it after this call.
            bitmap.recycle();
        }
    }

    /**
     * Posting under the fixed id updates the one notification in place. isOngoing keeps progress
     * from being swiped away, and isAutoCancel dismisses a final result when tapped.
     */
    private void showNotification(String message, String ticker, int defaults, boolean isOngoing, boolean isAutoCancel, Intent target) {
        notificationBuilder.setContentTitle("车友圈");
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setOngoing(isOngoing);
        notificationBuilder.setAutoCancel(isAutoCancel);
        notificationBuilder.setDefaults(defaults);

        if (target != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces
            // its extras on each failure.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, target, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private Intent createDraftBoxIntent() {
        Intent intent = new Intent(this, DraftBoxActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside an
        // activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    private void showUploadProgress(int count, int size) {
        // The count and size come from the caller, so this text shows position in the list rather
        // than how many uploads actually ran.
        String text = "正在上传图片: " + count + "/" + size + ", 请耐心等待";
        showNotification(text, text, Notification.DEFAULT_LIGHTS, true, false, null);
    }

}
