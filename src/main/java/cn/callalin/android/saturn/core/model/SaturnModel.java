package cn.callalin.android.saturn.core.model;

import java.io.Serializable;

/**
 * 社区数据模型的标记接口
 */
public interface SaturnModel extends Serializable {
}
