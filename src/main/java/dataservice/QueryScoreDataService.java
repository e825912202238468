/*
 * Serves two roles: local driving-license storage, with save, delete, update and list all handed
 * to the VehicleManager singleton, and a POST to the score query endpoint on the query host. The
 * write methods reject a null entity in two ways: with a NullPointerException when
 * CallalinConfig.isDebug() is true, otherwise with only a debug log and no change. queryScore first
 * checks that the license has a name, idCode and number, and only then sends the request.
 */
package dataservice;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.utils.HostConfig;
import vehicle.VehicleManager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QueryScoreDataService extends BaseApi {

    private static final String TAG = "QueryScoreDataService";
    private static final String QUERY_SCORE_PATH = "/api/open/query-score/query.htm";

    public QueryScoreDataService() {
    }

    /**
     * A null entity never reaches VehicleManager; in debug builds it throws, in release it is
     * logged and ignored.
     */
    public void saveDrivingLicense(DrivingLicenseEntity drivingLicenseEntity) {
        if (drivingLicenseEntity == null) {
            if (CallalinConfig.isDebug()) {
                throw new NullPointerException("saveDrivingLicense failed, DrivingLicenseEntity is null");
            } else {
                Logger.d(TAG, "saveDrivingLicenseInfo, info is null");
            }
        } else {
            VehicleManager.getInstance().saveDrivingLicense(drivingLicenseEntity);
        }
    }

    /**
     * Same null handling as saveDrivingLicense, then deletes through VehicleManager.
     */
    public void deleteDrivingLicense(DrivingLicenseEntity drivingLicenseEntity) {
        if (drivingLicenseEntity == null) {
            if (CallalinConfig.isDebug()) {
                throw new NullPointerException("saveDrivingLicense failed, DrivingLicenseEntity is null");
            } else {
                Logger.d(TAG, "deleteDrivingLicense, info is null");
            }
        } else {
            VehicleManager.getInstance().deleteDrivingLicense(drivingLicenseEntity);
        }
    }

    /**
     * Same null handling again, then updates through VehicleManager.
     */
    public void updateDrivingLicense(DrivingLicenseEntity drivingLicenseEntity) {
        if (drivingLicenseEntity == null) {
            if (CallalinConfig.isDebug()) {
                throw new NullPointerException("updateDrivingLicense failed, DrivingLicenseEntity is null");
            } else {
                Logger.d(TAG, "updateDrivingLicense, info is null");
            }
        } else {
            VehicleManager.getInstance().updateDrivingLicense(drivingLicenseEntity);
        }
    }

    /**
     * Returns whatever list VehicleManager holds, with no filtering here.
     */
    public List<DrivingLicenseEntity> getDrivingLicenses() {
        return VehicleManager.getInstance().getDrivingLicenses();
    }

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Returns null without any request when the entity fails isEntityComplete, so callers must
     * handle null as well as the declared exceptions.
     */
    public JSONObject queryScore(final DrivingLicenseEntity entity)
            throws InternalException, ApiException, HttpException {

        if (!isEntityComplete(entity)) {
            Logger.d(TAG, "queryScore failed");
            return null;
        }
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("name", entity.getName()));
        // The entity's idCode is sent as driveLicenseNo and its number as driveFileNo.
        paramList.add(new NameValuePair("driveLicenseNo", entity.getIdCode()));
        paramList.add(new NameValuePair("driveFileNo", entity.getNumber()));
        // grantTime and licenseType are not checked for emptiness and are sent as they are.
        paramList.add(new NameValuePair("driveLicenseTime", entity.getGrantTime()));
        paramList.add(new NameValuePair("driveAllowCarType", entity.getLicenseType()));
        // Only the response's data object is returned, with no mapping to a model.
        return httpPost(QUERY_SCORE_PATH, paramList).getData();
    }

    /**
     * True only for a non-null entity whose name, idCode and number are all non-empty.
     */
    private boolean isEntityComplete(DrivingLicenseEntity entity) {
        return entity != null
                && !TextUtils.isEmpty(entity.getName())
                && !TextUtils.isEmpty(entity.getIdCode())
                && !TextUtils.isEmpty(entity.getNumber());
    }
}
