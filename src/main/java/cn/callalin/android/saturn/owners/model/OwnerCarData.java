package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户的认证车辆与擅长话题
 */
public class OwnerCarData implements Serializable {
    public List<Object> carList;
    public List<Object> adeptTopics;
}
