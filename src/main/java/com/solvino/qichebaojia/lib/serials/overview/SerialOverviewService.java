/*
 * Builds the data behind a car-series overview screen: a summary API request is turned into basic
 * series info, year-grouped model categories and competitor entries. loadOverviewModel gathers
 * that together with series news, the PK car id set and a second-hand count, each through a
 * service built with a CallalinConfigExecutor and a SynchronousExecutor. It waits on all four
 * callbacks and then merges the results into one model. Favorite and history writes go to the
 * QcbjzjDB singleton. The current area code from AreaContext is read both by the summary request
 * and by the second-hand count.
 */
package com.solvino.qichebaojia.lib.serials.overview;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.solvino.qichebaojia.lib.api.CarIntegrateSerialSummaryApi;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.api.data.SerialSummaryInfo;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.CallalinConfigExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SynchronousExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.serials.overview.model.CompetitiveSerial;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialCategory;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialOverviewModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialSubCategory;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Every public operation wraps its work in a DataLoader and hands it, with the caller's callback,
 * to the inherited load method. Exceptions thrown inside loadData therefore leave the loader
 * instead of returning a value.
 */
public class SerialOverviewService extends BaseDataService {

    public SerialOverviewService() {
        super();
    }

    public SerialOverviewService(boolean autoRelease) {
        super(autoRelease);
    }

    /**
     * Lets callers choose the two executors that BaseDataService is built with. loadOverviewModel
     * uses this constructor for its nested services.
     */
    public SerialOverviewService(Executor httpExecutor, Executor realExecutor) {
        super(httpExecutor, realExecutor);
    }

    /**
     * 加载车系概览页面数据（包括：新闻、基本信息）
     * @param serialId 车系id
     * @param maxNewsCount 最大要求的新闻数
     * @param callback 数据回调
     */
    public void loadOverviewModel(final int serialId, final int maxNewsCount,
                                  DataServiceCallback<SerialOverviewModel> callback) {
        load(new DataLoader<SerialOverviewModel>() {
            @Override
            public SerialOverviewModel loadData() throws Exception {
                // 建立一个同步的service
                SerialOverviewService service = new SerialOverviewService(
                        new CallalinConfigExecutor(),
                        new SynchronousExecutor());

                // 依次加载车系基本信息（含车系、品牌、所有款式数据）
                ConcurrentCallback<SerialOverviewModel> serialCallback = new ConcurrentCallback<>();
                // The nested service reports through the callback rather than a return value, so
                // nothing from serialCallback is read until the wait below.
                service.loadSerialBasicInfo(serialId, serialCallback);

                // 依次加载车系新闻
                ConcurrentCallback<List<ArticleListEntity>> newsCallback = new ConcurrentCallback<>();
                // The page is fixed to 1 and maxNewsCount is passed as the page size, so at most
                // one page of up to maxNewsCount articles is attached to the model.
                service.loadSerialNews(serialId, 1, maxNewsCount, newsCallback);

                // 依次加载PK车型id
                PkService pkService = new PkService(
                        new CallalinConfigExecutor(),
                        new SynchronousExecutor());
                ConcurrentCallback<Set<Integer>> carIdCallback = new ConcurrentCallback<>();
                // The PK car ids come from a separate PkService built with the same executor pair;
                // they are kept as a Set, so duplicate ids collapse.
                pkService.getPkCarIds(carIdCallback);

                SecondHandService shService = new SecondHandService(
                        new CallalinConfigExecutor(),
                        new SynchronousExecutor());
                ConcurrentCallback<String> shCallback = new ConcurrentCallback<>();
                // The second-hand count is requested for the same series and the area code current
                // at this moment; it arrives as a String and is stored as-is.
                shService.loadSecondhandCount(
                        serialId,
                        AreaContext.getInstance().getCurrAreaCode(),
                        shCallback);

                // 等待所有结果
                ConcurrentCallback.waitForSuccess(serialCallback, newsCallback, carIdCallback, shCallback);

                // The model built by loadSerialBasicInfo is reused as the result: news, PK ids and
                // the second-hand string are attached to that same instance. These getters run
                // only after waitForSuccess has returned for all four callbacks.
                SerialOverviewModel overviewModel = serialCallback.getData();

                overviewModel.setNews(newsCallback.getData());
                overviewModel.setPkCarIds(carIdCallback.getData());
                overviewModel.setSecondhandStr(shCallback.getData());

                return overviewModel;
            }
        }, callback);
    }

