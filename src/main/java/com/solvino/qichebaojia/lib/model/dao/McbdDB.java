package com.solvino.qichebaojia.lib.model.dao;

import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * The library's browsing history and favourites for the v3 pages, which hand whole series: kept
 * in the library's one database (QcbjzjDB).
 */
public class McbdDB {
    private static final McbdDB INSTANCE = new McbdDB();

    public static McbdDB getInstance() {
        return INSTANCE;
    }

    public void addHistorySerial(SerialEntity serial) {
        QcbjzjDB.getInstance().addHistorySerial((int) serial.getBrandId(), null, (int) serial.getId(),
                serial.getName(), serial.getLevel(), price(serial), serial.getImageUrl(), serial.getLogoUrl(),
                serial.getSaleStatus());
    }

    public Favorite getFavoriteSerialWithUsable(long serialId) {
        return QcbjzjDB.getInstance().getFavoriteSerial((int) serialId);
    }

    public void addFavoriteSerial(SerialEntity serial) {
        QcbjzjDB.getInstance().addFavoriteSerial((int) serial.getBrandId(), null, (int) serial.getId(),
                serial.getName(), serial.getLevel(), price(serial), serial.getImageUrl(), serial.getLogoUrl());
    }

    public void deleteFavoriteBySerialId(long serialId) {
        QcbjzjDB.getInstance().delFavoriteBySerialId((int) serialId);
    }

    private static String price(SerialEntity serial) {
        return Utils.formatPrice((int) serial.getMinPrice(), (int) serial.getMaxPrice());
    }
}
