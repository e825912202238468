/*
 * Fetches the current user's latest valid coupon ID in the background and fires a callback only
 * when that ID is positive and passes the newer-than-stored check for this popup position. Call
 * fetchLatestCoupon first and saveCouponId afterwards to record the shown ID under the position
 * key. couponId is the shared state between the two calls.
 */
package cn.callalin.calmetec.coupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.coupon.data.CouponApi;
import cn.callalin.calmetec.utils.CalmetecPrefs;

public class CouponManager {
    public static final String TAG = CouponManager.class.getName();

    @Nullable
    private Long couponId;

    private CouponCallback callback;
    /**
     * Also used as the preferences key for the last stored coupon ID.
     */
    private String position;

    public interface CouponCallback {
        void onCouponAvailable();
    }

    /**
     * @param position 优惠券弹出位置
     * @param callback 结果返回
     */
    public CouponManager(String position, @NonNull CouponCallback callback) {
        this.callback = callback;
        this.position = position;
    }

    public void fetchLatestCoupon() {
        // The constructor asks for a non-null callback, but this guard still skips the request
        // when it is null.
        if (callback == null) {
            return;
        }
        ApiExecutor.execute(new ApiCallback<Long>() {
            @Override
            public Long request() throws Exception {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                // When no user is logged in, an empty ID is sent instead of a Callalin ID.
                return new CouponApi().getValidCouponId(authUser != null ? authUser.getCallalinId() : "");
            }

            @Override
            public void onApiFinished() {

            }

            @Override
            public void onApiStarted() {

            }

            @Override
            public void onApiSuccess(@NonNull Long couponId) {
                handleCouponResult(couponId);
            }

            @Override
            public void onApiFailure(Exception exception) {
                // Clearing the ID means a later saveCouponId stores nothing.
                couponId = null;
                Logger.d(TAG, "优惠券拉取失败" + exception.getMessage());
            }

        });
    }

    public void saveCouponId() {
        if (hasCouponId()) {
            Logger.d(TAG, "更新" + position +"的最近优惠券ID" + couponId);
            CalmetecPrefs.putLongIfNotNull(position, couponId);
        }
    }

    private boolean hasCouponId() {
        return couponId != null;
    }

    private void handleCouponResult(@NonNull Long couponId) {
        this.couponId = couponId;
        // For example, an ID of 0 fails hasValidCoupon and only logs; the stored-ID comparison is
        // consulted only for positive IDs.
        if (hasValidCoupon() && CalmetecPrefs.isNewerThanStored(position, this.couponId)) {
            callback.onCouponAvailable();
        } else {
            Logger.d(TAG, "没有新的优惠券");
        }
    }

    public boolean hasValidCoupon() {
        return couponId != null && couponId > 0;
    }

}