    /**
     * 加载车系基本信息（含车系、品牌、所有款式数据）
     * @param serialId 车系id
     * @param callback 数据回调
     */
    public void loadSerialBasicInfo(final int serialId,
                                    DataServiceCallback<SerialOverviewModel> callback) {
        load(new DataLoader<SerialOverviewModel>() {
            @Override
            public SerialOverviewModel loadData() throws Exception {
                // 请求接口
                SerialOverviewModel model = new SerialOverviewModel();
                // Any InternalException, ApiException or HttpException from the request propagates
                // out of loadData. Favorite state and the model are then never built.
                SerialSummaryInfo summaryInfo = loadSummaryInfo(serialId);

                // 构造模型
                model.setSerialBasicInfo(toSerialBasicInfo(summaryInfo));
                // The favorite flag comes from the local database, not from the API response, so
                // it reflects only what this device has stored.
                model.getSerialBasicInfo().setInFavorite(isInFavorite(serialId));
                // Sums the car lists of all on-sale groups; a group with a null list adds 0.
                // Example: groups holding 3, 2 and null cars give 5. With no price info or no sale
                // groups, the count stays 0.
                int onSaleCarCount = 0;

                CarCategoryPriceResultEntity categoryPriceInfo =
                        summaryInfo.getCarCategoryPrice();

                if (categoryPriceInfo != null) {
                    List<CarGroupEntity> saleCategories = categoryPriceInfo.getSaleCategory();

                    if (saleCategories != null) {
                        for (CarGroupEntity saleCategory : saleCategories) {
                            List<CarEntity> carEntities = saleCategory.getCartypes();
                            // 获得在售车个数
                            onSaleCarCount += carEntities == null ? 0 : carEntities.size();
                        }
                    }
                }

                model.getSerialBasicInfo().setOnSaleCarCount(onSaleCarCount);
                // Basic info must already be set here, because every SerialModel built inside
                // copies its serial and brand id and name from it.
                model.setSerialCategories(toSerialCategories(model.getSerialBasicInfo(), summaryInfo));
                model.setRelateSerialses(summaryInfo.getRelateSerials());

                // 当前区域
                CarCategoryPriceResultEntity carCategoryPrice = summaryInfo.getCarCategoryPrice();
                if (carCategoryPrice != null) {
                    model.getSerialBasicInfo().setMinPrice(safeCast(carCategoryPrice.getMinSalePrice()));
                    model.getSerialBasicInfo().setMaxPrice(safeCast(carCategoryPrice.getMaxSalePrice()));
                }

                // Competitors come straight from the same summary response; no second request is
                // made.
                model.setCompetitiveSerials(toCompetitiveSerials(summaryInfo));

                return model;
            }
        }, callback);
    }

    /**
     * The location parameter is added only when the current area code differs from the literal
     * "000000" (case-insensitive). Otherwise the request carries the serial id alone.
     */
    final SerialSummaryInfo loadSummaryInfo(int serialId)
            throws InternalException, ApiException, HttpException {
        CarIntegrateSerialSummaryApi api = new CarIntegrateSerialSummaryApi();
        api.setSerialId(serialId);
        String currAreaCode = AreaContext.getInstance().getCurrAreaCode();
        if (!"000000".equalsIgnoreCase(currAreaCode)) {
            api.setLocation(currAreaCode);
        }
        return api.request();
    }

