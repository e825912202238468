/*
 * Fetches image counts and first-category image lists for a serial or a car type. Each request
 * goes through the inherited load() with a DataLoader that builds and sends one API request. Where
 * a boolean isSerialOrCar is taken, true selects the serial id setter and false the car id setter,
 * and the Car and Serial wrappers only fix that boolean. loadImageIntegrationData runs these
 * requests in pairs on two helper services, waits for both, and builds an ImageModel from the
 * results. It falls back from car type to serial data when the car type returns no categories.
 */
package com.solvino.qichebaojia.lib.serials.image.service;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.CarImageGetImageCountApi;
import com.solvino.qichebaojia.lib.api.CarImageListCategoryApi;
import com.solvino.qichebaojia.lib.api.data.CarImageCountResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.CallalinConfigExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SynchronousExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.serials.image.data.ImageModel;

import java.util.concurrent.Executor;

public class ImageService extends BaseDataService {

    public ImageService() {
    }

    /**
     * Lets the caller choose where loaders run and where callbacks are delivered;
     * loadImageIntegrationData builds its helper services this way.
     */
    public ImageService(Executor dataLoadExecutor, Executor callbackExecutor) {
        super(dataLoadExecutor, callbackExecutor);
    }

    public ImageService(boolean isRunOnUIThread) {
        super(isRunOnUIThread);
    }

    public void loadCarImageCount(final int carId, DataServiceCallback<CarImageCountResultEntity> dataServiceCallback) {
        loadImageCount(false, carId, dataServiceCallback);
    }

    public void loadSerialImageCount(final int serialId, DataServiceCallback<CarImageCountResultEntity> dataServiceCallback) {
        loadImageCount(true, serialId, dataServiceCallback);
    }

    /**
     * Sends only the chosen id, with no color or first category set on the request.
     */
    public void loadImageCount(final boolean isSerialOrCar, final int serialOrCarId, DataServiceCallback<CarImageCountResultEntity> dataServiceCallback) {
        load(new DataLoader<CarImageCountResultEntity>() {

            @Override
            public CarImageCountResultEntity loadData() throws Exception {
                CarImageGetImageCountApi carImageGetImageCountApi = new CarImageGetImageCountApi();
                if (isSerialOrCar) {
                    carImageGetImageCountApi.setSerialId(serialOrCarId);
                } else {
                    carImageGetImageCountApi.setCarId(serialOrCarId);
                }
                return carImageGetImageCountApi.request();
            }
        }, dataServiceCallback);
    }

    public void loadCarImageListCategory(final int carId, final int colorId, DataServiceCallback<CarImageListCategoryResultEntity> dataServiceCallback) {
        loadImageListCategory(false, carId, colorId, dataServiceCallback);
    }

    public void loadSerialImageListCategory(final int serialId, final int colorId, DataServiceCallback<CarImageListCategoryResultEntity> dataServiceCallback) {
        loadImageListCategory(true, serialId, colorId, dataServiceCallback);
    }

    /**
     * Every category request sets size 12 and passes colorId as given, 0 included, unlike
     * ImageDetailService, which blanks a 0 color.
     */
    final void loadImageListCategory(final boolean isSerialOrCar, final int serialOrCarId, final int colorId, DataServiceCallback<CarImageListCategoryResultEntity> dataServiceCallback) {
        load(new DataLoader<CarImageListCategoryResultEntity>() {

            @Override
            public CarImageListCategoryResultEntity loadData() throws Exception {
                CarImageListCategoryApi carImageListCategoryApi = new CarImageListCategoryApi();
                carImageListCategoryApi.setSize(12);
                carImageListCategoryApi.setColorId(colorId);
                if (isSerialOrCar) {
                    carImageListCategoryApi.setSerialId(serialOrCarId);
                } else {
                    carImageListCategoryApi.setCarId(serialOrCarId);
                }
                return carImageListCategoryApi.request();
            }
        }, dataServiceCallback);
    }

    /**
     * Unlike the boolean overload, each id is set only when it is positive. Both a serial id and a
     * car id can therefore go into one request, or neither if both are 0 or less. Color and
     * category are always sent.
     */
    public void loadImageCount(final int serialId, final int carId, final int colorId, final int imageCategoryId, DataServiceCallback<CarImageCountResultEntity> dataServiceCallback) {
        load(new DataLoader<CarImageCountResultEntity>() {
            @Override
            public CarImageCountResultEntity loadData() throws Exception {
                CarImageGetImageCountApi carImageGetImageCountApi = new CarImageGetImageCountApi();
                if (serialId > 0) {
                    carImageGetImageCountApi.setSerialId(serialId);
                }
                if (carId > 0) {
                    carImageGetImageCountApi.setCarId(carId);
                }
                carImageGetImageCountApi.setColorId(colorId);
                carImageGetImageCountApi.setFirstCategoryId(imageCategoryId);
                return carImageGetImageCountApi.request();
            }
        }, dataServiceCallback);
    }

    /**
     * Same as the two-id overload except that exactly one id is set, chosen by isSerialOrCar, even
     * when it is 0 or negative.
     */
    public void loadImageCount(final boolean isSerialOrCar, final int serialOrCarId, final int colorId, final int imageCategoryId, DataServiceCallback<CarImageCountResultEntity> dataServiceCallback) {
        load(new DataLoader<CarImageCountResultEntity>() {
            @Override
            public CarImageCountResultEntity loadData() throws Exception {
                CarImageGetImageCountApi carImageGetImageCountApi = new CarImageGetImageCountApi();
                if (isSerialOrCar) {
                    carImageGetImageCountApi.setSerialId(serialOrCarId);
                } else {
                    carImageGetImageCountApi.setCarId(serialOrCarId);
                }
                carImageGetImageCountApi.setColorId(colorId);
                carImageGetImageCountApi.setFirstCategoryId(imageCategoryId);
                return carImageGetImageCountApi.request();
            }
        }, dataServiceCallback);
    }

