package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class SerialFactoryGroupResultParser extends a<List<FactoryEntity>> {

    @Override
    public List<FactoryEntity> parseData(String content) {
        // The TypeReference subclass keeps the element type so each element becomes a
        // FactoryEntity.
        return JSON.parseObject(content, new TypeReference<List<FactoryEntity>>(){});
    }

}
