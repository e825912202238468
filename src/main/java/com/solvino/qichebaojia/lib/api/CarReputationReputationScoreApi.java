/*
 * Reads the reputation score of one car and, through a nested helper, delivers it to a callback on
 * the UI thread. The helper runs a fresh request off the caller's thread via
 * CallalinConfig.execute and logs any of the three declared failures. Only when an entity comes
 * back does it scale the score and post it; on failure the callback is not called at all.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationScoreEntity;

/**
 * 车型口碑评分
 */
public class CarReputationReputationScoreApi extends McbdCacheBaseApi {

    public static class Utils {
        /**
         * Each call builds its own api instance, so concurrent calls share no state, and callBack
         * is invoked later rather than on the calling stack.
         */
        public static void updateReputationScore(final int carId, final CarReputationScoreCallBack callBack) {
            CallalinConfig.execute(new Runnable() {
                                  @Override
                                  public void run() {
                                      CarReputationReputationScoreApi api = new CarReputationReputationScoreApi();
                                      api.setCarId(carId);
                                      CarReputationScoreEntity entity = null;
                                      try {
                                          entity = api.request();
                                      } catch (InternalException e) {
                                          Logger.i("CarReputationReputationScoreApi", e.getMessage());
                                      } catch (ApiException e) {
                                          Logger.i("CarReputationReputationScoreApi", e.getMessage());
                                      } catch (HttpException e) {
                                          Logger.i("CarReputationReputationScoreApi", e.getMessage());
                                      }
                                      if (entity != null) {
                                          // The server score is divided by ten into a float, so 86
                                          // becomes 8.6f; the float cast before dividing keeps the
                                          // fraction.
                                          final float score = (float) entity.getScore() / 10;
                                          // Posting means the callback runs on the UI thread and
                                          // can work with views directly.
                                          CallalinConfig.postOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  callBack.updateReputationScore(score);
                                              }
                                          });
                                      }
                                  }
                              }
            );
        }
    }

    private int carId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarReputationScoreEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("carId", String.valueOf(carId));
        // The response body is mapped straight onto the score entity class.
        return getData("/api/open/v2/car-reputation/reputation-score.htm", paramMap, CarReputationScoreEntity.class);
    }

    /**
     * 获取口碑评分回调
     */
    public interface CarReputationScoreCallBack {
        /**
         * Receives the score already divided by ten.
         */
        void updateReputationScore(float score);
    }
}
