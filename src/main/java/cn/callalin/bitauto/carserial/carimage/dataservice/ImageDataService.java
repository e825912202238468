/*
 * Loads car image data for a serial or a specific model: image group lists, cursor-paged image
 * lists, and composite models that bundle them with related entities. Each public method wraps its
 * work in a BitautoDataLoader passed to the inherited load, which hands the result to the
 * callback. The two composite loaders create nested data services inside their loader.
 * loadImageGroupModel runs a relation lookup and loadImageGroups in parallel and waits for both.
 * loadImageListModel calls synchronous services one after another and ends with loadImageList. The
 * raw loaders use the by-car API when modelId is positive and the by-serial API otherwise, and
 * remote config switches control group filtering and the Moon page size.
 */
package cn.callalin.bitauto.carserial.carimage.dataservice;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetImageGroupIdListByCarApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetImageGroupIdListBySerialApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetImagesByCarAndGroupApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetImagesBySerialAndGroupApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.carserial.carimage.model.ImageGroupModel;
import cn.callalin.bitauto.carserial.carimage.model.ImageListModel;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.data.ImageGroupEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class ImageDataService extends BitautoDataService {
    /**
     * Group id kept by the filter in loadImageGroupModel when photo categories are disabled; every
     * other group is removed from the list.
     */
    private static final int TU_JIE_GROUP_ID = 12;

    public ImageDataService() {
    }

    /**
     * Passes loadSync to the base service. The composite loaders create instances with true and
     * read the callback right after the call, so they rely on this mode having delivered the
     * result before the call returns.
     */
    public ImageDataService(boolean loadSync) {
        super(loadSync);
    }

    /**
     * Lets callers choose where work and callbacks run. loadImageGroupModel pairs CallalinExecutor
     * with SynchronousExecutor so that two loads can overlap while their callbacks fire on the
     * thread that finished the work.
     */
    public ImageDataService(Executor ioExecutor, Executor callbackExecutor) {
        super(ioExecutor, callbackExecutor);
    }

    /**
     * 加载图片组信息，未开启图片分类功能时只保留TU_JIE_GROUP_ID分组
     *
     * @param serialId 车系id
     * @param modelId  车型id
     * @param isMcId   serialId是否为mc id
     * @param callback 回调
     */
    public void loadImageGroupModel(final int serialId,
                                    final int modelId,
                                    final boolean isMcId,
                                    DataServiceCallback<ImageGroupModel> callback) {
        this.load(new BitautoDataLoader<ImageGroupModel>() {
            @Override
            public ImageGroupModel loadData() throws Exception {
                ImageGroupModel imageGroupModel = new ImageGroupModel();
                // Starts as the given id and is replaced by the csID when the id is an mc id, so
                // every later request in this loader uses a serial id.
                int realSerialId = serialId;
//                传入的是mc id时，要先通过它取出csID，并且设置到imageGroupModel中
                if (modelId == 0 && isMcId) {
                    // The mc id lookup runs only when no model id is given; with a nonzero modelId
                    // the id passes through unchanged even if isMcId is true. The service is
                    // synchronous, so getData is read directly after the call.
                    SerialDataService serialDataService = new SerialDataService(true);
                    SimpleThrowFailureExceptionCallback<SerialEntity> serialEntitySimpleThrowFailureExceptionCallback = new SimpleThrowFailureExceptionCallback<>();
                    serialDataService.loadSerialFromMcId(realSerialId, serialEntitySimpleThrowFailureExceptionCallback);
                    // If no serial maps to the mc id, the still-empty model is returned without a
                    // serial, car entity or groups, and no further requests are made.
                    if (serialEntitySimpleThrowFailureExceptionCallback.getData() == null) {
                        return imageGroupModel;
                    }
                    realSerialId = serialEntitySimpleThrowFailureExceptionCallback.getData().getCsID();
                    imageGroupModel.setSerial(serialEntitySimpleThrowFailureExceptionCallback.getData());
                }

                // The nested services get their own executors instead of the outer service's. As a
                // result, the relation lookup and the group load below are both started before the
                // wait.
                ModelDataService modelDataService = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<McbdCarEntity> mcbdCarEntityConcurrentDataServiceCallback = new ConcurrentDataServiceCallback<>();
                modelDataService.loadCallalinRelationSerialModel(realSerialId, modelId, mcbdCarEntityConcurrentDataServiceCallback);

                ImageDataService imageDataService = new ImageDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<List<ImageGroupEntity>> imageGroupEntityConcurrentDataServiceCallback = new ConcurrentDataServiceCallback<>();
                imageDataService.loadImageGroups(realSerialId, modelId, imageGroupEntityConcurrentDataServiceCallback);

                // Both requests run in parallel on CallalinExecutor and their callbacks fire
                // synchronously; this blocks the loader thread until both succeed, so the two
                // getData() calls below see finished results.
                ConcurrentDataServiceCallback.waitForSuccess(mcbdCarEntityConcurrentDataServiceCallback, imageGroupEntityConcurrentDataServiceCallback);
                imageGroupModel.setMcbdCarEntity(mcbdCarEntityConcurrentDataServiceCallback.getData());
                List<ImageGroupEntity> imageGroupEntityList = imageGroupEntityConcurrentDataServiceCallback.getData();
                // The default JSON sets every flag to false. When the remote key is missing, photo
                // categories therefore count as disabled and the filter below runs.
                ShowAdvancedFunctionBean showAdvancedFunctionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, "{\n\"showDna\": false,\"showIconEntrance\": false,\"showMoreInquiry\": false,\"showTags\": false,\"showBrowseHistory\": false,\"showBundled\": false,\"showPhotoCategories\": false}");
                // Example: groups with ids 12, 5 and 7 come back; with categories off, only 12
                // remains. A null or empty list is passed through untouched.
                if (!showAdvancedFunctionBean.isShowPhotoCategories() && CollectionUtils.isNotEmpty(imageGroupEntityList)) {//未开启图片分类时只保留TU_JIE_GROUP_ID分组
                    Iterator<ImageGroupEntity> iterator = imageGroupEntityList.iterator();
                    while (iterator.hasNext())
                        if (iterator.next().getGroupId() != TU_JIE_GROUP_ID)
                            iterator.remove();
                }
                imageGroupModel.setImageGroupEntityList(imageGroupEntityList);
                return imageGroupModel;
            }
        }, callback);
    }

    /**
     * Returns the group list from the API as is; filtering by TU_JIE_GROUP_ID happens only in
     * loadImageGroupModel.
     */
    public void loadImageGroups(final int serialId, final int modelId, DataServiceCallback<List<ImageGroupEntity>> callback) {
        this.load(new BitautoDataLoader<List<ImageGroupEntity>>() {
            @Override
            public List<ImageGroupEntity> loadData() throws Exception {
                List<ImageGroupEntity> imageGroup;

                // A positive modelId selects the car-level API and serialId is ignored; zero or a
                // negative value falls back to the serial-level API.
                if (modelId > 0) {
                    BitautoSafeCarTypeBasicGetImageGroupIdListByCarApi imageByModelGroupApi = new BitautoSafeCarTypeBasicGetImageGroupIdListByCarApi();
                    imageByModelGroupApi.setCarId(modelId);

                    imageGroup = imageByModelGroupApi.request();
                } else {
                    BitautoSafeCarTypeBasicGetImageGroupIdListBySerialApi imageGroupApi = new BitautoSafeCarTypeBasicGetImageGroupIdListBySerialApi();
                    imageGroupApi.setCsID(serialId);

                    imageGroup = imageGroupApi.request();
                }

                return imageGroup;
            }
        }, callback);
    }


    /**
     * Combines one page of images with the related car entity and the Moon settings; the page
     * itself comes from loadImageList.
     */
    public void loadImageListModel(final int serialId,
                                   final int modelId,
                                   final int groupID,
                                   final int cursor,
                                   DataServiceCallback<ImageListModel> callback) {
        this.load(new BitautoDataLoader<ImageListModel>() {
            @Override
            public ImageListModel loadData() throws Exception {
                ImageListModel imageListModel = new ImageListModel();
                ShowAdvancedFunctionBean showAdvancedFunctionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, "{\n\"showDna\": false,\"showIconEntrance\": false,\"showMoreInquiry\": false,\"showTags\": false,\"showBrowseHistory\": false,\"showBundled\": false,\"showPhotoCategories\": false}");
                // The Moon page size comes from remote config with a default of 0, and it is
                // forced to 0 below unless showBundled is set.
                int moonPageSize = RemoteConfigUtil.getIntegerValue("bitauto_show_pictures_number", 0);
                boolean isInstalled = Utils.checkAppInstalled(CallalinConfig.getContext(), "com.solvino.qichebaojia", "2.4.5");
                boolean moonEnable = AppManager.getInstance().isEnabled(CallalinConfig.getContext(), new MoonRequest("moon401", 1, 2));
                moonPageSize = showAdvancedFunctionBean.isShowBundled() ? moonPageSize : 0;
                // Example: with a remote size of 10, showBundled on and the app check passing,
                // showMoon is true. A size of 0, or both the app check and the MoonRequest switch
                // failing, makes it false and skips the relation lookup.
                boolean showMoon = moonPageSize > 0 && (isInstalled || moonEnable);
                // Unlike loadImageGroupModel, these services are synchronous, so the relation
                // lookup and the image load run one after the other on the loader thread.
                ModelDataService modelDataService = new ModelDataService(true);
                SimpleThrowFailureExceptionCallback<McbdCarEntity> mcbdCarEntitySimpleThrowFailureExceptionCallback = new SimpleThrowFailureExceptionCallback<>();
                if (showMoon) {
                    modelDataService.loadCallalinRelationSerialModel(serialId, modelId, mcbdCarEntitySimpleThrowFailureExceptionCallback);
                }
                // show also needs the relation lookup to produce an entity. A car without a
                // relation turns Moon off even when config and the install checks allow it.
                boolean show = mcbdCarEntitySimpleThrowFailureExceptionCallback.getData() != null;
                // The page size sent to the image API is the Moon size when Moon is shown and 0
                // otherwise; what the server does with 0 is decided by the API.
                int pageSize = show ? moonPageSize : 0;
                ImageDataService imageDataService = new ImageDataService(true);
                SimpleThrowFailureExceptionCallback<CursorModel<ImageEntity>> cursorModelSimpleThrowFailureExceptionCallback = new SimpleThrowFailureExceptionCallback<>();
                imageDataService.loadImageList(serialId,
                        modelId, groupID, cursor, pageSize, cursorModelSimpleThrowFailureExceptionCallback);

                imageListModel.setMcbdCarEntity(mcbdCarEntitySimpleThrowFailureExceptionCallback.getData());
                imageListModel.setMoon(show);
                // The reported Moon size is capped by the total image count. With moonPageSize 10
                // and a total of 6 it becomes 6, and without cursor data it stays at moonPageSize.
                imageListModel.setMoonPageSize(cursorModelSimpleThrowFailureExceptionCallback.getData() != null && cursorModelSimpleThrowFailureExceptionCallback.getData().getTotal() < moonPageSize ? cursorModelSimpleThrowFailureExceptionCallback.getData().getTotal() : moonPageSize);
                imageListModel.setImageEntityCursorModel(cursorModelSimpleThrowFailureExceptionCallback.getData());
                return imageListModel;
            }
        }, callback);
    }

    /**
     * Raw paged load: cursor and pageSize go to the chosen API unchanged, and its CursorModel
     * reaches the callback unmodified.
     */
    public void loadImageList(final int serialId,
                              final int modelId,
                              final int groupID,
                              final int cursor,
                              final int pageSize,
                              DataServiceCallback<CursorModel<ImageEntity>> callback) {
        this.load(new BitautoDataLoader<CursorModel<ImageEntity>>() {
            @Override
            public CursorModel<ImageEntity> loadData() throws Exception {
                CursorModel<ImageEntity> imageEntityCursorModel;

                // The same modelId rule as loadImageGroups applies here, so a group id must belong
                // to the level, car or serial, that the request is made at.
                if (modelId > 0) {
                    BitautoSafeCarTypeBasicGetImagesByCarAndGroupApi imageByModelApi = new BitautoSafeCarTypeBasicGetImagesByCarAndGroupApi();
                    imageByModelApi.setCarId(modelId);
                    imageByModelApi.setGroupId(groupID);
                    imageByModelApi.setCursor(cursor);
                    imageByModelApi.setPageSize(pageSize);

                    imageEntityCursorModel = imageByModelApi.request();
                } else {
                    BitautoSafeCarTypeBasicGetImagesBySerialAndGroupApi imageApi = new BitautoSafeCarTypeBasicGetImagesBySerialAndGroupApi();
                    imageApi.setCsID(serialId);
                    imageApi.setGroupId(groupID);
                    imageApi.setCursor(cursor);
                    imageApi.setPageSize(pageSize);

                    imageEntityCursorModel = imageApi.request();
                }

                return imageEntityCursorModel;
            }
        }, callback);
    }
}
