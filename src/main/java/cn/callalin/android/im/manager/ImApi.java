package cn.callalin.android.im.manager;

import android.util.Base64;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UserInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Requests of the chat server (paths guessed, see README). */
class ImApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://im.service.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    void connect(String userId) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userId", userId == null ? "" : userId));
        httpPost("/api/open/im/connect.htm", params);
    }

    /** Joins the room; its latest count messages. */
    List<MuMessage> joinChatRoom(String roomId, int count) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("roomId", roomId));
        params.add(new NameValuePair("count", String.valueOf(count)));
        return parseMessages(httpPost("/api/open/chatroom/join.htm", params));
    }

    void quitChatRoom(String roomId) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("roomId", roomId));
        httpPost("/api/open/chatroom/quit.htm", params);
    }

    /** Messages of the conversation after the message afterId (all when null), oldest first. */
    List<MuMessage> getMessages(String targetId, String type, String afterId) throws ApiException, HttpException, InternalException {
        String path = "/api/open/message/list.htm?targetId=" + encode(targetId) + "&type=" + encode(type)
                + (afterId == null ? "" : "&afterId=" + encode(afterId));
        return parseMessages(httpGet(path));
    }

    /** Sends the message; the server's id for it. */
    String send(MuMessage message) throws ApiException, HttpException, InternalException {
        MuMessageContent content = message.getContent();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("targetId", message.getTargetId()));
        params.add(new NameValuePair("type", message.getType() == null ? "" : message.getType()));
        params.add(new NameValuePair("contentType", content.getContentType()));
        if (content instanceof MuTextMessage) {
            params.add(new NameValuePair("content", ((MuTextMessage) content).getContent()));
        } else if (content instanceof MuVoiceMessage) {
            params.add(new NameValuePair("file", readBase64(new File(((MuVoiceMessage) content).getUri().getPath()))));
            params.add(new NameValuePair("duration", String.valueOf(((MuVoiceMessage) content).getDuration())));
        } else if (content instanceof MuImageMessage) {
            params.add(new NameValuePair("file", readBase64(new File(((MuImageMessage) content).getUri()))));
        }
        JSONObject data = httpPost("/api/open/message/send.htm", params).getData();
        return data == null ? null : data.getString("id");
    }

    UserInfo getUserInfo(String userId) throws ApiException, HttpException, InternalException {
        JSONObject data = httpGet("/api/open/user/info.htm?userId=" + encode(userId)).getData();
        return data == null ? null : new UserInfo(userId, data.getString("name"), data.getString("avatar"));
    }

    private static List<MuMessage> parseMessages(ApiResponse response) {
        List<MuMessage> list = new ArrayList<>();
        JSONArray array = response.getJsonObject().getJSONArray("data");
        for (int i = 0; array != null && i < array.size(); i++) {
            MuMessage message = MuMessage.fromJson(array.getJSONObject(i));
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    private static String readBase64(File file) throws InternalException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new InternalException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
