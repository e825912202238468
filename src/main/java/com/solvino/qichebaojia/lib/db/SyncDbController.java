/*
 * Keeps local favorites (t_favorite) and car comparisons (t_compare) in step with the user's cloud
 * copy through a sync_status column whose values mean new, synced or deleted. Local deletions mark
 * rows, and syncToServer() waits 10 seconds, restarting the wait on each call, before packaging
 * all NEW and DELETE rows as JSON actions and posting them. refreshDataFromServer posts either
 * those pending actions or, when nothing is pending, an empty list tagged with an MD5 of the
 * synced rows. When the response reports syncServerStatus true, the returned list replaces the
 * synced, deleted and posted rows, with the compare selection state backed up and restored around
 * the replacement. A RefreshEvent then reports completion on the UI thread.
 */
package com.solvino.qichebaojia.lib.db;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.data.UserSyncDataDTO;
import com.solvino.qichebaojia.lib.baseapi.BjBaseApiContext;
import com.solvino.qichebaojia.lib.baseapi.SyncCloudPostApi;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.data.SyncEntity;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库DAO
 *
 */
public class SyncDbController {
    /**
     * Database handle passed to the constructor; every query, insert and delete below goes through
     * it.
     */
    Db db;
    public final static int SYNC_STATUS_NEW = 0; //新数据，未同步到服务器数据
    public final static int SYNC_STATUS_SYNC = 1; //已同步服务器数据
    public final static int SYNC_STATUS_DELETE = 2; //删除的数据

    /**
     * Value of the DTO type field and of SyncEntity.getType() that marks comparison entries;
     * COLLECT marks favorites.
     */
    public static final String COMPARED = "compared";
    public static final String COLLECT = "collect";
    /**
     * Local type codes 0 and 1 pair with server codes 2 and 3, so a local serial favorite is sent
     * as data type 2 and a car as data type 3.
     */
    public static final int TYPE_SERIAL = 0;
    public static final int TYPE_CAR = 1;
    public static final int TYPE_SERVER_SERIAL = 2;
    public static final int TYPE_SERVER_CAR = 3;
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";

    public SyncDbController(Db db) {
        this.db = db;
    }

    /**
     * Rows are written as given, so each entity's own sync_status decides whether it is later
     * uploaded.
     */
    public void insertFavorite(List<Favorite> favorites) {
        db.insertAll(favorites);
    }

    public void insertCompare(List<Compare> compares) {
        db.insertAll(compares);
    }

    /**
     * Newest first by update_time; the status is bound as a string argument.
     */
    public List<Favorite> getFavoriteBySyncStatus(int syncStatus) {
        SqlQuery selectSql = new SqlQuery("select * from t_favorite where sync_status = ?  order by update_time desc");
        selectSql.addArg(syncStatus + "");
        List<Favorite> sets = db.query(Favorite.class, selectSql);
        // Returns null rather than an empty list when nothing matches, so every caller checks for
        // null.
        return sets != null && sets.size() > 0 ? sets : null;
    }

    public List<Compare> getCompareBySyncStatus(int syncStatus) {
        // Compare rows are ordered by create_time, because the update-time handling for compares
        // also rests on create_time.
        SqlQuery selectSql = new SqlQuery("select * from t_compare where sync_status = ?  order by create_time desc");
        selectSql.addArg(syncStatus + "");
        List<Compare> sets = db.query(Compare.class, selectSql);
        return sets != null && sets.size() > 0 ? sets : null;
    }

