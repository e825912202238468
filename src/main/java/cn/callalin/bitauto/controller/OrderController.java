/*
 * Keeps a local history of viewed car series and mirrors each add or delete to the server with a
 * request run through CallalinConfig.execute. An add first writes the row marked ADD_LOCAL, then
 * sends "add" and marks it ADD_SYN_SERVER only when the request returns true. A delete first marks
 * the row DELETE_LOCAL, then sends "del" and removes the row only on success. On failure or a
 * caught exception the row keeps its local category, and the error is logged.
 */
package cn.callalin.bitauto.controller;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoCarportOrderCarport2Api;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.utils.Utils;

public class OrderController {
    public final static String TAG = "OrderController";
    /**
     * Rows store the constant's ordinal, not its name, so reordering or inserting constants
     * changes the meaning of categories already saved.
     */
    public enum HistoryCategory{
        ADD_RECORD, // 添加浏览记录
        ADD_LOCAL, // 本地添加历史
        ADD_SYN_SERVER, // 添加历史和服务器同步
        DELETE_LOCAL, // 本地删除历史
        DELETE_SYN_SERVER// 删除历史和服务器同步
    }

    /**
     * Operation values sent to the server through setOper.
     */
    public static final String ADD = "add";
    public static final String DEL = "del";


    public void addToHistory(SerialEntity serial) {
        if (serial != null) {
            // Uses csID when it is positive and falls back to serialId otherwise; a null min or
            // max price becomes 0 before formatting.
            addToHistory(serial.getCsID() > 0 ? serial.getCsID() : serial.getSerialId(),
                    serial.getCsShowName(), serial.getCsPic(), serial.getMinPrice() == null ? 0 : serial.getMinPrice(),
                    serial.getMaxPrice() == null ? 0 : serial.getMaxPrice());
        }
    }
    public void addToHistory(CutPriceDealersResultEntity dealer) {
        if (dealer != null) {
            addToHistory(dealer.getSerialId(),
                    dealer.getCsShowName(), dealer.getCsPic(), dealer.getCsMinPrice(), dealer.getCsMaxPrice());
        }
    }

    public void addToHistory(final int serialId, final String serialName, final String serialPic,
                             final float cutPriceMinPrice, final float cutPriceMaxPrice) {
        // Both prices are folded into a single display string here, so the row keeps only the
        // formatted text, not the numbers.
        String price = Utils.formatPrice(cutPriceMinPrice, cutPriceMaxPrice);
        // 添加到本地 标识为 HistoryCategory.ADD_LOCAL
        final History history = BitAutoDB.getInstance().addHistoryCar(serialPic, serialName, price, serialId,
                HistoryCategory.ADD_LOCAL.ordinal());
        // 同步到服务器
        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {
                // Runs inside the executed Runnable, so the local row is already saved before this
                // request starts.
                BitautoCarportOrderCarport2Api api = new BitautoCarportOrderCarport2Api();
                api.setSerialIds("" + serialId);
                api.setOper(ADD);
                try {
                    // A false result leaves the row marked ADD_LOCAL with no retry here.
                    if (api.request()) {
                        // The row returned by addHistoryCar is checked for null, so the server
                        // call still happens even if no local row came back.
                        if (history != null) {
                            // 成功，则标识HistoryCategory.ADD_SYN_SERVER
                            history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                            BitAutoDB.getInstance().updateHistoryCar(history);
                        }
                    }
                } catch (ApiException e) {
                    Logger.logException("Exception", e);
                } catch (HttpException e) {
                    Logger.logException("Exception", e);
                } catch (InternalException e) {
                    Logger.logException("Exception", e);
                }
            }
        });
    }

    /**
     * 先标识为删除（HistoryCategory ： DELETE_LOCAL）
     * 然后再同步服务器（成功则删除该记录，失败则不删除）
     */
    public void deleteHistoryAndSynToServer(final History history) {
        if (history != null) {
            history.setHistoryCategory(HistoryCategory.DELETE_LOCAL.ordinal());
            BitAutoDB.getInstance().updateHistoryCar(history);

            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    BitautoCarportOrderCarport2Api api = new BitautoCarportOrderCarport2Api();
                    // The server is told the series id, while the local delete below uses the
                    // row's own id.
                    api.setSerialIds("" + history.getSerialId());
                    api.setOper(DEL);
                    try {
                        // Only a successful request removes the row; otherwise it stays marked
                        // DELETE_LOCAL.
                        if (api.request()) {
                            BitAutoDB.getInstance().deleteHistory(history.getId());
                        }
                    } catch (ApiException e) {
                        Logger.logException("Exception", e);
                    } catch (HttpException e) {
                        Logger.logException("Exception", e);
                    } catch (InternalException e) {
                        Logger.logException("Exception", e);
                    }
                }
            });

        }
    }
}