    /**
     * 图片界面数据聚合
     *
     * @param serialId           车系id
     * @param carId              车型id
     * @param colorId            颜色id
     * @param isShowCarImageFrist 显示车图优先
     * @param dataServiceCallback 数据回调处理
     */
    public void loadImageIntegrationData(final int serialId, final int carId, final int colorId, final boolean isShowCarImageFrist, DataServiceCallback<ImageModel> dataServiceCallback) {
        // Runs inside this service's own loader, then starts the sub-requests on separate services
        // that use CallalinConfigExecutor and deliver results through SynchronousExecutor, so this
        // thread can block on both.
        load(new DataLoader<ImageModel>() {
            @Override
            public ImageModel loadData() throws Exception {
                ImageModel imageModel;

                // There is one service per request of each pair, and both services are reused
                // below for the serial fallback.
                ImageService imageService;
                imageService = new ImageService(new CallalinConfigExecutor(), new SynchronousExecutor());
                ConcurrentCallback<CarImageCountResultEntity> carImageCountCallback = new ConcurrentCallback<>();
                ImageService imageService2;
                imageService2 = new ImageService(new CallalinConfigExecutor(), new SynchronousExecutor());
                ConcurrentCallback<CarImageListCategoryResultEntity> carImageListCategoryCallback = new ConcurrentCallback<>();

                // In car-first mode the car type pair is requested first, and serial data is
                // fetched only if the car type has no categories.
                if (isShowCarImageFrist) {
                    //显示车型优先
                    imageService.loadImageCount(false, carId, carImageCountCallback);
                    imageService2.loadImageListCategory(false, carId, colorId, carImageListCategoryCallback);
                    // The callbacks' data is read only after waitForSuccess returns for both, and
                    // a null getData() counts as no result.
                    ConcurrentCallback.waitForSuccess(carImageCountCallback, carImageListCategoryCallback);

                    imageModel = new ImageModel();

                    // The color list is stored only when it is non-empty, so an empty car color
                    // list leaves it null.
                    if (carImageCountCallback.getData() != null && CollectionUtils.isNotEmpty(carImageCountCallback.getData().getColorChildren())) {
                        imageModel.setCarImageColorList(carImageCountCallback.getData().getColorChildren());
                    }
                    // The car type result is kept only if it has at least one first category.
                    // Otherwise the serial is queried for both count and categories.
                    if (carImageListCategoryCallback.getData() != null && CollectionUtils.isNotEmpty(carImageListCategoryCallback.getData().getFirstCategoryLists())) {
                        imageModel.setCarImageListCategoryResultEntity(carImageListCategoryCallback.getData());
                    } else {
                        //车型图片没有取车系图片
                        ConcurrentCallback<CarImageCountResultEntity> serialImageCountCallback = new ConcurrentCallback<>();
                        ConcurrentCallback<CarImageListCategoryResultEntity> serialImageListCategoryCallback = new ConcurrentCallback<>();
                        imageService.loadImageCount(true, serialId, serialImageCountCallback);
                        imageService2.loadImageListCategory(true, serialId, colorId, serialImageListCategoryCallback);
                        ConcurrentCallback.waitForSuccess(serialImageCountCallback, serialImageListCategoryCallback);

                        // A non-empty serial color list replaces the car one. An empty one leaves
                        // the car colors in place, so colors and categories can come from
                        // different sources.
                        if (serialImageCountCallback.getData() != null && CollectionUtils.isNotEmpty(serialImageCountCallback.getData().getColorChildren())) {
                            imageModel.setCarImageColorList(serialImageCountCallback.getData().getColorChildren());
                        }
                        // If the serial has no categories either, the category result stays null
                        // and the flag stays false, which ImagePresenter shows as an empty list.
                        if (serialImageListCategoryCallback.getData() != null && CollectionUtils.isNotEmpty(serialImageListCategoryCallback.getData().getFirstCategoryLists())) {
                            imageModel.setCarImageListCategoryResultEntity(serialImageListCategoryCallback.getData());
                            imageModel.setCarImageFromSerial(true);
                        }
                    }

                } else {
                    // Serial-first mode queries only the serial and never falls back, so carId is
                    // unused on this path.
                    imageService.loadImageCount(true, serialId, carImageCountCallback);
                    imageService2.loadImageListCategory(true, serialId, colorId, carImageListCategoryCallback);
                    ConcurrentCallback.waitForSuccess(carImageCountCallback, carImageListCategoryCallback);

                    imageModel = new ImageModel();

                    if (carImageCountCallback.getData() != null && CollectionUtils.isNotEmpty(carImageCountCallback.getData().getColorChildren())) {
                        imageModel.setCarImageColorList(carImageCountCallback.getData().getColorChildren());
                    }
                    if (carImageListCategoryCallback.getData() != null && CollectionUtils.isNotEmpty(carImageListCategoryCallback.getData().getFirstCategoryLists())) {
                        imageModel.setCarImageListCategoryResultEntity(carImageListCategoryCallback.getData());
                    }
                }
                // A fresh ImageModel is returned even when every part came back empty, so a normal
                // return is never null.
                return imageModel;
            }
        }, dataServiceCallback);
    }


}
