package com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ConfigSelectResultModel;

import java.util.Map;

/**
 * 算法的接口
 */
public interface McbdCalculateAlgorithm {

    /**
     * 总价计算函数
     * @param resultModel 配置筛选的结果
     * @param data 车型信息
     * @param entity 车型计算所需要的参数
     * @param configContentMap 标准价格配置信息
     */
    CalculateResultModel calculate(ConfigSelectResultModel resultModel, CarInfoModel data, CalculatorRelateParamEntity entity, Map<String, CalculateConfigEntity.CalculateConfigContent> configContentMap) throws Exception;
}