    /**
     * Fails the whole basic-info load with InternalException when the response has no serial info.
     * Callers never receive a partial SerialBasicInfo.
     */
    final SerialBasicInfo toSerialBasicInfo(SerialSummaryInfo summaryInfo)
            throws InternalException {
        SerialBaseInfo serialBaseInfo = summaryInfo.getSerialInfo();
        if (serialBaseInfo == null) {
            throw new InternalException("缺少基本信息");
        }

        SerialBasicInfo basicInfo = new SerialBasicInfo();
        basicInfo.setBrandId(serialBaseInfo.getBrandId());
        basicInfo.setBrandName(serialBaseInfo.getBrandName());
        basicInfo.setSerialId(serialBaseInfo.getSerialId());
        basicInfo.setSerialName(serialBaseInfo.getSerialName());
        basicInfo.setLogoUrl(serialBaseInfo.getLogoUrl());
        basicInfo.setShortInfo(serialBaseInfo.getShortInfo());
        basicInfo.setScore(serialBaseInfo.getCompositScore());

        // 车系销售状态
        basicInfo.setDisplayStatus(
                SerialDisplayStatus.valueOf(serialBaseInfo.getSaleStatus()));
        basicInfo.setCoverImageUrl(serialBaseInfo.getCoverImgUrl());
        basicInfo.setSerialLogo(serialBaseInfo.getSerialLogo());

        // A comma-separated displacement string becomes a list; for example "1.5T,2.0T" gives
        // ["1.5T", "2.0T"]. A null or empty string leaves displacements unset, and the list from
        // Arrays.asList is fixed-size.
        String displacement = serialBaseInfo.getDisplacement();
        if (StringUtils.isNotEmpty(displacement)) {
            basicInfo.setDisplacements(Arrays.asList(displacement.split(",")));
        }
        basicInfo.setFactory(serialBaseInfo.getFactoryName());
        basicInfo.setImageCount(serialBaseInfo.getImgCount());
        basicInfo.setLevel(serialBaseInfo.getLevel());
        // Missing guide prices become 0, so a 0 here cannot be told apart from an absent price.
        basicInfo.setMinGuidePrice(safeCast(serialBaseInfo.getMinGuidePrice()));
        basicInfo.setMaxGuidePrice(safeCast(serialBaseInfo.getMaxGuidePrice()));
        basicInfo.setFeatureCount(serialBaseInfo.getHighlightCount());
        basicInfo.setCompeteSerialCount(serialBaseInfo.getCompeteSerialCount());
        basicInfo.setCompeteSerialRank(serialBaseInfo.getCompeteSerialRanking());

        return basicInfo;
    }


    // 在收藏中
    public boolean isInFavorite(int serialId) {
        Favorite favoriteSerial = QcbjzjDB.getInstance().getFavoriteSerial(serialId);
        return (favoriteSerial != null &&
                favoriteSerial.getSyncStatus() != 2);
    }


    /**
     * Produces one category per listed year, preceded by an "all" entry represented by a null
     * year. Example: years ["2023", "2022"] are visited as null, "2023", "2022". Each category
     * holds the on-sale subcategories first, then the stopped ones. Missing price info or an empty
     * year list yields an immutable empty list.
     */
    final List<SerialCategory> toSerialCategories(SerialBasicInfo basicInfo,
                                                  SerialSummaryInfo serialSummaryInfo) {
        List<SerialCategory> serialCategories;

        CarCategoryPriceResultEntity carCategoryPriceInfo = serialSummaryInfo.getCarCategoryPrice();
        if (carCategoryPriceInfo == null) {
            // 没有款式数据
            serialCategories = Collections.emptyList();
        } else {

            List<String> yearList = carCategoryPriceInfo.getYears();

            if (CollectionUtils.isEmpty(yearList)) {
                // 没有年份分类
                serialCategories = Collections.emptyList();
            } else {
                serialCategories = new ArrayList<>();
                // The years are copied before the null is inserted at index 0, so the response
                // entity's own list is left unchanged.
                List<String> newYearList = new ArrayList<>(yearList);
                // 增加一个全部（null=全部）
                newYearList.add(0, null);
                for (String year : newYearList) {
                    List<SerialSubCategory> onSaleSubCategories =
                            getOnSaleSubCategoriesByYear(
                                    basicInfo,
                                    carCategoryPriceInfo.getSaleCategory(),
                                    year);

                    List<SerialSubCategory> nonSaleSubCategories =
                            getNonSaleSubCategoriesByYear(
                                    basicInfo,
                                    carCategoryPriceInfo.getNoSaleCategory(),
                                    year);

                    // A year with neither on-sale nor stopped models gets no category at all, so
                    // the result can hold fewer entries than years plus one.
                    if (!(CollectionUtils.isEmpty(onSaleSubCategories) && CollectionUtils.isEmpty(nonSaleSubCategories))) {
                        SerialCategory category = new SerialCategory();
                        // The "(停)" suffix is added only when the year has no on-sale models.
                        // Example: a year with only stopped cars is named "2021款(停)", while the
                        // null year is always named "全部".
                        category.setCategoryName(yearToCategoryName(year, CollectionUtils.isNotEmpty(onSaleSubCategories)));

                        if (onSaleSubCategories != null) {
                            category.addAllSubCategory(onSaleSubCategories);
                        }
                        if (nonSaleSubCategories != null) {
                            category.addAllSubCategory(nonSaleSubCategories);
                        }

                        serialCategories.add(category);
                    }
                }
            }
        }

        return serialCategories;
    }

