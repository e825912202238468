/*
 * Decides whether a coupon red dot should appear for one position key. fetchCoupon asks CouponApi,
 * through ApiExecutor, for the current user's valid coupon ID and keeps the result in couponId.
 * The listener fires only when that ID is positive and CalmetecPrefs reports it newer than the
 * value stored for position. updateRedDot then writes the held ID under the same key, so it only
 * has an effect after a fetch has succeeded; before any fetch, or after a failed one, couponId is
 * null and it does nothing.
 */
package cn.callalin.calmetec.coupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.calmetec.coupon.data.CouponApi;
import cn.callalin.calmetec.utils.CalmetecPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CouponRedDotUtils {

    public static final String TAG = CouponRedDotUtils.class.getName();
    public static final String homeCouponDotKey = "key_home_coupon_dot";
    public static final String meCouponDotKey = "key_me_coupon_dot";

    @Nullable
    private Long couponId;
    private String position;
    private CouponAvailableListener listener;

    public CouponRedDotUtils(String position, @NonNull CouponAvailableListener listener) {
        this.listener = listener;
        this.position = position;
    }

    public void fetchCoupon() {

        if (listener != null) {
            cn.callalin.android.core.api.async.ApiExecutor.execute(new cn.callalin.android.core.api.async.ApiCallback<Long>() {
                @Override
                public Long request() throws Exception {
                    return fetchCouponId();
                }

                @Override
                public void onApiSuccess(@NonNull Long couponId) {
                    onCouponIdReceived(couponId);
                }

                @Override
                public void onApiFailure(Exception exception) {
                    // Clearing the ID stops updateRedDot from storing a value left over from an
                    // earlier successful fetch.
                    couponId = null;
                    LogUtils.d(TAG, "优惠券拉取失败" + exception.getMessage());
                }

                @Override
                public void onApiStarted() {
                }

                @Override
                public void onApiFinished() {
                }
            });
        }
    }

    private Long fetchCouponId() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With no signed-in user, an empty ID string is sent rather than null.
        return new CouponApi().getValidCouponId(authUser != null ? authUser.getCallalinId() : "");
    }

    private void onCouponIdReceived(@NonNull Long couponId) {
        this.couponId = couponId;
        if (hasValidCoupon() && CalmetecPrefs.isNewerThanStored(position, this.couponId)) {
            listener.onCouponAvailable();
        } else {
            LogUtils.d(TAG, "没有新的优惠券");
        }
    }

    public void updateRedDot() {
        if (hasCouponId()) {
            LogUtils.d(TAG, "更新" + position + "的最近优惠券ID" + couponId);
            // An ID of zero or below is still written here, because only hasCouponId is checked,
            // even though such an ID never triggers the listener.
            CalmetecPrefs.putLongIfNotNull(position, couponId);
        }
    }

    private boolean hasCouponId() {
        return couponId != null;
    }

    public boolean hasValidCoupon() {
        return couponId != null && couponId > 0;
    }

    public interface CouponAvailableListener {
        void onCouponAvailable();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RedDotPosition {

    }

}
