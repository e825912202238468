/*
 * Lint-checked membership states. The values are 1, -1 and -2, so 0 is not a valid value.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

@IntDef({VipStatus.VIP_ING, VipStatus.VIP_EXPIRED, VipStatus.VIP_NONE})
public @interface VipStatus {

    // 会员未过期
    int VIP_ING = 1;

    // 会员已过期
    int VIP_EXPIRED = -1;

    // 从未开通过会员
    int VIP_NONE = -2;
}