    /**
     * Stopped groups are filtered by the group's own year; a null year keeps every group. Each
     * kept group becomes one subcategory named after its year with the "(停)" suffix. A group whose
     * car list is null or empty is dropped.
     */
    private List<SerialSubCategory> getNonSaleSubCategoriesByYear(SerialBasicInfo basicInfo,
                                                                  List<CarGroupEntity> sourceCategories,
                                                                  String year) {
        List<SerialSubCategory> subCategories;
        if (sourceCategories == null) {
            subCategories = Collections.emptyList();
        } else {
            subCategories = new ArrayList<>();

            for (CarGroupEntity sourceCategory : sourceCategories) {
                if ((year == null || year.equals(sourceCategory.getYear())) &&
                        sourceCategory.getCartypes() != null) {
                    SerialSubCategory category = new SerialSubCategory();
                    category.setSubCategoryName(yearToCategoryName(sourceCategory.getYear(), false));
                    category.setOnSale(false); // 停售

                    for (CarEntity carEntity : sourceCategory.getCartypes()) {
                        category.addSerialModel(carEntityToSerialModel(basicInfo, carEntity, false)); // 停售
                    }

                    if (category.getModelCount() > 0) {
                        subCategories.add(category);
                    }
                }
            }
        }

        return subCategories;
    }

    /**
     * Unlike the stopped path, the year filter applies to each car rather than to the group. Each
     * subcategory is named after the group, for example a "1.5T" group holding 2023 and 2022 cars.
     * For year "2023" only the 2023 cars are kept, and a group left with no cars is dropped.
     */
    private List<SerialSubCategory> getOnSaleSubCategoriesByYear(SerialBasicInfo basicInfo,
                                                                 List<CarGroupEntity> sourceCategories,
                                                                 String year) {
        List<SerialSubCategory> subCategories;
        if (sourceCategories == null) {
            subCategories = Collections.emptyList();
        } else {
            subCategories = new ArrayList<>();

            for (CarGroupEntity sourceCategory : sourceCategories) {
                if (sourceCategory.getCartypes() != null) {
                    SerialSubCategory category = new SerialSubCategory();
                    category.setOnSale(true); // 在售
                    category.setSubCategoryName(sourceCategory.getName());

                    for (CarEntity carEntity : sourceCategory.getCartypes()) {
                        if (year == null || year.equals(carEntity.getYear())) {
                            category.addSerialModel(carEntityToSerialModel(basicInfo, carEntity, true)); // 在售
                        }
                    }

                    if (category.getModelCount() > 0) {
                        subCategories.add(category);
                    }
                }
            }
        }

        return subCategories;
    }

    /**
     * Serial and brand fields are copied from basicInfo; the rest comes from the car entity. The
     * minimum guide price is used as the guide price, the short info as the transmission and the
     * attention value as popularity. Null prices become 0.
     */
    private SerialModel carEntityToSerialModel(SerialBasicInfo basicInfo,
                                               CarEntity carEntity,
                                               boolean isOnSale) {
        SerialModel model = new SerialModel();
        model.setSerialId(basicInfo.getSerialId());
        model.setSerialName(basicInfo.getSerialName());
        model.setBrandId(basicInfo.getBrandId());
        model.setBrandName(basicInfo.getBrandName());

        model.setModelName(carEntity.getName());
        model.setMinPrice(safeCast(carEntity.getMinPrice()));
        model.setGuidePrice(safeCast(carEntity.getMinGuidePrice()));
        model.setModelId(carEntity.getCartypeId());
        model.setTransmission(carEntity.getShortInfo());
        model.setPopularity(carEntity.getAttention());
        model.setYear(carEntity.getYear());

        model.setNewEnergyCar(carEntity.isHasNewEnergy());
        model.setTaxCutCar(carEntity.isHasTaxCuts());
        model.setNewCar(carEntity.isHasNewCar());
        model.setDisplayStatus(
                ModelDisplayStatus.valueOf(carEntity.getDisplayStatus()));
        model.setCanPk(carEntity.isPK());
        model.setParallelImport(carEntity.isHasParallelImport());
        model.setOnSale(isOnSale);
        return model;
    }

