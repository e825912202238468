package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CarImageListResultParser extends a<List<CarImageEntity>> {
    @Override
    public List<CarImageEntity> parseData(String content) {
        // The anonymous TypeReference keeps List<CarImageEntity> at runtime, so elements are typed
        // entities and not generic maps.
        return JSON.parseObject(content, new TypeReference<List<CarImageEntity>>(){});
    }
}
