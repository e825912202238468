package cn.callalin.android.wuhan.api.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Parses a JSON array of objects into a List of JSONObject. */
public class JsonArrayParser extends ApiJsonParser<List<JSONObject>> {
    @Override
    public List<JSONObject> parseData(String content) {
        return JSON.parseArray(content, JSONObject.class);
    }
}
