package cn.callalin.bitauto.base.dataservice;

/**
 * BitAuto数据加载器接口
 */
public interface BitautoDataLoader<D> {

    /**
     * 加载数据
     */
    D loadData() throws Exception;
}