    /**
     * Examples: ("2023", true) gives "2023款", ("2023", false) gives "2023款(停)", and a null year
     * gives "全部" whatever isOnSale is.
     */
    private String yearToCategoryName(String year, boolean isOnSale) {
        return year == null ? "全部" :
                year + "款" + (isOnSale ? "" : "(停)");
    }


    /**
     * Maps each competitor entry one-to-one, in response order, with null min or max prices turned
     * into 0. A null list yields an immutable empty list, so callers must not add to the result.
     */
    final List<CompetitiveSerial> toCompetitiveSerials(SerialSummaryInfo serialSummaryInfo) {
        final List<CompetitiveSerial> competitiveSerials;

        List<CompeteSerial> compareSerialsList = serialSummaryInfo.getCompeteSerials();
        if (compareSerialsList == null) {
            competitiveSerials = Collections.emptyList();
        } else {
            competitiveSerials = new ArrayList<>();
            for (CompeteSerial compareSerial : compareSerialsList) {
                CompetitiveSerial competitiveSerial = new CompetitiveSerial();
                competitiveSerial.setSerialId(compareSerial.getSerialId());
                competitiveSerial.setSerialName(compareSerial.getSerialName());
                competitiveSerial.setLogoUrl(compareSerial.getLogoUrl());
                competitiveSerial.setFactory(compareSerial.getFactoryName());
                competitiveSerial.setMinPrice(safeCast(compareSerial.getMinPrice()));
                competitiveSerial.setMaxPrice(safeCast(compareSerial.getMaxPrice()));
                competitiveSerials.add(competitiveSerial);
            }
        }

        return competitiveSerials;
    }

    /**
     * 加载车系的资讯
     */
    public void loadSerialNews(final int serialId, final int page, final int pageSize,
                               DataServiceCallback<List<ArticleListEntity>> callback) {
        load(new DataLoader<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> loadData() throws InternalException, HttpException, ApiException, UnsupportedEncodingException {
                // The page and page size are passed through unchanged to ArticleListApi. Its
                // checked exceptions, including UnsupportedEncodingException, reach the loader.
                return new ArticleListApi().getSerialArticleList(serialId, page, pageSize);
            }
        }, callback);
    }

    /**
     * 添加车系到收藏
     */
    public void addSerialToFavorites(final SerialBasicInfo serialBaseInfo, DataServiceCallback<Void> callback) {
        // The stored price text is the guide price range formatted by Utils.formatPrice, not the
        // area sale price. The Void loader returns null because there is no result to deliver.
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                QcbjzjDB.getInstance().addFavoriteSerial(
                        serialBaseInfo.getBrandId(),
                        serialBaseInfo.getBrandName(),
                        serialBaseInfo.getSerialId(),
                        serialBaseInfo.getSerialName(),
                        serialBaseInfo.getShortInfo(),
                        Utils.formatPrice(serialBaseInfo.getMinGuidePrice(), serialBaseInfo.getMaxGuidePrice()),
                        serialBaseInfo.getSerialLogo(),
                        serialBaseInfo.getLogoUrl());

                return null;
            }
        }, callback);
    }

    /**
     * 移除车系的收藏
     */
    public void removeSerialFromFavorites(final int serialId, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                // The favorite is deleted by serial id alone; no other field of the series is
                // needed.
                QcbjzjDB.getInstance().delFavoriteBySerialId(serialId);
                return null;
            }
        }, callback);
    }


    /**
     * Stores the same fields as a favorite, plus the display status as its enum ordinal.
     * Reordering SerialDisplayStatus constants would therefore change the value stored for new
     * history entries.
     */
    public void saveHistory(final SerialBasicInfo basicInfo, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                QcbjzjDB.getInstance().addHistorySerial(
                        basicInfo.getBrandId(),
                        basicInfo.getBrandName(),
                        basicInfo.getSerialId(),
                        basicInfo.getSerialName(),
                        basicInfo.getShortInfo(),
                        Utils.formatPrice(basicInfo.getMinGuidePrice(), basicInfo.getMaxGuidePrice()),
                        basicInfo.getSerialLogo(),
                        basicInfo.getLogoUrl(),
                        basicInfo.getDisplayStatus().ordinal());

                return null;
            }
        }, callback);

    }

    /**
     * Unboxes a possibly null Float, mapping null to 0.0f. Every price field in this class goes
     * through it, so a missing price and a zero price look the same downstream.
     */
    final float safeCast(Float f) {
        return f != null ? f : 0.0f;
    }
}
