package cn.callalin.xiaomi.android.wz.provider;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.HeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.calmetec.entity.KillerRankEntity;
import cn.callalin.calmetec.entity.MyKillerRankEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * Ranking data of a city: violation hot spots, the killer and hero boards and a car's own place on
 * them. A request without refresh answers from the copy kept since the last fetch, if any.
 */
public class RankProvider extends BaseApi {

    private static final String TAG = "RankProvider";
    private static final Map<String, Object> CACHE = new HashMap<>();

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public static List<CityRankEntity> getCityRank(String cityCode, boolean refresh) {
        return list(path("city", cityCode, null).build().toString(), CityRankEntity.class, refresh);
    }

    public static List<KillerRankEntity> getKillerRank(String cityCode, int page, boolean refresh) {
        String url = path("killer", cityCode, null).appendQueryParameter("page", String.valueOf(page)).build().toString();
        return list(url, KillerRankEntity.class, refresh);
    }

    public static MyKillerRankEntity getMyKillerRank(String cityCode, VehicleEntity vehicle, boolean refresh) {
        return one(path("my-killer", cityCode, vehicle).build().toString(), MyKillerRankEntity.class, refresh);
    }

    public static List<HeroRankEntity> getHeroRank(String cityCode, int page, boolean refresh) {
        String url = path("hero", cityCode, null).appendQueryParameter("page", String.valueOf(page)).build().toString();
        return list(url, HeroRankEntity.class, refresh);
    }

    public static MyHeroRankEntity getMyHeroRank(String cityCode, VehicleEntity vehicle, boolean refresh) {
        return one(path("my-hero", cityCode, vehicle).build().toString(), MyHeroRankEntity.class, refresh);
    }

    private static Uri.Builder path(String board, String cityCode, VehicleEntity vehicle) {
        Uri.Builder builder = new Uri.Builder().path("/api/open/rank/" + board + ".htm")
                .appendQueryParameter("cityCode", cityCode);
        if (vehicle != null) {
            builder.appendQueryParameter("carno", vehicle.getCarno())
                    .appendQueryParameter("carType", vehicle.getCarType());
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(String url, Class<T> type, boolean refresh) {
        synchronized (CACHE) {
            if (!refresh && CACHE.containsKey(url)) {
                return new ArrayList<>((List<T>) CACHE.get(url));
            }
        }
        try {
            List<T> data = new RankProvider().httpGetDataList(url, type);
            if (data == null) {
                data = new ArrayList<>();
            }
            synchronized (CACHE) {
                CACHE.put(url, data);
            }
            return new ArrayList<>(data);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T one(String url, Class<T> type, boolean refresh) {
        synchronized (CACHE) {
            if (!refresh && CACHE.containsKey(url)) {
                return (T) CACHE.get(url);
            }
        }
        try {
            T data = new RankProvider().httpGetData(url, type);
            synchronized (CACHE) {
                CACHE.put(url, data);
            }
            return data;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }
}
