/*
 * Keeps favourite serials and cars and tells observers when they change. Each add or delete first
 * writes through QcbjzjDB. Adds also report a Favorite action to CreditsMallUtils. Observers are
 * then notified with the caller's list position as the argument. Callers and observers reach the
 * one shared instance through getInstance.
 */
package com.solvino.qichebaojia.lib.serials.data;

import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;

import java.util.Observable;

public class FavoriteDataContext extends Observable {
    private static FavoriteDataContext instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * observers must register on this instance to hear any change.
     */
    public static FavoriteDataContext getInstance() {
        if (instance == null) {
            instance = new FavoriteDataContext();
        }
        return instance;
    }

    public void addFavoriteSerial(int serialId, String serialName, int brandId, String brandName, String imgUrl, String priceRange, String levelName, int position, String source) {
        QcbjzjDB.getInstance().addFavoriteSerial(serialId, serialName, brandId, brandName, imgUrl, priceRange, levelName, source);
        CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Favorite);
        // java.util.Observable only notifies after setChanged, so dropping this call would silence
        // every observer; the same pair follows each write below.
        setChanged();
        notifyObservers(position);
    }

    public void delFavoriteBySerialId(int serialId, int position) {
        QcbjzjDB.getInstance().delFavoriteBySerialId(serialId);
        setChanged();
        notifyObservers(position);
    }

    public void addFavoriteCar(int carId, String carName, int serialId, String serialName, int levelId, String levelName, String imgUrl, String year, String desc, int position, boolean yearOverPrice, String source) {
        QcbjzjDB.getInstance().addFavoriteCar(carId, carName, serialId, serialName, levelId, levelName, imgUrl, year, desc, yearOverPrice, source);
        CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Favorite);
        setChanged();
        notifyObservers(position);
    }

    public void delFavoriteByCarId(int carId, int position) {
        QcbjzjDB.getInstance().delFavoriteByCarId(carId);
        setChanged();
        notifyObservers(position);
    }
}
