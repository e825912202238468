package pushtag;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import pushapi.PushApi;

/**
 * 推送 token 上绑定的账号、appuser、别名和标签。
 * 本地保存后提交推送服务器；每次修改返回一个请求 id，结果以
 * "__action_retryable_api_progress" 广播（"__extra_request_id"、"__extra_request_result"）。
 */
public class TagStore {
    public static final String ACTION_PROGRESS = "__action_retryable_api_progress";
    public static final String EXTRA_REQUEST_ID = "__extra_request_id";
    public static final String EXTRA_REQUEST_RESULT = "__extra_request_result";
    private static final AtomicLong REQUEST_IDS = new AtomicLong(1);
    private static final Object LOCK = new Object();

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("push_tag_store", Context.MODE_PRIVATE);
    }

    private static List<String> getList(String key) {
        String json = prefs().getString(key, null);
        List<String> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void setToken(String token) {
        putString("token", token);
        sync();
    }

    public void setSecondaryToken(String token) {
        putString("secondary_token", token);
        sync();
    }

    public void setUserId(String userId) {
        bindAccountId(userId);
    }

    public void removeUserId(String userId) {
        unbindAccountId(userId);
    }

    public void setAppUser(String appUser) {
        bindAppUser(appUser);
    }

    public String getAccountId() {
        return prefs().getString("account_id", null);
    }

    public String getAppUser() {
        return prefs().getString("app_user", null);
    }

    public List<String> getAliases() {
        return getList("aliases");
    }

    public List<String> getTags() {
        return getList("tags");
    }

    public long bindAccountId(String accountId) {
        putString("account_id", accountId);
        return sync();
    }

    public long unbindAccountId(String accountId) {
        synchronized (LOCK) {
            if (!TextUtils.equals(accountId, getAccountId())) {
                return -1;
            }
            prefs().edit().remove("account_id").apply();
        }
        return sync();
    }

    public long bindAppUser(String appUser) {
        putString("app_user", appUser);
        return sync();
    }

    public long addAliases(List<String> aliases) {
        return change("aliases", aliases, true, null);
    }

    public long addTags(List<String> tags) {
        return change("tags", tags, true, null);
    }

    public long removeTags(List<String> tags) {
        return change("tags", tags, false, null);
    }

    /**
     * 同一前缀的标签只保留一个：去掉以 prefix 开头的旧标签后加入 tag
     */
    public long modifyPrefix(String tag, String prefix) {
        List<String> tags = new ArrayList<>();
        tags.add(tag);
        return change("tags", tags, true, prefix);
    }

    public long setPrefixedTag(String tag, String prefix) {
        return modifyPrefix(tag, prefix);
    }

    private long change(String key, List<String> values, boolean add, String prefix) {
        if (values == null || values.isEmpty()) {
            return -1;
        }
        synchronized (LOCK) {
            List<String> list = getList(key);
            if (prefix != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).startsWith(prefix)) {
                        list.remove(i);
                    }
                }
            }
            for (String value : values) {
                list.remove(value);
                if (add) {
                    list.add(value);
                }
            }
            putString(key, JSON.toJSONString(list));
        }
        return sync();
    }

    private long sync() {
        final long requestId = REQUEST_IDS.getAndIncrement();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String token = prefs().getString("token", null);
                boolean ok = !TextUtils.isEmpty(token) && PushApi.getInstance().bind(token,
                        prefs().getString("secondary_token", null), getAccountId(), getAppUser(), getAliases(), getTags());
                Intent intent = new Intent(ACTION_PROGRESS);
                intent.putExtra(EXTRA_REQUEST_ID, requestId);
                intent.putExtra(EXTRA_REQUEST_RESULT, ok);
                CallalinConfig.getBroadcastManager().sendBroadcast(intent);
            }
        });
        return requestId;
    }
}
