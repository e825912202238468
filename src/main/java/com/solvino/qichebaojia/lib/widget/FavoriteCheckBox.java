/*
 * A check box that shows whether one car series or one car is in the local favorites, with a label
 * that follows its checked state. setSerialId or setCarId looks the record up in QcbjzjDB and sets
 * the box at once. While the box is attached to a window it observes FavoriteDataContext, and each
 * notification repeats the lookup, so the box follows favorite changes made elsewhere.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.serials.data.FavoriteDataContext;

import java.util.Observable;
import java.util.Observer;

public class FavoriteCheckBox extends CheckBox implements Observer {

    public FavoriteCheckBox(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public FavoriteCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }


    public FavoriteCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Every change of checked state swaps the label, including changes from clicks and from
     * lookups: "已收藏" when checked, "收藏" otherwise.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        if (checked) {
            setText("已收藏");
        } else {
            setText("收藏");
        }

    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
        Favorite favorite = QcbjzjDB.getInstance().getFavoriteSerial(serialId);
        // A missing record, or one whose sync status is 2, leaves the box unchecked.
        setChecked(favorite != null && favorite.getSyncStatus() != 2);
    }

    public void setCarId(int carId) {
        this.carId = carId;
        Favorite favorite = QcbjzjDB.getInstance().getFavoriteCar(carId);
        setChecked(favorite != null && favorite.getSyncStatus() != 2);
    }

    private int serialId;
    private int carId;

    @Override
    protected void onAttachedToWindow() {
        // Registration is skipped in the layout editor preview. Detaching removes the box again,
        // so a detached box gets no updates.
        if (!isInEditMode()) {
            FavoriteDataContext.getInstance().addObserver(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        FavoriteDataContext.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable observable, Object data) {
        // 更新当前用户收藏状态
        Favorite favorite = null;
        // A positive serial id takes priority. Otherwise carId is used as it stands, which is 0 if
        // setCarId was never called.
        if (serialId > 0) {
            favorite = QcbjzjDB.getInstance().getFavoriteSerial(serialId);
        } else {
            favorite = QcbjzjDB.getInstance().getFavoriteCar(carId);
        }
        if (favorite == null || favorite.getSyncStatus() == 2) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }
}
