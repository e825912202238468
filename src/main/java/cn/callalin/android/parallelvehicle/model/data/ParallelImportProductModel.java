package cn.callalin.android.parallelvehicle.model.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductBaseInfo;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.List;

/**
 * The parallel-import listings from the sub-app's server. The HTTP paths are guessed after the
 * area's other API classes (no file names them).
 */
public class ParallelImportProductModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** The listings on sale, newest first (the module home). */
    public List<ParallelImportProduct> getProducts(int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/list.htm?page=" + page + "&limit=" + pageSize, ParallelImportProduct.class);
    }

    /** The listings worth buying, of one brand when brandId is above 0. */
    public List<ParallelImportProduct> getWorthBuyProducts(long brandId, int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/worth-buy-list.htm?brandId=" + brandId + "&page=" + page + "&limit=" + pageSize,
                ParallelImportProduct.class);
    }

    /** Series, model and dealer of one listing. */
    public ParallelImportProductBaseInfo getProductBaseInfo(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/base-info.htm?productId=" + productId, ParallelImportProductBaseInfo.class);
    }

    public ParallelImportProduct getProduct(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/detail.htm?productId=" + productId, ParallelImportProduct.class);
    }

    /** The dealer who offers the listing. */
    public ParallelImportDealer getDealer(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/dealer.htm?productId=" + productId, ParallelImportDealer.class);
    }

    /** One page (from 1) of the listings recommended beside this one. */
    public List<ParallelImportProduct> getRecommendProducts(long productId, int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/recommend-list.htm?productId=" + productId + "&page=" + page + "&limit=" + pageSize,
                ParallelImportProduct.class);
    }

    /** Other listings of the same dealer. */
    public List<ParallelImportProduct> getSameDealerProducts(long productId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/same-dealer-list.htm?productId=" + productId, ParallelImportProduct.class);
    }

    public ParallelImportDealer getDealerInfo(long dealerId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/detail.htm?dealerId=" + dealerId, ParallelImportDealer.class);
    }

    /** One page (from 1) of a dealer's listings. */
    public List<ParallelImportProduct> getDealerProducts(long dealerId, int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/dealer/product-list.htm?dealerId=" + dealerId + "&page=" + page + "&limit=" + pageSize,
                ParallelImportProduct.class);
    }

    /** A product's configuration table, group by group. */
    public List<ConfigurationGroupEntity> getConfigurations(long productId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/configuration.htm?productId=" + productId, ConfigurationGroupEntity.class);
    }

    /** A product's picture categories (id -1 is the panorama) with their counts. */
    public List<ImageCategoryEntity> getImageCategories(long productId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/image-category.htm?productId=" + productId, ImageCategoryEntity.class);
    }

    /** The product's pictures of one category; a colour id of -1 or less means every colour. */
    public List<CarImageEntity> getImages(long productId, int categoryId, long colorId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/product/image-list.htm?productId=" + productId + "&categoryId=" + categoryId
                + (colorId > -1 ? "&colorId=" + colorId : ""), CarImageEntity.class);
    }

    /** The same listing as getProduct, read as the buyer pages' ProductEntity. */
    public ProductEntity getProductEntity(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/detail.htm?productId=" + productId, ProductEntity.class);
    }
}
