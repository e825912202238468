/*
 * Keeps the app's local car compare list, browsing history, search history, favorites and orders
 * in one SQLite database, reached through a lazily created singleton. The schema comes from the
 * asset qcbjzj.sql, and each version step on upgrade runs its own numbered asset script. Compare
 * and favorite writes end by calling into a shared SyncDbController, and deleting either kind goes
 * through that controller rather than a direct delete. History writes announce the change twice,
 * once on the otto bus and once through EventUtils. The selected compare rows can be saved to user
 * preferences as JSON and later marked selected again from that backup.
 */
package com.solvino.qichebaojia.lib.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.entity.SearchHistory;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.otto.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.sharepref.UserInfoPrefs;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Callers reach every query through getInstance(), so all of them share one Db handle and one
 * SyncDbController.
 */
public class QcbjzjDB {

    /**
     * Set once by the first getInstance() call and reused from then on.
     */
    private static QcbjzjDB instance;
    /**
     * Static and built only when still null, so every instance shares the controller created with
     * the first database handle.
     */
    private static SyncDbController syncDbController;
    private Db db;
    /**
     * Schema version handed to DbBuilder; raising it makes onUpgrade run one script per step from
     * the installed version up to this one.
     */
    private final static int VERSION = 16;
    Db.UpgradeCallback dbUpgradeCallback = new Db.UpgradeCallback() {
        @Override
        public void onUpgrade(SQLiteDatabase db, int cureentVersion, int upgradeVersion) {
            // Example: upgrading from 14 to 16 runs qcbjzj_u15.sql and then qcbjzj_u16.sql, each
            // in its own transaction through updateFromSqlFile.
            for (int i = cureentVersion + 1; i <= upgradeVersion; i++) {
                String upgradeFileName = "qcbjzj_u" + i + ".sql";
                updateFromSqlFile(db, upgradeFileName);
            }
        }
    };
    /**
     * A new object always starts with db null, so the builder runs on each construction; the
     * controller is built only the first time.
     */
    QcbjzjDB() {
        if (db == null) {
            DbBuilder dbBuilder = new DbBuilder();
            dbBuilder.setName("qcbjzj.db");
            dbBuilder.setCreateSqlAsset("qcbjzj.sql");
            dbBuilder.setVersion(VERSION);
            dbBuilder.setUpgradeCallback(dbUpgradeCallback);
            db = dbBuilder.build();
        }
        if (syncDbController == null) {
            syncDbController = new SyncDbController(db);
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each construct an instance and open
     * the database twice.
     */
    public synchronized static QcbjzjDB getInstance() {
        if (instance == null) {
            instance = new QcbjzjDB();
        }
        return instance;
    }

    /**
     * Runs every statement of one asset inside a single transaction; when any statement throws,
     * the message is logged and the transaction ends without being marked successful, so none of
     * that file's statements stay.
     */
    final void updateFromSqlFile(SQLiteDatabase db, String createSqlFileName) {
        db.beginTransaction();
        try {
            List<String> createSqlList = readCreateSqlList(createSqlFileName);
            for (String createSql : createSqlList) {
                // Empty pieces, such as the text between two adjacent semicolons, are skipped
                // rather than sent to execSQL.
                if (!TextUtils.isEmpty(createSql))
                    db.execSQL(createSql);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.i("QcbjzjDB", e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The asset text is cut at every semicolon, with no parsing of quotes or comments, so each
     * piece must be one whole statement.
     */
    private List<String> readCreateSqlList(String sqlFileName) {
        String sqls = FileUtils.readAsset(sqlFileName);
        return Arrays.asList(sqls.split(";"));
    }

    // t_compare
    public List<Compare> listCompare() {
        // Newest rows come first by create_time, so the cap below keeps the 20 most recent.
        SqlQuery dbClause = new SqlQuery("select * from t_compare order by create_time desc");
        List<Compare> list = db.query(Compare.class, dbClause);
        // Rows whose sync status is 2 are removed in place; stepping i back keeps the index on the
        // element that shifted into the freed slot.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getSyncStatus() == 2) {
                list.remove(i);
                i--;
            }
        }
        // The cap of 20 is applied after filtering, and the result is a subList view of the
        // queried list.
        if (list != null && list.size() > 20) {
            return list.subList(0, 20);
        }
        return list;
    }

    // 获取 对比 选中/不选中 的列表   0：不选中， 1：选中
    public List<Compare> listCompare(int inCompare) {
        SqlQuery dbClause = new SqlQuery("select * from t_compare where in_compare = ? order by create_time desc");
        dbClause.addArg("" + inCompare);
        List<Compare> list = db.query(Compare.class, dbClause);
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getSyncStatus() == 2) {
                list.remove(i);
                i--;
            }
        }
        if (list != null && list.size() > 20) {
            return list.subList(0, 20);
        }
        return list;
    }

    // 往对比中添加车款
    public void addCompare(Compare compare) {
        // At most 10 rows stay selected: with 10 already selected, the oldest one (last in
        // newest-first order) is set to 0 in the table before the new car is selected, so the
        // count stays at 10.
        List<Compare> compareList = QcbjzjDB.getInstance().listCompare(1);
        if (compareList != null && compareList.size() >= 10) {
            Compare del = compareList.get(compareList.size() - 1);
            del.setInCompare(0);
            QcbjzjDB.getInstance().inCompare(del.getId(), 0);
        }
        compare.setInCompare(1);
        // 如果数据库中已存在则更新，否则插入
        if (findCompareByCarId(compare.getCarId()) != null) {
            db.update(compare);
        } else {
            db.insert(compare);
        }
        // Every add, whether it updated or inserted, ends by handing off to the sync controller.
        syncToServer();
    }

    // 批量插入数据
    public void insertCompareInBatch(List<Compare> compares) {
        // Only cars for which existCompare is false are collected; a row with sync status 2 counts
        // as absent here, so a new row is inserted for that car.
        List<Compare> insertList = new ArrayList<>();
        for (Compare compare : compares) {
            if(!existCompare(compare.getCarId())) {
                insertList.add(compare);
            }
        }
        db.insertAll(insertList);
    }

    /**
     * Changes only the in_compare column of the row with this _id and does not call the sync
     * controller.
     */
    public void inCompare(long id, int inCompare) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("in_compare", inCompare);
        db.update(Compare.class, contentValues, "_id = ?", new String[]{id + ""});
    }

    /**
     * Returns the first row for the car regardless of its sync status, or null when there is none.
     */
    public Compare findCompareByCarId(int carId) {
        SqlQuery dbClause = new SqlQuery("select * from t_compare where car_id = ?");
        dbClause.addArg("" + carId);
        List<Compare> list = db.query(Compare.class, dbClause);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    // 从对比清单删除车款
    public int delCompareByCarId(int carId) {
        // The found row, which is null when the car has no row, is passed to the controller; the
        // method returns 0 whatever happens.
        Compare compare = findCompareByCarId(carId);
        syncDbController.syncDeleteCompare(compare);
        return 0;
    }

    /**
     * True only when a row exists for the car and its sync status is not 2.
     */
    public boolean existCompare(int carId) {
        Compare compare = findCompareByCarId(carId);
        if(compare != null) {
            if (compare.getSyncStatus() != 2) {
                return true;
            }
        }
        return false;
    }

    // t_history
    public void addHistorySerial(int brandId, String brandName, int serialId, String serialName, String shortInfo, String price, String imgUrl, String logoUrl, int saleStatus) {
        // Caps series history (type 0) at 20: when 20 rows exist, the oldest by update_time is
        // deleted first, even when this call only refreshes an existing row, leaving 19 in that
        // case.
        List<History> list = listHistory(0);
        if (list.size() >= 20) { // 最多20条
            db.delete(History.class, list.get(list.size() - 1).getId());// 清除最后一个
        }
        // Looks only among type 0 rows, so a car history row for the same series does not count.
        History oldHistory = getHistorySerial(serialId);
        if (oldHistory != null) { // 存在这个历史记录， 更新时间
            // Only the update time and logo are refreshed; name, price and the other stored fields
            // keep their earlier values.
            oldHistory.setUpdateTime(new Date());
            oldHistory.setLogoUrl(logoUrl);
            db.update(oldHistory);
        } else { //插入一条新记录
            History history = new History();
            history.setLogoUrl(logoUrl);
            history.setType(0);
            history.setBrandId(brandId);
            history.setBrandName(brandName);
            history.setSerialId(serialId);
            history.setSerialName(serialName);
            history.setShortInfo(shortInfo);
            history.setPrice(price);
            history.setImgUrl(imgUrl);
            history.setSaleStatus(saleStatus);
            db.insert(history);
        }

        // 通知有新浏览记录入库
        BusProvider.instance.post(new HistoryCountChangeEvent());
        sendHistoryCountChangeEvent();
    }

    /**
     * Type 0 rows are written by addHistorySerial and type 1 rows by addHistoryCar.
     */
    public List<History> listHistory(int type) {
        SqlQuery dbClause = new SqlQuery("select * from t_history where type = ? order by update_time desc");
        dbClause.addArg("" + type);
        return db.query(History.class, dbClause);
    }

    public List<History> listHistory() {
        SqlQuery dbClause = new SqlQuery("select * from t_history order by update_time desc");
        return db.query(History.class, dbClause);
    }

    public List<History> listHistory(int type, int limit) {
        SqlQuery dbClause = new SqlQuery("select * from t_history where type = ? order by update_time desc limit ?");
        dbClause.addArg("" + type);
        // The limit is bound as a string argument to the LIMIT clause.
        dbClause.addArg(String.valueOf(limit));
        return db.query(History.class, dbClause);
    }

    public List<History> listLimitHistory(int limit) {
        SqlQuery dbClause = new SqlQuery("select * from t_history  order by update_time desc limit ?");
        dbClause.addArg(String.valueOf(limit));
        List<History> list = db.query(History.class, dbClause);
        // Rows with an empty logo URL are dropped after the limit was applied, so fewer than limit
        // rows can come back.
        for (int i = 0; i < list.size(); i++) {
            if(TextUtils.isEmpty(list.get(i).getLogoUrl())) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    public List<History> listLimitHistoryOnSale(int limit) {
        // Type 0 rows only; the sale filter below runs after the limit, so the result can hold
        // fewer than limit rows.
        SqlQuery dbClause = new SqlQuery("select * from t_history where type = 0  order by update_time desc limit ?");
        dbClause.addArg(String.valueOf(limit));
        List<History> list = db.query(History.class, dbClause);
        for (int i = 0; i < list.size(); i++) {
            // Keeps only rows whose stored sale status equals the ordinal of SaleStatus.SALE.
            if(list.get(i).getSaleStatus() != SaleStatus.SALE.ordinal()) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    /** The v3 pages hear of history changes through the library's events rather than the bus. */
    private static void sendHistoryCountChangeEvent() {
        // Skipped when no context has been configured, so the bus post in the caller still happens
        // on its own.
        if (CallalinConfig.getContext() != null) {
            EventUtils.send(CallalinConfig.getContext(), new com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent());
        }
    }

    /** The series of a history row for the v3 pages, or null when the row names none. */
    public SerialEntity History2SerialEntity(History history) {
        // A null row or a serial id of zero or less gives null instead of an entity.
        if (history == null || history.getSerialId() <= 0) {
            return null;
        }
        SerialEntity entity = new SerialEntity();
        entity.setId(history.getSerialId());
        entity.setName(history.getSerialName());
        entity.setBrandId(history.getBrandId());
        entity.setImageUrl(history.getImgUrl());
        entity.setLogoUrl(history.getLogoUrl());
        entity.setSaleStatus(history.getSaleStatus());
        return entity;
    }

    public History getHistorySerial(int serialId) {
        // When several type 0 rows share the series, the most recently updated one is returned.
        SqlQuery dbClause = new SqlQuery("select * from t_history where serial_id = ? and type = 0 order by update_time desc");
        dbClause.addArg("" + serialId);
        List<History> list = db.query(History.class, dbClause);

        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 功能描述：清除所有搜索历史记录
     *
     * @return 清除的个数
     */
    public int deleteAllSearchHistory() {
        return db.delete(SearchHistory.class, "", new String[]{});
    }
    /**
     * 添加品牌搜索历史记录<br>
     * 添加品牌历史记录与其他历史记录来源不同，需以品牌简称来进行区分
     *
     * @param brandName 品牌简称，唯一 标识
     */
    public void addBrandSearchHistory(long brandId, String brandName, String brandLogo) {
        // Brand entries are stored with the search type "brand" and carry the brand logo.
        addSearchHistory(brandId, "brand",brandName,brandLogo);
    }
    /**
     * 添加车系搜索历史记录
     *
     * @param serialName 车系名称
     */
    public void addCarSerialHistory(long serialId, String serialName) {
        // Series entries are stored with the search type "carSeries" and an empty logo.
        addSearchHistory(serialId,"carSeries", serialName,"");
    }
    /**
     * 添加搜索记录,已存在的历史搜索，将以更新时间的方式重新放在最上边
     *
     * @param searchKeyId     查询id
     * @param searchType      查询id对应的类型，例如：brand,carSeries
     * @param searchString    搜索关键字
     * @param brandLogoUrl    品牌logo，只有searchtype为brand时才有
     */
    private void addSearchHistory(long searchKeyId, String searchType, String searchString, String brandLogoUrl) {
        // A null or empty search term is ignored and nothing is written.
        if (searchString == null || searchString.length() == 0) {
            return;
        }
        // The list is ordered by _id descending, so its last element is the row with the lowest
        // id.
        List<SearchHistory> list = listSearchHistory();
        if(CollectionUtils.isNotEmpty(list)){
            // Caps search history at 30: with 30 rows present the lowest-id row is deleted before
            // the insert, so the table holds 30 again afterwards.
            if (list.size() >= 30) { // 最多30条
                db.delete(SearchHistory.class, list.get(list.size() - 1).getId());// 清除最后一个
            }
            // 搜索关键字查重 ，如果存在相识的，则删除
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getSearchString().equals(searchString)){
                    db.delete(SearchHistory.class, list.get(i).getId());
                }
            }
        }
        SearchHistory searchHistory = new SearchHistory();
        // The key id is stored as its decimal string.
        searchHistory.setSearchKeyId(Long.toString(searchKeyId));
        searchHistory.setSearchType(searchType);
        searchHistory.setSearchString(searchString);
        searchHistory.setBrandLogoUrl(brandLogoUrl);
        db.insert(searchHistory);
    }
    /**
     * 获取所有搜索历史记录
     *
     * @return 所有搜索历史记录
     */
    public List<SearchHistory> listSearchHistory() {
        SqlQuery dbClause = new SqlQuery("select * from t_search_history order by _id desc");
        return db.query(SearchHistory.class, dbClause);
    }

    // 车型浏览历史
    public void addHistoryCar(int brandId, String brandName, int serialId, String serialName, int carId, String carName, String shortInfo, String price, String imgUrl, boolean isPk, boolean stopsale, String logoUrl, int saleStatus) {
        // Same cap of 20 as for series history, counted over car rows (type 1) only.
        List<History> list = listHistory(1);
        if (list.size() >= 20) { // 最多20条
            db.delete(History.class, list.get(list.size() - 1).getId());// 清除最后一个
        }

        // Matches only type 1 rows for this car id, and on a match refreshes just the update time
        // and logo.
        History oldHistory = getHistoryCar(carId);
        if (oldHistory != null) { // 存在这个历史记录， 更新时间
            oldHistory.setUpdateTime(new Date());
            oldHistory.setLogoUrl(logoUrl);
            db.update(oldHistory);
        } else { //插入一条新记录
            History history = new History();
            history.setLogoUrl(logoUrl);
            history.setType(1);
            history.setBrandId(brandId);
            history.setBrandName(brandName);
            history.setSerialId(serialId);
            history.setSerialName(serialName);
            history.setCarId(carId);
            history.setIspk(isPk ? 1 : 0);
            history.setStopsale(stopsale);

            // A name that starts with four digits and 款 is split: "2020款 1.5T 自动" stores year 2020
            // and car name "1.5T 自动"; any other name is kept whole and no year is set.
            Pattern pattern = Pattern.compile("^(\\d{4})款(.*)");
            Matcher matcher = pattern.matcher(carName);
            if (matcher.find()) {
                String year = matcher.group(1);
                history.setYear(Integer.parseInt(year));
                history.setCarName(matcher.group(2).trim());
            } else {
                history.setCarName(carName);
            }
            history.setShortInfo(shortInfo);
            history.setPrice(price);
            history.setImgUrl(imgUrl);
            history.setSaleStatus(saleStatus);
            db.insert(history);
        }

        // 通知有新浏览记录入库
        BusProvider.instance.post(new HistoryCountChangeEvent());
        sendHistoryCountChangeEvent();
    }

    public History getHistoryCar(int carId) {
        // When several type 1 rows share the car id, the most recently updated one is returned.
        SqlQuery dbClause = new SqlQuery("select * from t_history where car_id = ? and type = 1 order by update_time desc");
        dbClause.addArg("" + carId);
        List<History> list = db.query(History.class, dbClause);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void deleteHistory(long id) {
        // Deletes the row directly; unlike the add methods, no change event is posted.
        db.delete(History.class, id);
    }

    // t_favorite
    public void addFavoriteSerial(int brandId, String brandName, int serialId, String serialName, String shortInfo, String price, String imgUrl, String logoUrl) {
        // Series favorites are capped at 50; the count comes from listFavorite, which skips
        // status-2 rows, so those rows do not count toward the cap.
        List<Favorite> list = listFavorite(0);
        if (list.size() >= 50) { // 最多50条
            db.delete(Favorite.class, list.get(list.size() - 1).getId());// 清除最后一个
        }
        Favorite oldFavorite = getFavoriteSerial(serialId);
        if (oldFavorite != null) { // 存在这个关注记录， 更新时间
            oldFavorite.setUpdateTime(new Date());
            oldFavorite.setLogoUrl(logoUrl);
            // The lookup does not filter by sync status, so a status-2 row for this series is
            // reused here and its status set back to 0.
            oldFavorite.setSyncStatus(0);
            db.update(oldFavorite);
        } else { //插入一条新记录
            Favorite favorite = new Favorite();
            favorite.setLogoUrl(logoUrl);
            favorite.setType(0);
            favorite.setBrandId(brandId);
            favorite.setBrandName(brandName);
            favorite.setSerialId(serialId);
            favorite.setSerialName(serialName);
            favorite.setShortInfo(shortInfo);
            favorite.setPrice(price);
            favorite.setImgUrl(imgUrl);
            favorite.setSyncStatus(0);
            db.insert(favorite);
        }
        // The sync hand-off and the credits action run on every call, including one that only
        // refreshed an existing favorite.
        syncToServer();
        CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Favorite);
    }

    public void delFavoriteBySerialId(int serialId) {
        // Nothing happens when the series has no favorite row.
        Favorite favoriteSerial = getFavoriteSerial(serialId);
        if (favoriteSerial != null) {
            deleteFavorite(favoriteSerial);
        }
    }

    public void delFavoriteByCarId(int carId) {
        // Nothing happens when the car has no favorite row.
        Favorite favoriteCar = getFavoriteCar(carId);
        if (favoriteCar != null) {
            deleteFavorite(favoriteCar);
        }
    }

    public List<Favorite> listFavorite() {
        SqlQuery dbClause = new SqlQuery("select * from t_favorite order by update_time desc");
        List<Favorite> favorites = db.query(Favorite.class, dbClause);
        // Rows with sync status 2 are removed in place, the same way as in the compare listings.
        for (int i = 0; i < favorites.size(); i++) {
            if(favorites.get(i).getSyncStatus() == 2) {
                favorites.remove(i);
                i--;
            }
        }
        return favorites;
    }

    public List<Favorite> listFavorite(int type) {
        SqlQuery dbClause = new SqlQuery("select * from t_favorite where type = ? order by update_time desc");
        dbClause.addArg("" + type);
        // Same status-2 filtering as listFavorite(), limited to one type: 0 for series, 1 for
        // cars.
        List<Favorite> favorites = db.query(Favorite.class, dbClause);
        for (int i = 0; i < favorites.size(); i++) {
            if(favorites.get(i).getSyncStatus() == 2) {
                favorites.remove(i);
                i--;
            }
        }
        return favorites;
    }

    public Favorite getFavoriteSerial(int serialId) {
        // Matches rows of any sync status and returns the newest by update_time, or null.
        SqlQuery dbClause = new SqlQuery("select * from t_favorite where serial_id = ? and type = 0 order by update_time desc");
        dbClause.addArg("" + serialId);
        List<Favorite> list = db.query(Favorite.class, dbClause);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


    // 关注车款
    public void addFavoriteCar(int brandId, String brandName, int serialId, String serialName, int carId, String carName, String shortInfo, String price, String imgUrl, boolean stopsale, String logoUrl) {
        // Car favorites (type 1) have their own cap of 50, counted the same way as series
        // favorites.
        List<Favorite> list = listFavorite(1);
        if (list.size() >= 50) { // 最多50条
            db.delete(Favorite.class, list.get(list.size() - 1).getId());// 清除最后一个
        }
        Favorite oldFavorite = getFavoriteCar(carId);
        if (oldFavorite != null) { // 存在这个关注记录， 更新时间
            oldFavorite.setUpdateTime(new Date());
            oldFavorite.setLogoUrl(logoUrl);
            oldFavorite.setSyncStatus(0);
            db.update(oldFavorite);
        } else { //插入一条新记录
            Favorite favorite = new Favorite();
            favorite.setLogoUrl(logoUrl);
            favorite.setType(1);
            favorite.setBrandId(brandId);
            favorite.setBrandName(brandName);
            favorite.setSerialId(serialId);
            favorite.setSerialName(serialName);
            favorite.setCarId(carId);
            favorite.setStopsale(stopsale);

            // Same split as in addHistoryCar: a leading four-digit year followed by 款 goes to the
            // year field and the rest is trimmed into the car name.
            Pattern pattern = Pattern.compile("^(\\d{4})款(.*)");
            Matcher matcher = pattern.matcher(carName);
            if (matcher.find()) {
                String year = matcher.group(1);
                favorite.setYear(Integer.parseInt(year));
                favorite.setCarName(matcher.group(2).trim());
            } else {
                favorite.setCarName(carName);
            }
            favorite.setShortInfo(shortInfo);
            favorite.setPrice(price);
            favorite.setImgUrl(imgUrl);
            favorite.setSyncStatus(0);
            db.insert(favorite);
        }
        syncToServer();
        CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Favorite);
    }

    public Favorite getFavoriteCar(int carId) {
        // Matches rows of any sync status and returns the newest by update_time, or null.
        SqlQuery dbClause = new SqlQuery("select * from t_favorite where car_id = ? and type = 1 order by update_time desc");
        dbClause.addArg("" + carId);
        List<Favorite> list = db.query(Favorite.class, dbClause);

        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void deleteFavorite(Favorite favorite) {
        // Removal is left to the sync controller; no row is deleted here directly.
        syncDbController.syncDeleteFavorite(favorite);
    }

    public List<Order> listOrder() {
        // All order rows are returned, in no particular order.
        SqlQuery dbClause = new SqlQuery("select * from t_order");
        return db.query(Order.class, dbClause);
    }

    public void insertOrder(Order order) {
        db.insert(order);
    }

    public int delOrder(Order order) {
        // Deletes by the order's id and returns whatever count Db.delete reports.
        return db.delete(Order.class, order.getId());
    }

    public List<Favorite> listFavoriteOrderBySerial(int type) {
        // Ordered by serial id descending, so favorites of the same series sit next to each other;
        // status-2 rows are filtered out as elsewhere.
        SqlQuery dbClause = new SqlQuery("select * from t_favorite where type = ? order by serial_id desc");
        dbClause.addArg("" + type);
        List<Favorite> favorites = db.query(Favorite.class, dbClause);
        for (int i = 0; i < favorites.size(); i++) {
            if(favorites.get(i).getSyncStatus() == 2) {
                favorites.remove(i);
                i--;
            }
        }
        return favorites;
    }

    public void syncToServer() {
        // Passes null to the controller, while refreshSyncData passes the JSON it was given; both
        // go to the same controller method.
        syncDbController.refreshDataFromServer(null);
    }

    public void refreshSyncData(String json) {
        syncDbController.refreshDataFromServer(json);
    }

    public void deleteSyncAndDeletedData() {
        syncDbController.deleteSyncAndDeletedData();
    }

    public boolean hasNotSyncData() {
        // Delegates to the controller's isNeedPackageData check.
        return syncDbController.isNeedPackageData();
    }

    // 备份-比较车型的选中状态
    public void backupCompareSelectState() {
        // Saves every selected row, without the status-2 filter or the cap of 20 that listCompare
        // applies.
        SqlQuery dbClause = new SqlQuery("select * from t_compare where in_compare = 1 order by create_time desc");
        List<Compare> list = db.query(Compare.class, dbClause);

        // When no row is selected the string stays null, and that null is what gets put into the
        // preference.
        String backUpCompareStr = null;
        if(!CollectionUtils.isEmpty(list)) {
            backUpCompareStr = JSON.toJSONString(list);
        }

        UserInfoPrefs.UserInfoPrefsEditor editor = PreferencePriceUtil.getUserInfoPrefs().edit();
        editor.bjSelectedCompares().put(backUpCompareStr).apply();
    }

    // 从备份恢复-比较车型的选中状态
    public void updateSelectState() {
        // For each backed-up car that still has a row, in_compare is set back to 1; backed-up cars
        // with no row are skipped, and other rows keep their current state.
        String backUpCompares = PreferencePriceUtil.getUserInfoPrefs().bjSelectedCompares().get();
        if(!TextUtils.isEmpty(backUpCompares)) {
            try {
                List<Compare> compares = JSON.parseArray(backUpCompares, Compare.class);
                for(Compare compare : compares) {
                    Compare targetCompare = findCompareByCarId(compare.getCarId());
                    if(targetCompare != null) {
                        targetCompare.setInCompare(1);
                        db.update(targetCompare);
                    }
                }
            } catch (JSONException e) {
                // do nothing
            }
        }
    }
}
