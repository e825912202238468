package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RecommendSerialParser extends a<List<SerialEntity>> {
    @Override
    public List<SerialEntity> parseData(String content) {
        // The anonymous TypeReference preserves List<SerialEntity> so each element is a
        // SerialEntity.
        return JSON.parseObject(content,new TypeReference<List<SerialEntity>>(){});
    }
}