    /**
     * Builds the upload body from rows that are NEW, sent as update actions, and rows that are
     * DELETE, sent as delete actions; SYNC rows are left out.
     */
    public String packagePostData() {
        List<UserSyncDataDTO> userSyncDataDTOList = new ArrayList<>();

        //本地新增数据以及更新数据，上传到服务器
        List<Favorite> updateFavorites = getFavoriteBySyncStatus(SYNC_STATUS_NEW);
        List<Compare> updateCompares = getCompareBySyncStatus(SYNC_STATUS_NEW);
        if (updateFavorites != null) {
            for (Favorite favorite : updateFavorites) {
                userSyncDataDTOList.add(adapteFavoriteToUserSyncDataDTO(favorite, ACTION_UPDATE));
            }
        }
        if (updateCompares != null) {
            for (Compare compare : updateCompares) {
                userSyncDataDTOList.add(adapteCompareToUserSyncDataDTO(compare, ACTION_UPDATE));
            }
        }

        //本地删除数据，上传到服务器
        List<Favorite> deleteFavorites = getFavoriteBySyncStatus(SYNC_STATUS_DELETE);
        List<Compare> deleteCompares = getCompareBySyncStatus(SYNC_STATUS_DELETE);
        if (deleteFavorites != null) {
            for (Favorite favorite : deleteFavorites) {
                userSyncDataDTOList.add(adapteFavoriteToUserSyncDataDTO(favorite, ACTION_DELETE));
            }
        }
        if (deleteCompares != null) {
            for (Compare compare : deleteCompares) {
                userSyncDataDTOList.add(adapteCompareToUserSyncDataDTO(compare, ACTION_DELETE));
            }
        }

        //对用户提交的数据按照时间从小到大排序验证
        Collections.sort(userSyncDataDTOList, new Comparator<UserSyncDataDTO>() {
            @Override
            public int compare(UserSyncDataDTO o1, UserSyncDataDTO o2) {
                return o1.getUpdateTime() > o2.getUpdateTime() ? 1 : 0;
            }
        });

        // Serialized with fastjson, so the body is a JSON array of UserSyncDataDTO objects.
        return JSON.toJSONString(userSyncDataDTOList);
    }

    /**
     * A comparison is always sent as a car entry (data type 3) keyed by its car id.
     */
    private UserSyncDataDTO adapteCompareToUserSyncDataDTO(Compare compare, String action) {
        UserSyncDataDTO uDto = new UserSyncDataDTO();
        uDto.setDataId(compare.getCarId());
        uDto.setDataType(TYPE_SERVER_CAR);
        uDto.setAction(action);
        uDto.setType(COMPARED);
        // Compare entries use the row's create time as updateTime, since this adapter reads no
        // update time from them.
        uDto.setUpdateTime(compare.getCreateTime().getTime());
        return uDto;
    }

    private UserSyncDataDTO adapteFavoriteToUserSyncDataDTO(Favorite favorite, String action) {
        UserSyncDataDTO uDto = new UserSyncDataDTO();
        // Example: a favorite of type 0 sends its serialId with data type 2; a favorite of type 1
        // sends its carId with data type 3; any other type leaves dataId and dataType unset.
        if (favorite.getType() == TYPE_SERIAL) {
            uDto.setDataId(favorite.getSerialId());
            uDto.setDataType(TYPE_SERVER_SERIAL);
        } else if (favorite.getType() == TYPE_CAR) {
            uDto.setDataId(favorite.getCarId());
            uDto.setDataType(TYPE_SERVER_CAR);
        }
        uDto.setAction(action);
        uDto.setType(COLLECT);
        // A favorite without an update time keeps the DTO's default updateTime.
        if (favorite.getUpdateTime() != null) {
            uDto.setUpdateTime(favorite.getUpdateTime().getTime());
        }
        return uDto;
    }

