/*
 * Callback contract that ClueSubmitLifeCycleUtils.submit drives. prepare gates the run,
 * buildOrders and getDealerList supply the data, and preSubmit runs before the background save.
 * submitSuccess or submitFailure, then finish, are posted to the main thread. addToHistory runs on
 * the background thread.
 */
package cn.callalin.bitauto.clue.submitlifecycle;

import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderType;

import java.util.List;

public abstract interface ClueSubmitLifeCycle {
    // 在预提交阶段执行，比如弹出一个进度对话框
    void preSubmit();

    // 在线索提交的准备阶段执行，返回true继续执行提交操作，返回false不会执行提交操作
    boolean prepare();

    // 根据生成的提交ID构建线索提交到后台所需要提交的数据
    List<Order> buildOrders(String orderId);

    // 获取线索提交选择的意向经销商信息
    List<Dealer> getDealerList();

    // 提交成功后在主线程中被调用，通常用来向用户反馈提交成功
    void submitSuccess(OrderType orderType, String orderId, List<Order> orderList, float guidePrice);

    // 提交失败后在主线程中被调用，通常用来向用户反馈提交失败
    void submitFailure();

    // 提交线索后，将之存储到历史记录表中
    void addToHistory();

    // 在提交过程完结后一定会被调用一次，通常用来清理提交的资源
    void finish();
}
