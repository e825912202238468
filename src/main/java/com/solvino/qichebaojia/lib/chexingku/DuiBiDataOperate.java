/*
 * Keeps the list of cars chosen for comparison as a process-wide singleton Observable over the
 * compare table in QcbjzjDB. Reads go straight to the database. Adds, removals and batch inserts
 * write there and then notify observers on the UI thread, with the exceptions marked below. The
 * operating flag is only stored here for callers to set and read.
 */
package com.solvino.qichebaojia.lib.chexingku;


import cn.callalin.android.core.config.CallalinConfig;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Compare;

import java.util.List;
import java.util.Observable;

/**
 * 对比列表管理类
 */
public class DuiBiDataOperate extends Observable {

    /**
     * Created lazily by the first getInstance call.
     */
    private static DuiBiDataOperate instance;
    private boolean operating = false;

    private DuiBiDataOperate() {
    }

    public static DuiBiDataOperate getInstance() {
        if (instance == null) {
            instance = new DuiBiDataOperate();
        }
        return instance;
    }

    public Compare findCompareByCarId(int carId){
        return QcbjzjDB.getInstance().findCompareByCarId(carId);
    }

    public List<Compare> listCompare(){
        return QcbjzjDB.getInstance().listCompare();
    }

    @Override
    public String toString() {
        // Joins car ids with commas in list order: ids 101 and 205 give "101,205", and an empty
        // list gives an empty string.
        List<Compare> list = QcbjzjDB.getInstance().listCompare();
        StringBuffer buffer = new StringBuffer();
        for (Compare compare : list) {
            if(buffer.length() > 0){
                buffer.append(",");
            }
            buffer.append(compare.getCarId());
        }
        return buffer.toString();
    }

    public int getCount() {
        // Capped at 20 even if the table holds more rows; isMax compares against the same limit.
        return Math.min(QcbjzjDB.getInstance().listCompare().size(), 20);
    }

    public boolean exist(int id) {
        return QcbjzjDB.getInstance().existCompare(id);
    }

    /**
     * 添加数据
     *
     * @param carId
     */
    public void addCarId(int serialId, int carId, String carFullName, String price) {
        // An existing entry keeps its stored name and price; only its sync status is reset to 0
        // before it is written again. Observers are notified in both branches.
        Compare compare = QcbjzjDB.getInstance().findCompareByCarId(carId);
        if (compare != null) {
            compare.setSyncStatus(0);
            QcbjzjDB.getInstance().addCompare(compare);
        } else {
            Compare c = new Compare();
            c.setSerialId(serialId);
            c.setCarId(carId);
            c.setCarFullName(carFullName);
            c.setPrice(price);
            c.setSyncStatus(0);
            c.setCreateTime(new java.util.Date());
            QcbjzjDB.getInstance().addCompare(c);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setChanged must come first, or Observable.notifyObservers does nothing.
                setChanged();
                notifyObservers();
            }
        });
    }

    public void addCompare(Compare compare) {
        Compare temp = QcbjzjDB.getInstance().findCompareByCarId(compare.getCarId());
        // Unlike addCarId, re-saving an existing entry here does not notify observers; only a new
        // insert does.
        if (temp != null) {
            temp.setSyncStatus(0);
            QcbjzjDB.getInstance().addCompare(temp);
        } else {
            QcbjzjDB.getInstance().addCompare(compare);
            notifyDataChanged();
        }
    }

    public void removeCarId(int carId) {
        QcbjzjDB.getInstance().delCompareByCarId(carId);
        notifyDataChanged();
    }

    public void insertCompareBatch(List<Compare> result) {
        if (result != null) {
            QcbjzjDB.getInstance().insertCompareInBatch(result);
            notifyDataChanged();
        }
    }

    /**
     * For callers that need no observer refresh; a null list is ignored, as in insertCompareBatch.
     */
    public void insertCompareBatchWithoutNotify(List<Compare> result) {
        if (result != null) {
            QcbjzjDB.getInstance().insertCompareInBatch(result);
        }
    }

    public boolean isMax() {
        return getCount() >= 20;
    }

    public boolean isOperating() {
        return operating;
    }

    public void setOperating(boolean operating) {
        this.operating = operating;
    }
}