    /**
     * Fingerprints the already-synced rows by serializing them exactly as an upload would be and
     * hashing the JSON with MD5.
     */
    private String getSyncDataMd5() {
        List<UserSyncDataDTO> userSyncDataDTOList = new ArrayList<>();

        //获取已同步的数据
        List<Favorite> favorites = getFavoriteBySyncStatus(SYNC_STATUS_SYNC);
        List<Compare> compares = getCompareBySyncStatus(SYNC_STATUS_SYNC);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                userSyncDataDTOList.add(adapteFavoriteToUserSyncDataDTO(favorite, ACTION_UPDATE));
            }
        }
        if (compares != null) {
            for (Compare compare : compares) {
                userSyncDataDTOList.add(adapteCompareToUserSyncDataDTO(compare, ACTION_UPDATE));
            }
        }

        //对用户提交的数据按照时间从小到大排序验证
        Collections.sort(userSyncDataDTOList, new Comparator<UserSyncDataDTO>() {
            @Override
            public int compare(UserSyncDataDTO o1, UserSyncDataDTO o2) {
                return o1.getUpdateTime() > o2.getUpdateTime() ? 1 : 0;
            }
        });

        // The hash is passed as the sync tag in refreshDataFromServer when there are no local
        // changes to send.
        return cn.callalin.android.core.utils.EncryptUtils.md5(JSON.toJSONString(userSyncDataDTOList));
    }

    /**
     * 服务器返回的数据为空或为容量为0的List
     */
    public List<Favorite> syncEntitysAdapteToFavorites(List<SyncEntity> data) {
        // Stays null for a null or empty server list; entries of another type or with a null value
        // are skipped, so a non-null result may still be empty.
        List<Favorite> sets = null;
        if (data != null && data.size() > 0) {
            sets = new ArrayList<Favorite>();
            for (SyncEntity entity : data) {
                if (COLLECT.equals(entity.getType())) {
                    Favorite favorite = new Favorite();
                    SyncEntity.Value value = entity.getValue();
                    if (value != null) {
                        favorite.setBrandId(value.getBrandId());
                        // Price strings go through Float.valueOf, so a non-numeric value throws;
                        // inside onApiSuccess that exception is caught and the remaining updates
                        // are skipped.
                        favorite.setPrice(Utils.formatPrice(Float.valueOf(value.getMinPrice()), Float.valueOf(value.getMaxPrice())));
                        // The server's update time fills both dates, and the row is marked SYNC so
                        // it is not uploaded again.
                        favorite.setCreateTime(new Date(entity.getUpdateTime()));
                        favorite.setUpdateTime(new Date(entity.getUpdateTime()));
                        favorite.setSyncStatus(SYNC_STATUS_SYNC);

                        // Server data type 2 becomes local type 0 (serial), and 3 becomes local
                        // type 1 (car); for any other data type the favorite is still added with
                        // its type unset.
                        if (entity.getDataType() == TYPE_SERVER_SERIAL) {
                            favorite.setType(TYPE_SERIAL);
                            favorite.setSerialId(value.getId());
                            favorite.setSerialName(value.getName());
                            favorite.setShortInfo(value.getLevelValue());
                            favorite.setImgUrl(value.getSerialImage());
                        } else if (entity.getDataType() == TYPE_SERVER_CAR) {
                            favorite.setType(TYPE_CAR);
                            favorite.setSerialId(value.getSerialId());
                            favorite.setSerialName(value.getSerialName());
                            favorite.setCarName(value.getName());
                            // Integer.parseInt throws on a missing or non-numeric year, with the
                            // same effect as a bad price.
                            favorite.setYear(Integer.parseInt(value.getYear()));
                            favorite.setImgUrl(value.getCarImage());
                            favorite.setCarId(value.getId());
                        }
                        sets.add(favorite);
                    }
                }
            }
        }
        return sets;
    }

    /**
     * 服务器返回的数据为空或为容量为0的List
     */
    public List<Compare> syncEntitysAdapteToCompares(List<SyncEntity> data) {
        // Same null-or-empty contract as the favorites adapter.
        List<Compare> sets = null;
        if (data != null && data.size() > 0) {
            sets = new ArrayList<Compare>();
            for (SyncEntity entity : data) {
                if (COMPARED.equals(entity.getType())) {
                    Compare compare = new Compare();
                    SyncEntity.Value value = entity.getValue();
                    if (value != null) {
                        // Example: serial name "A", year "2015" and car name "B" give the full
                        // name "A 2015款 B".
                        compare.setCarFullName(value.getSerialName() + " " + value.getYear() + "款 " + value.getName());
                        // Only the minimum price feeds the displayed price.
                        compare.setPrice(Utils.formatPrice(Float.valueOf(value.getMinPrice())));
                        compare.setSerialId(value.getSerialId());
                        compare.setCarId(value.getId());
                        compare.setBrandId(value.getBrandId());
                        compare.setSerialName(value.getSerialName());
                        compare.setCarName(value.getName());
                        compare.setYear(Integer.parseInt(value.getYear()));
                        compare.setCreateTime(new Date(entity.getUpdateTime()));

                        compare.setSyncStatus(SYNC_STATUS_SYNC);
                        sets.add(compare);
                    }
                }
            }
        }
        return sets;
    }

    /**
     * Logged at error level so the deletion is visible in logs.
     */
    public void syncDeleteFavorite(Favorite favorite) {
        Logger.e("sync=>", "syncDeleteFavorite");
        if (favorite != null) {
            // A NEW row never reached the server and is removed outright; a SYNC row becomes
            // DELETE and is uploaded as a delete action; a row already marked DELETE is left
            // unchanged.
            if (favorite.getSyncStatus() == SYNC_STATUS_NEW) {
                db.delete("t_favorite", favorite.getId());
            } else if (favorite.getSyncStatus() == SYNC_STATUS_SYNC) {
                favorite.setSyncStatus(SYNC_STATUS_DELETE);
                db.insertOrUpdate(favorite);
                // Schedules the debounced upload rather than sending at once.
                syncToServer();
            }
        }
    }

    public void syncDeleteCompare(Compare compare) {
        Logger.e("sync=>", "syncDeleteCompare");
        if (compare != null) {
            if (compare.getSyncStatus() == SYNC_STATUS_NEW) {
                db.delete("t_compare", compare.getId());
            } else if (compare.getSyncStatus() == SYNC_STATUS_SYNC) {
                compare.setSyncStatus(SYNC_STATUS_DELETE);
                db.insertOrUpdate(compare);
                syncToServer();
            }
        }
    }

    /**
     * Clears everything except unsent NEW rows, then tells the compare screen on the UI thread
     * that its data changed.
     */
    public void deleteSyncAndDeletedData() {
        db.delete("t_compare", "sync_status = ? or sync_status = ? ", new String[]{SYNC_STATUS_SYNC + "", SYNC_STATUS_DELETE + ""});
        db.delete("t_favorite", "sync_status = ? or sync_status = ? ", new String[]{SYNC_STATUS_SYNC + "", SYNC_STATUS_DELETE + ""});
        //通知选车tab，车的对比有变化
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                DuiBiDataOperate.getInstance().notifyDataChanged();
            }
        });
    }

    /**
     * True while a delayed syncRunnable is posted; it is cleared when the runnable runs or is
     * cancelled.
     */
    boolean isStartSyncAction = false;

    /**
     * 延迟10秒后打包同步到服务器，期间再次调用会重新计时
     */
    public void syncToServer() {
        if (syncRunnable != null) {
            synchronized (this) {
                // Cancelling the pending post before posting again restarts the wait: calls at 0 s
                // and 4 s produce one upload at 14 s.
                if (isStartSyncAction) {
                    CallalinConfig.removeCallbacks(syncRunnable);
                    isStartSyncAction = false;
                }
                CallalinConfig.postDelayed(syncRunnable, 10 * 1000);
                isStartSyncAction = true;
            }
        }
    }

    /**
     * Packages the pending changes when the delay expires and posts them with no page name and no
     * sync tag.
     */
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            //把增量更新的数据封装成json，传递到云端
            String updatePostData = packagePostData();
            syncToServer(null, null, updatePostData);

            isStartSyncAction = false;
        }
    };

    /**
     * whichFragment only travels into the RefreshEvent; md5String becomes the sync tag; a null
     * postData sends an empty array.
     */
    public void syncToServer(final String whichFragment, final String md5String, final String postData) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Without a logged-in user holding an auth token, nothing is sent and no event is posted.
        if (user != null && !StringUtils.isEmpty(user.getAuthToken())) {
            final SyncCloudPostApi api = new SyncCloudPostApi();
            api.setSyncTag(md5String);
            // The NEW rows now are the ones packaged into postData; a row added while the request
            // is on its way is not among them.
            final List<Favorite> sentFavorites = getFavoriteBySyncStatus(SYNC_STATUS_NEW);
            final List<Compare> sentCompares = getCompareBySyncStatus(SYNC_STATUS_NEW);
            ApiExecutor.execute(new BjBaseApiContext<SyncDbController, JSONObject>(this) {

                @Override
                public JSONObject request() throws Exception {
                    JSONObject jsonObject;
                    // The refresh-only path posts "[]", and the MD5 sync tag carries the state of
                    // the synced data.
                    if (postData == null) {
                        JSONArray syncUserDatas = new JSONArray();
                        jsonObject = api.request(syncUserDatas.toJSONString());
                    } else {
                        jsonObject = api.request(postData);
                    }
                    return jsonObject;
                }

                @Override
                public void onApiSuccess(final JSONObject object) {
                    // Response handling is handed to CallalinConfig.execute rather than being done
                    // inside this callback.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null) {
                                final ReentrantLock lock = new ReentrantLock();
                                try {
                                    lock.lock();
                                    // A missing or false syncServerStatus returns early, but the
                                    // finally block still runs and posts a finish event with
                                    // success true.
                                    if (object.containsKey("syncServerStatus") ? !object.getBoolean("syncServerStatus") : true) {
                                        return;
                                    }
                                    JSONArray jsonArray = object.getJSONArray("syncServerDatas");
                                    // Server entries are parsed once and split by type into
                                    // favorites and comparisons.
                                    List<SyncEntity> datas = JSON.parseArray(jsonArray != null ? jsonArray.toJSONString() : null, SyncEntity.class);
                                    List<Favorite> updateFavorites = syncEntitysAdapteToFavorites(datas);
                                    List<Compare> updateCompares = syncEntitysAdapteToCompares(datas);
                                    //加入存储compare_select的数据表状态，在全表更新之后，恢复compare_select的状态
                                    QcbjzjDB.getInstance().backupCompareSelectState();
                                    // The server list is taken as the complete state after the
                                    // server has applied the posted changes, so the synced and
                                    // deleted rows and the posted NEW rows are cleared. A row added
                                    // after the upload was packaged stays at SYNC_STATUS_NEW.
                                    db.delete("t_compare", "sync_status != ?", new String[]{SYNC_STATUS_NEW + ""});
                                    // The NEW row exclusion keeps local additions made while the
                                    // request was in flight.
                                    db.delete("t_favorite", "sync_status != ?", new String[]{SYNC_STATUS_NEW + ""});
                                    // Deleting the snapshot rows by id removes the NEW rows that
                                    // were posted, since the server list now contains them.
                                    if (sentCompares != null) {
                                        for (Compare compare : sentCompares) {
                                            db.delete("t_compare", compare.getId());
                                        }
                                    }
                                    if (sentFavorites != null) {
                                        for (Favorite favorite : sentFavorites) {
                                            db.delete("t_favorite", favorite.getId());
                                        }
                                    }
                                    // Favorites are inserted directly, while comparisons go
                                    // through DuiBiDataOperate without a notification; the
                                    // notification is posted from the finally block.
                                    db.insertAll(updateFavorites);
                                    //先把表删除，再插入数据
                                    DuiBiDataOperate.getInstance().insertCompareBatchWithoutNotify(updateCompares);

                                    // Restores the compare selection that was backed up before the
                                    // tables were cleared.
                                    QcbjzjDB.getInstance().updateSelectState();
                                } catch (NullPointerException n) {
                                    Logger.i("SyncDbController", n.getMessage());
                                } catch (Exception e) {
                                    Logger.i("SyncDbController", e.getMessage());
                                } finally {
                                    // Runs after success, early return or exception alike,
                                    // reporting success true and refreshing the compare data on
                                    // the UI thread.
                                    omitEvent("finish", true, whichFragment);
                                    CallalinConfig.postOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DuiBiDataOperate.getInstance().notifyDataChanged();
                                        }
                                    });
                                    lock.unlock();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onApiFailure(Exception e) {
                    super.onApiFailure(e);
                    // Each failure path reports a finish event with success false so the
                    // requesting page can stop its refresh indicator.
                    omitEvent("finish", false, whichFragment);
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    super.onFailLoaded(errorCode, errorMessage);
                    omitEvent("finish", false, whichFragment);
                }

                @Override
                public void onNetError(String message) {
                    // The toast is posted to the UI thread, since this callback may not run there.
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ThreadUtils.toast("同步失败，请检查网络");
                        }
                    });
                    omitEvent("finish", false, whichFragment);
                }
            });
        }
    }

    /**
     * Builds the event on the UI thread and posts it through BusProvider; refreshWhichPage lets
     * listeners pick out their own page.
     */
    final void omitEvent(final String startOrFinish, final boolean isSucess, final String whichFragment) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                RefreshEvent event = new RefreshEvent();
                event.startOrFinish = startOrFinish;
                event.isSucess = isSucess;
                event.refreshWhichPage = whichFragment;
                BusProvider.instance.post(event);
            }
        });
    }

    /**
     * True when any of the four queries returns rows, that is, when a NEW or DELETE row exists in
     * either table.
     */
    public boolean isNeedPackageData() {
        List<Favorite> updateFavorites = getFavoriteBySyncStatus(SYNC_STATUS_NEW);
        List<Compare> updateCompares = getCompareBySyncStatus(SYNC_STATUS_NEW);
        List<Favorite> deleteFavorites = getFavoriteBySyncStatus(SYNC_STATUS_DELETE);
        List<Compare> deleteCompares = getCompareBySyncStatus(SYNC_STATUS_DELETE);
        return !(CollectionUtils.isEmpty(updateFavorites) && CollectionUtils.isEmpty(updateCompares) && CollectionUtils.isEmpty(deleteFavorites) && CollectionUtils.isEmpty(deleteCompares));
    }

    public void refreshDataFromServer(String whichFragment) {
        // Pending changes are uploaded without a tag; otherwise only the MD5 of the synced data is
        // sent, with an empty array.
        if (isNeedPackageData()) {
            syncToServer(whichFragment, null, packagePostData());
        } else {
            syncToServer(whichFragment, getSyncDataMd5(), null);
        }
    }
}
