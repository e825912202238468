/*
 * Wraps one SQLite database behind a lazily created singleton and exposes queries and updates for
 * orders, dealers, dealer statistics timestamps, order copies and browsing history. The database
 * is built from a creation script asset, and version upgrades replay one numbered SQL asset per
 * version. Callers get the instance through getInstance() and call the methods directly; each
 * lookup builds a SqlQuery whose positional arguments are bound as strings and maps the rows to
 * entity classes. Several add methods first look up an existing row and then either update it or
 * insert a new one. Order copies are purged at most once per day, with the last purge time kept in
 * preferences.
 */
package cn.callalin.bitauto.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.DealerStatics;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitAutoDB {

    /**
     * Raising this value runs onUpgrade, which reads one script named bitauto_db_uN.sql for each
     * version N above the installed one, up to this value.
     */
    private static final int VERSION = 15;
    private Db db;

    private static BitAutoDB instance;

    /**
     * Instance field initializers run before this body, so dbUpgradeCallback is already set when
     * it is passed to the builder.
     */
    BitAutoDB() {
        if (null == db) {
            DbBuilder builder = new DbBuilder();
            builder.setName("bitauto.db");
            builder.setCreateSqlAsset("bitauto_db.sql");
            builder.setVersion(VERSION);
            builder.setUpgradeCallback(dbUpgradeCallback);
            db = builder.build();
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot each build their own database wrapper.
     */
    public synchronized static BitAutoDB getInstance() {
        if (instance == null) {
            instance = new BitAutoDB();
        }
        return instance;
    }

    Db.UpgradeCallback dbUpgradeCallback = new Db.UpgradeCallback() {
        @Override
        public void onUpgrade(SQLiteDatabase db1, int oldVersion, int newVersion) {
            // Versions are applied one at a time in ascending order. For example, going from 13 to
            // 15 runs bitauto_db_u14.sql and then bitauto_db_u15.sql.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                updateFromSqlFile(db1, "bitauto_db_u" + version + ".sql");
            }
        }
    };

    /**
     * Each script runs in its own transaction. If any statement throws, the exception is logged
     * and endTransaction runs without the success mark, which rolls back that script only;
     * onUpgrade still goes on to the next version.
     */
    final void updateFromSqlFile(SQLiteDatabase db, String sqlFile) {
        db.beginTransaction();
        try {
            List<String> createTableSqlList = readCreateSqlList(sqlFile);
            for (String createTableSql : createTableSqlList) {
                // String.split already drops trailing empty pieces, but an empty piece between two
                // adjacent semicolons still reaches here and is skipped.
                if (!TextUtils.isEmpty(createTableSql)) {
                    db.execSQL(createTableSql);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException("Exception", e);
        } finally {
            db.endTransaction();
        }
    }

    private List<String> readCreateSqlList(String sqlFileName) {
        String sqlAssets = FileUtils.readAsset(sqlFileName);
        // Statements are separated only by the ';' character. The list comes from Arrays.asList,
        // so it has a fixed size.
        String[] sqlArr = sqlAssets.split(";");
        return Arrays.asList(sqlArr);
    }

    //订单表操作方法

    public void addOrder(Order order) {
        db.insert(order);
    }

    public void addOrderList(List<Order> orderList) {
        db.insertAll(orderList);
    }

    public int updateOrder(Order order) {
        return db.updateRow(order);
    }

    public void delOrder(long orderId) {
        db.delete(Order.class, orderId);
    }

    /**
     * The type is matched against submit_point. Only orders with send_status 1 are returned; the
     * number is bound as its string form.
     */
    public List<Order> listOrderNeedSubmit(int type) {
        SqlQuery strategy = new SqlQuery("select * from t_order where submit_point = ? and send_status = 1");
        strategy.addArg(type + "");
        return db.query(Order.class, strategy);
    }

    public List<Order> listOrder(int type, int status) {
        SqlQuery strategy = new SqlQuery("select * from t_order where submit_point = ? and send_status = ?");
        strategy.addArg(type + "");
        strategy.addArg(status + "");
        return db.query(Order.class, strategy);
    }

    /**
     * Each matching order is reloaded, stamped with the mobile and user name currently stored in
     * UserDnaInfoPrefs, given newStatus, and saved. Each order is a separate update call, with no
     * transaction around the loop.
     */
    public void updateListOrderSendStatus(int type, int status, int newStatus) {
        List<Order> orderList = listOrder(type, status);
        for (Order order : orderList) {
            order.setMobile(UserDnaInfoPrefs.from().getMobile());
            order.setUserName(UserDnaInfoPrefs.from().getUserName());
            order.setSendStatus(newStatus);
            db.update(order);
        }
    }

    public void updateListDealerSendStatus(int status, int newStatus) {
        // Passing an int selects the listDealer(int) overload, which filters on send_status, not
        // the String overload that filters on order_id.
        List<Dealer> dealerList = listDealer(status);
        for (Dealer order : dealerList) {
            order.sendStatus = newStatus;
            db.update(order);
        }
    }

    public void addDealer(Dealer dealer) {
        db.insert(dealer);
    }

    public void addDealerList(List<Dealer> dealerList) {
        db.insertAll(dealerList);
    }

    public void delDealer(long id) {
        db.delete(Dealer.class, id);
    }

    public List<Dealer> listDealer(String orderId) {
        SqlQuery strategy = new SqlQuery("select * from t_dealer where order_id = ?");
        strategy.addArg(orderId + "");
        return db.query(Dealer.class, strategy);
    }

    public int countDealerNeedSubmit() {
        // Only dealer rows whose send_status is 1 are counted, and it loads the full rows just to
        // take the size.
        SqlQuery strategy = new SqlQuery("select * from t_dealer where send_status = 1");
        return db.query(Dealer.class, strategy).size();
    }

    public List<Dealer> listDealer(int sendStatus) {
        SqlQuery strategy = new SqlQuery("select * from t_dealer where send_status = ?");
        strategy.addArg(sendStatus + "");
        return db.query(Dealer.class, strategy);
    }

    /**
     * The count becomes the SQL limit, so at most count dealers with send_status 1 are returned,
     * in whatever order the table yields them.
     */
    public List<Dealer> listDealerNeedSubmit(int count) {
        SqlQuery strategy = new SqlQuery("select * from t_dealer where send_status = 1 limit ?");
        strategy.addArg(count + "");
        return db.query(Dealer.class, strategy);
    }

    /**
     * Returns true only while now is before the last submit time plus limitedDay days. For
     * example, with limitedDay 3 and a last submit at 10:00 on day D, this stays true until 10:00
     * on day D+3. With no statistics row for the car and city it returns false, and if several
     * rows exist only the first is checked.
     */
    public boolean isUploadedDealerStaticsInTime(int carId, int cityId, int limitedDay) {
        boolean isInTime = false;
        SqlQuery strategy = new SqlQuery("select * from t_dealer_statics where car_id = ? and city_id = ?");
        strategy.addArg(carId + "");
        strategy.addArg(cityId + "");
        List<DealerStatics> dealerStaticses = db.query(DealerStatics.class, strategy);
        if (dealerStaticses != null && dealerStaticses.size() > 0) {
            DealerStatics dealerStatics = dealerStaticses.get(0);
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Logger.d("statics_dealer", "last submit time: " + format.format(dealerStatics.submitTime));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dealerStatics.submitTime);
            calendar.add(Calendar.DATE, limitedDay);//在上次提交时间上加上指定天数
            Logger.d("statics_dealer", "last submit time add strategy: " + format.format(calendar.getTime()) + ", now: " + format.format(new Date()));
            // The after() test is strict, so the exact moment the window ends already counts as
            // out of time.
            isInTime = calendar.getTime().after(new Date());
            Logger.d("statics_dealer", "in time: " + isInTime);
        }
        return isInTime;
    }

    /**
     * Acts as an upsert keyed by car_id and city_id: the first matching row gets the current time,
     * and otherwise a new row is inserted. This is what isUploadedDealerStaticsInTime reads back.
     */
    public void updateDealerStaticsSubmitTime(int carId, int cityId) {
        SqlQuery strategy = new SqlQuery("select * from t_dealer_statics where car_id = ? and city_id = ?");
        strategy.addArg(carId + "");
        strategy.addArg(cityId + "");
        List<DealerStatics> dealerStaticses = db.query(DealerStatics.class, strategy);
        if (dealerStaticses != null && dealerStaticses.size() > 0) {
            DealerStatics dealerStatics = dealerStaticses.get(0);
            dealerStatics.submitTime = new Date();
            db.update(dealerStatics);
        } else {
            DealerStatics dealerStatics = new DealerStatics();
            dealerStatics.carId = carId;
            dealerStatics.cityId = cityId;
            dealerStatics.submitTime = new Date();
            db.insert(dealerStatics);
        }
    }


    public void addOrderCopyList(List<OrderCopy> orderCopyList) {
        db.insertAll(orderCopyList);
    }

    /**
     * The cityId is compared with the location_id column. Any single matching copy row makes this
     * true.
     */
    public boolean hasGotPrice(int carId, int cityId, String dealerId) {
        SqlQuery strategy = new SqlQuery("select * from t_order_copy where car_id = ? and location_id = ? and dealer_id = ?");
        strategy.addArg(String.valueOf(carId));
        strategy.addArg(String.valueOf(cityId));
        strategy.addArg(dealerId);
        List<OrderCopy> orderCopyList = db.query(OrderCopy.class, strategy);
        if (orderCopyList != null && orderCopyList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With no stored time the default of 0 makes the first call always clean. Later calls clean
     * only when more than 86,400,000 ms (24 × 60 × 60 × 1000) have passed since the last clean.
     */
    public void initOrderCopyTable() {
        try {
            long lastTime = PreferenceUtils.getLong("bitauto", "order_copy_clean_time", 0l);
            long curTime = System.currentTimeMillis();
            long intervalInMilliSec = 24 * 60 * 60 * 1000;
            if (curTime - lastTime > intervalInMilliSec) {
                cleanOrderCopyTable();
                // The timestamp is saved only after the clean returns. If it throws, the catch
                // skips this line and the next call tries again.
                PreferenceUtils.putLong("bitauto", "order_copy_clean_time", curTime);
            }
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
    }

    public void cleanOrderCopyTable() {
        String tableName = "t_order_copy";
        // No condition or arguments are passed, so the whole table is targeted. hasGotPrice then
        // reports false until new copies are added.
        db.delete(tableName, null, null);
    }

    // 历史记录表操作方法

    public List<History> listOrderForHistory(int historyLimit) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // The inner query keeps rows in categories '1' and '2'. Grouping by serial_id leaves one
        // row per serial, and the result is ordered newest first. historyLimit is an int appended
        // straight into the SQL, not a bound argument.
        sqlStringBuilder.append("select * from (select * from t_history t1 where t1.`history_category` ='1' or t1.`history_category` ='2') t10 group by t10.`serial_id` order by t10.`update_time` desc limit ").append(historyLimit);
        SqlQuery strategy = new SqlQuery(sqlStringBuilder.toString());
        return db.query(History.class, strategy);
    }

    /**
     * Type 0 marks serial entries and type 1 marks car entries; getHistorySerial and getHistoryCar
     * filter on these values.
     */
    private History initSerialHistory(int brandId, String brandName, int serialId, String serialName, String csShowName, String price, String imgUrl, String coverImageUrl, int historyCategory) {
        History history = new History();
        history.setType(0);
        history.setBrandId(brandId);
        history.setBrandName(brandName);
        history.setSerialId(serialId);
        history.setSerialName(serialName);
        history.setShortInfo(csShowName); //小字段用来存储车型信息
        history.setPrice(price);
        history.setImgUrl(imgUrl);
        history.setCoverImageUrl(coverImageUrl);
        history.setHistoryCategory(historyCategory);
        return history;
    }

    /**
     * Upsert by serial. An existing row only gets a new update time, the category when it is
     * non-zero, and a cover when it had none and one is supplied. The names, price and image
     * passed in are used only when a new row is inserted.
     */
    public void addHistorySerial(int brandId, String brandName, int serialId, String serialName, String csShowName, String price, String imgUrl, String coverImageUrl, int historyCategory) {
        final History serialHistory = getHistorySerial(serialId);

        if (serialHistory != null) {

            serialHistory.setUpdateTime(new Date());
            if (historyCategory != 0) { // 为0时不更新分类
                serialHistory.setHistoryCategory(historyCategory);
                if (StringUtils.isEmpty(serialHistory.getCoverImageUrl()) && StringUtils.isNotEmpty(coverImageUrl)) {
                    serialHistory.setCoverImageUrl(coverImageUrl);  // 原记录无封面时补上封面
                }
            }
            db.update(serialHistory);

        } else {

            final History history = initSerialHistory(brandId, brandName, serialId, serialName, csShowName, price, imgUrl, coverImageUrl, historyCategory);
            db.insert(history);
        }
    }

    /**
     * Passes category 0, so an existing row keeps its category and a new row is stored with
     * category 0.
     */
    public void addHistorySerial(int brandId, String brandName, int serialId, String serialName, String csShowName, String price, String imgUrl, String coverImageUrl) {
        addHistorySerial(brandId, brandName, serialId, serialName, csShowName, price, imgUrl, coverImageUrl, 0);
    }

    public List<History> listHistory(int type) {
        SqlQuery strategy = new SqlQuery("select * from t_history where type = ? order by update_time desc");
        strategy.addArg(type + "");
        return db.query(History.class, strategy);
    }

    public List<History> listHistoryForIndex() {
        // Feeds the index list with at most 10 serial entries that have a cover image, newest
        // first.
        SqlQuery strategy = new SqlQuery("select * from t_history where type = 0 and cover_image_url is not null order by update_time desc limit 10");
        return db.query(History.class, strategy);
    }

    public History getHistorySerial(int serialId) {
        // If a serial has several type-0 rows, the most recently updated one is returned.
        SqlQuery strategy = new SqlQuery("select * from t_history where serial_id = ? and type = 0 order by update_time desc");
        strategy.addArg(serialId + "");
        List<History> historyList = db.query(History.class, strategy);
        if (historyList != null && historyList.size() > 0) {
            return historyList.get(0);
        }
        return null;
    }

    public boolean hasBrowseSerial() {
        SqlQuery strategy = new SqlQuery("select * from t_history where type = 0");
        return CollectionUtils.isNotEmpty(db.query(History.class, strategy));
    }

    private History initCarHistory(int brandId, String brandName, int serialId, String serialName, int carId, String carName, String csShowName, String price, String imgUrl, int historyCategory) {
        History history = new History();
        history.setType(1);
        history.setBrandId(brandId);
        history.setBrandName(brandName);
        history.setSerialId(serialId);
        history.setSerialName(serialName);
        history.setCarId(carId);
        history.setHistoryCategory(historyCategory);

        // parse carName, set year and car name
        String pattern = "^(\\d{4})款(.*)";
        // For example, "2018款 1.5L 自动" sets year 2018 and car name "1.5L 自动". Names without a
        // leading four-digit year followed by 款 keep their full text and leave the year unset.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(carName);
        if (m.find()) {
            int carYear = Integer.parseInt(m.group(1));
            String carNameStrip = m.group(2).trim();
            history.setYear(carYear);
            history.setCarName(carNameStrip);
        } else {
            history.setCarName(carName);
        }
        history.setShortInfo(csShowName); // 小字段用来存储车型信息
        history.setPrice(price);
        history.setImgUrl(imgUrl);
        return history;
    }

    /**
     * Only serial_id is filtered, so rows of any type match, and the newest one is returned.
     */
    public History getHistoryBySerialIdAndCategory(int serialId) {
        SqlQuery strategy = new SqlQuery("select * from t_history where serial_id = ?  order by update_time desc");
        strategy.addArg(serialId + "");
        List<History> historyList = db.query(History.class, strategy);
        if (historyList != null && historyList.size() > 0) {
            return historyList.get(0);
        }
        return null;
    }

    public void updateHistoryCar(History history) {
        if (history != null) {
            db.update(history);
        }
    }

    /**
     * Updates the newest row for the serial or inserts a new one, then returns that entity. The
     * update time is refreshed here only on the update path.
     */
    public History addHistoryCar(String imgUrl, String csShowName, String price, int serialId, int historyCategory) {
        boolean isUpdate = false;
        History history = getHistoryBySerialIdAndCategory(serialId);
        if (history != null) {
            isUpdate = true;
        }
        if (null == history) {
            history = new History();
        }
        if (history.getHistoryCategory() == OrderController.HistoryCategory.ADD_RECORD.ordinal()) {
            // 如果原来是添加历史纪录, 现在变为添加本地纪录
            history.setHistoryCategory(OrderController.HistoryCategory.ADD_LOCAL.ordinal());
        }
        history.setHistoryCategory(historyCategory);
        history.setSerialId(serialId);
        history.setPrice(price);
        history.setCsShowname(csShowName);
        history.setImgUrl(imgUrl);
        if (isUpdate) {
            history.setUpdateTime(new Date());
            db.update(history);
        } else {
            db.insert(history);
        }
        return history;
    }

    /**
     * Upsert by car ID among type-1 rows. An existing row gets a new update time and, when
     * non-zero, the category; carName parsing happens only for new rows through initCarHistory.
     */
    public void addHistoryCar(int brandId, String brandName, int serialId, String serialName, int carId, String carName, String csShowName, String price, String imgUrl, int historyCategory) {
        final History carHistory = getHistoryCar(carId);
        if (carHistory != null) {
            carHistory.setUpdateTime(new Date());
            if (historyCategory != 0) { // 为0时不更新分类
                carHistory.setHistoryCategory(historyCategory);
            }
            db.update(carHistory);
        } else {
            final History history = initCarHistory(brandId, brandName, serialId, serialName, carId, carName, csShowName, price, imgUrl, historyCategory);
            db.insert(history);
        }
    }

    /**
     * Passes category 0, so an existing car entry keeps its category.
     */
    public void addHistoryCar(int brandId, String brandName, int serialId, String serialName, int carId, String carName, String csShowName, String price, String imgUrl) {
        addHistoryCar(brandId, brandName, serialId, serialName, carId, carName, csShowName, price, imgUrl, 0);
    }


    public History getHistoryCar(int carId) {
        SqlQuery strategy = new SqlQuery("select * from t_history where car_id = ? and type = 1 order by update_time desc");
        strategy.addArg(carId + "");
        List<History> historyList = db.query(History.class, strategy);
        if (historyList != null && historyList.size() > 0) {
            return historyList.get(0);
        }
        return null;
    }

    /**
     * Removes one history row by its ID, whether it is a serial or a car entry.
     */
    public void deleteHistory(long historyId) {
        db.delete(History.class, historyId);
    }

}
