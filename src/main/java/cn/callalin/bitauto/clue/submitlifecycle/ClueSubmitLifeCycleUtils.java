/*
 * Runs the shared clue-submit sequence and leaves the per-screen differences to a
 * ClueSubmitLifeCycle. Data building, preSubmit, the network-state event and the loan profile
 * update run on the caller's thread. Saving orders, order copies and dealers, starting the server
 * upload and recording history run on a background executor. Results go back to the main thread
 * through ThreadUtils.post: submitSuccess or submitFailure first, then finish on every path that
 * reaches the executor. If prepare returns false, nothing runs at all, including finish.
 */
package cn.callalin.bitauto.clue.submitlifecycle;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// 注意这个类中的方法全部是static的
// 本类的作用是，减少各种提交逻辑的冗余代码，将公有的处理放到这里，
// 差异性代码，放到ClueSubmitLifeCycle的实现中
public final class ClueSubmitLifeCycleUtils {
    private ClueSubmitLifeCycleUtils() {
    }

    public static void submit(final OrderType orderType, final ClueSubmitLifeCycle clueSubmitLifeCycle) {
        // A guide price of 0 is used when the caller has none.
        submit(orderType, 0, clueSubmitLifeCycle);
    }

    public static void submit(final OrderType orderType, final float guidePrice, final ClueSubmitLifeCycle clueSubmitLifeCycle) {
        if (!clueSubmitLifeCycle.prepare()) {
            return;
        }

        // 获取线索提交表(线索提交表记录了提交的线索)唯一ID
        final String orderId = UUID.randomUUID().toString().replaceAll("-", "");

        // 创建线索对象
        final List<Order> orders = clueSubmitLifeCycle.buildOrders(orderId);

        // 获取添加的意向经销商列表
        final List<Dealer> dealerList = clueSubmitLifeCycle.getDealerList();

        // 提交前
        try {
            // A screen lost through its weak reference is only logged, so the submit still
            // continues without the progress dialog.
            clueSubmitLifeCycle.preSubmit();
        } catch (WeakRefLostException e) {
            Logger.logException("jin", e);
        }

        // Only records the network state for statistics. The submit proceeds even when offline.
        if (NetworkUtils.isNetworkConnected()) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时网络状况-正常");
        } else {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时网络状况-异常");
        }

        // 为用户生成DNA使用
        if (orderType.equals(OrderType.LOAN)) {
            // 为贷款保存OrderID
            if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getDetailInfo())) {
                // For loan orders, the stored profile JSON gets this orderId before it is posted.
                // If no profile is stored, the merge is skipped but postUserDetailInfo still runs.
                JSONObject jsonObject = JSON.parseObject(UserDnaInfoPrefs.from().getDetailInfo());
                jsonObject.put("orderId", orderId);
                UserDnaInfoPrefs.from().setDetailInfo(jsonObject.toJSONString()).save();
            }
            // 更新个人DNA
            new ChooseCarHelperDataService().postUserDetailInfo();
        }

        // Runs the database writes and beginSubmit off the main thread. Every result callback is
        // posted back with ThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 保存本地
                    BitAutoDB.getInstance().addOrderList(orders);
                    // 保存线索副本
                    if (orders != null && orders.size() > 0) {
                        // Each order is copied into an OrderCopy. A null or empty order list skips
                        // the copy step.
                        ArrayList<OrderCopy> list = new ArrayList<OrderCopy>();
                        for (Order order : orders) {
                            list.add(new OrderCopy(order));
                        }
                        BitAutoDB.getInstance().addOrderCopyList(list);
                    }
                    BitAutoDB.getInstance().addDealerList(dealerList);
                    // 提交到服务器中
                    OrderSubmitManager.getInstance().beginSubmit();
                    // 在主线程中提示用户提交结果
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // After a successful save, TEST_DRIVE marks the test-drive feedback
                            // prompt as done, and every other type marks the price-query prompt as
                            // done. Each flag is written only while it is still false.
                            if (orderType == OrderType.TEST_DRIVE) {
                                if (!OtherPrefs.from().getTestDriveAlertQuestionSuccess()) {
                                    // 订单提交成功后不再弹出意见反馈
                                    OtherPrefs.from().setTestDriveAlertQuestionSuccess(true).save();
                                }
                            } else {
                                if (!OtherPrefs.from().getGetPriceAlertQuestionSuccess()) {
                                    // 询价意见反馈框 不再弹出
                                    OtherPrefs.from().setGetPriceAlertQuestionSuccess(true).save();
                                }
                            }
                            clueSubmitLifeCycle.submitSuccess(orderType, orderId, orders, guidePrice);
                        }
                    });

                    // 添加到历史记录中
                    try {
                        // Caught on its own so that a history error cannot trigger submitFailure
                        // after success has already been posted. Debug builds also toast the error
                        // message.
                        clueSubmitLifeCycle.addToHistory();
                    } catch (Exception e) {
                        Logger.logException("Exception", e);
                        if (CallalinConfig.isDebug()) {
                            ThreadUtils.toast("提交线索时添加历史记录入库出错：" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the saves or from beginSubmit ends up here, and the user
                    // is then told of the failure on the main thread.
                    Logger.logException("Exception", e);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            clueSubmitLifeCycle.submitFailure();
                        }
                    });
                } finally {
                    // Posted on both the success and failure paths, so finish can always close the
                    // dialog that preSubmit showed.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            clueSubmitLifeCycle.finish();
                        }
                    });
                }
            }
        });
    }

}
