/*
 * Static helpers over UserDnaInfoPrefs: one stores and saves the serial list, and two parse the
 * "min-max" price range string into its ends.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.List;

public class BitautoSdkManager {
    public static void setCallalinSerials(List<String> callalinSerials) {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        prefs.setCallalinSerials(callalinSerials);
        prefs.save();
    }

    /**
     * For "10-20" this returns 10. It returns 0 when the range is empty, has no dash, or its first
     * part is not an integer, as with "-20".
     */
    public static int getUserDnaMinPrice() {
        int price = 0;
        String priceRange = UserDnaInfoPrefs.from().getPriceRange();
        if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
            String[] prices = priceRange.split("-");
            try {
                price = Integer.parseInt(prices[0]);
            } catch (Exception ex) {
                Logger.logException("Exception", ex);
            }
        }
        return price;
    }

    /**
     * For "10-20" this returns 20. For "10-", split drops the trailing empty part, so prices[1]
     * throws; the exception is logged and 0 is returned.
     */
    public static int getUserDnaMaxPrice() {
        String priceRange = UserDnaInfoPrefs.from().getPriceRange();
        if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
            String[] prices = priceRange.split("-");
            try {
                return Integer.parseInt(prices[1]);
            } catch (Exception ex) {
                Logger.logException("Exception", ex);
            }
        }
        return 0;
    }
}
