/*
 * Shows one feedback thread, the original message followed by its replies, and lets the user post
 * a reply. onCreate reads the feedbackId and notification extras, fills the replies list from
 * FeedbackStore's cache, and starts LoadRepliesTask; loadReplies refetches the thread and saves it
 * back to the store. Sending adds the reply to the adapter at once and runs SendReplyTask;
 * sendReply posts it to the server and, on success, records it in the store. Handler message 0
 * refreshes the list, and message 1 shows a send-failure toast.
 */
package cn.callalin.android.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.feedback.data.FeedbackStore;
import cn.callalin.android.feedback.entity.ReplysEntity;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends CallalinActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Thread contents in display order, with the original feedback first. It is filled from the
     * store in onCreate and replaced by loadReplies.
     */
    List replies = new ArrayList();
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    ListView listView;
    int feedbackId;
    private Handler handler;
    private EditText contentEdit;
    private Button sendButton;
    private ReplyListAdapter adapter;
    private View leftButton;
    private boolean fromNotification = false;

    /**
     * Fetches the whole thread in one request by asking for Integer.MAX_VALUE replies per page.
     */
    final void loadReplies(int feedbackId, int page) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("http://feedback.example/api/open/feedback/reply-list.htm");
            HashMap params = AppConfig.getInstance().getParams();
            params.put("feedbackId", "" + feedbackId);
            params.put("limit", "" + Integer.MAX_VALUE);
            params.put("page", "" + page);
            UrlParamUtils.appendParams(builder, "4.3", params, true, null);
            String response = HttpUtil.httpGet(builder.toString());
            if (response != null) {
                JSONObject object = new JSONObject(response);
                boolean success = object.getBoolean("success");
                if (success) {
                    // The list is cleared only after a successful response, so a failed fetch
                    // keeps the cached thread on screen.
                    replies.clear();
                    JSONObject dataJson = object.getJSONObject("data");
                    JSONObject feedbackJson = dataJson.getJSONObject("feedback");
                    ReplysEntity feedback = new ReplysEntity();
                    feedback.setReplyId(feedbackJson.getInt("id"));
                    feedback.setUserId(feedbackJson.getString("userId"));
                    feedback.setAppUser(feedbackJson.getString("appuser"));
                    feedback.setContent(feedbackJson.getString("content"));
                    feedback.setCreateTime(feedbackJson.getLong("createTime"));
                    // The original feedback is added as the first entry and marked as a non-admin
                    // message with 0.
                    feedback.setAdminReply(0);
                    replies.add(feedback);
                    JSONObject repliesJson = dataJson.getJSONObject("replys");
                    JSONArray repliesArray = repliesJson.getJSONArray("data");
                    // Walks the reply array from its last element to its first, so replies are
                    // appended in the reverse of the server's order. For example, server order A,
                    // B, C is shown as C, B, A after the feedback.
                    for (int i = repliesArray.length() - 1; i >= 0; i--) {
                        JSONObject replyJson = repliesArray.getJSONObject(i);
                        ReplysEntity reply = new ReplysEntity();
                        reply.setReplyId(replyJson.getInt("id"));
                        reply.setUserId(replyJson.getString("userId"));
                        reply.setAppUser(replyJson.getString("appuser"));
                        reply.setNickName(replyJson.getString("nickname"));
                        reply.setContent(replyJson.getString("content"));
                        reply.setCreateTime(replyJson.getLong("createTime"));
                        reply.setAdminReply(replyJson.getBoolean("adminReply") ? 1 : 0);
                        replies.add(reply);
                    }
                    // The refresh message is posted before the list is saved to the store below.
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saves whatever the list holds, which is the cached thread when the fetch failed. An
        // empty list is not saved.
        if (replies.size() > 0) {
            FeedbackStore.getInstance().saveReplies(feedbackId, replies);
        }
    }

    /**
     * The config params, with nickname and IMEI added, go both to UrlParamUtils.appendParams and
     * into the POST request as its parameters.
     */
    public void sendReply(int feedbackId, ReplysEntity reply) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://feedback.example/api/open/feedback/reply.htm");
        try {
            HashMap params = AppConfig.getInstance().getParams();
            params.put("nickname", reply.getNickName());
            params.put("imei", CommonUtils.getIMEI());
            // The feedbackId in the URL comes from the reply entity, while the store update below
            // uses the method argument; onClick sets both to the same value. The content is
            // URL-encoded as UTF-8.
            builder.append("?feedbackId=").append(reply.getFeedbackId()).append("&content=").append(URLEncoder.encode(reply.getContent(), "UTF-8"));
            UrlParamUtils.appendParams(builder, "4.3", params, true, null);
            String response = HttpUtil.httpPost(builder.toString(), params);
            JSONObject responseJson = new JSONObject(response);
            boolean success = responseJson.getBoolean("success");
            // On success the reply is added to the store and the method returns early. Any other
            // outcome, including a false success flag or a caught exception, falls through to
            // message 1.
            if (success) {
                FeedbackStore.getInstance().addReply(feedbackId, reply);
                handler.obtainMessage(0).sendToTarget();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public String getStatName() {
        return "消息页面";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adapter.notifyDataSetChanged();
                break;
            case 1:
                Toast.makeText(this, "发送失败！", Toast.LENGTH_LONG).show();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            String reply = contentEdit.getText().toString();
            // Input that is only whitespace is rejected. The untrimmed text is what gets sent.
            if (reply.trim().length() > 0) {
                ReplysEntity entity = new ReplysEntity();
                // The entry is built as a non-admin reply with the current time and a fixed
                // nickname. It is added to the adapter before the request is made, and a failed
                // send only shows a toast, without removing the entry here.
                entity.setAdminReply(0);
                entity.setContent(reply);
                entity.setFeedbackId(feedbackId);
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNickName("Fuck");
                adapter.addReply(entity);
                contentEdit.setText("");
                AppInitializer.execute(new SendReplyTask(this, entity));
            } else {
                Toast.makeText(this, "请输入内容！", Toast.LENGTH_LONG).show();
            }
        } else if (view == leftButton) {
            // When the screen was opened from a notification, back also starts the main screen
            // through an action intent before closing.
            if (fromNotification) {
                startActivity(new Intent("cn.callalin.android.wz.MAIN"));
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_message);
        handler = new Handler(this);
        listView = (ListView) findViewById(ResId.lv_message);
        sendButton = (Button) findViewById(ResId.btn_send);
        sendButton.setOnClickListener(this);
        leftButton = findViewById(ResId.include_titlebar).findViewById(ResId.btn_left);
        leftButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(ResId.et_content);
        adapter = new ReplyListAdapter(this);
        listView.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("feedbackId")) {
                // The extra is converted to a string before parsing, so both an int extra, as
                // FeedbackActivity sends, and a string extra are accepted; for example, int 42
                // becomes "42".
                feedbackId = CommonUtils.parseInt(String.valueOf(extras.get("feedbackId")));
            }
            if (extras.containsKey("notification")) {
                fromNotification = extras.getBoolean("notification");
            }
        }

        // Cached replies are shown first. Without a feedbackId extra, feedbackId stays 0, and that
        // id is used for both the cache lookup and the fetch.
        replies.addAll(FeedbackStore.getInstance().getReplies(feedbackId));
        adapter.notifyDataSetChanged();
        AppInitializer.execute(new LoadRepliesTask(this));
    }


}
