package cn.callalin.android.feedback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.utils.HttpUtils;

class HttpUtil {

    static String httpGet(String url) throws IOException {
        return HttpUtils.httpGet(url);
    }

    static String httpPost(String url, Map<?, ?> params) throws IOException {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
        }
        return HttpUtils.httpPostForm(url, pairs);
    }
}
