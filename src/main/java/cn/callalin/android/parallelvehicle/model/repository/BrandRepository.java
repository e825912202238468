package cn.callalin.android.parallelvehicle.model.repository;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;
import cn.callalin.android.parallelvehicle.model.entity.ReceivedEnquiryEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-app's brand and dealer data from its server. The HTTP paths are guessed after the
 * area's CarListApi (no file names them).
 */
public class BrandRepository extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** One page (from 1) of the dealers that have a panorama. */
    public List<PanoramaDealer> getPanoramaDealers(int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/panorama-dealer/list.htm?page=" + page + "&limit=" + pageSize, PanoramaDealer.class);
    }

    /** The car specifications (中规, 美规, ...) a seller can publish under. */
    public List<ModelSpecEntity> getModelSpecs() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/model-spec/list.htm", ModelSpecEntity.class);
    }

    /** Brands of one specification, grouped by letter. */
    public List<BrandGroupEntity> getBrandGroups(int modelSpecType) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/brand/group-list.htm?modelSpecType=" + modelSpecType, BrandGroupEntity.class);
    }

    /** All brands, grouped by letter. */
    public List<BrandGroupEntity> getGroupBrands() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/brand/group-list.htm", BrandGroupEntity.class);
    }

    public List<SerialEntity> getSerials(int modelSpecType, long brandId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/series/list.htm?modelSpecType=" + modelSpecType + "&brandId=" + brandId, SerialEntity.class);
    }

    /** The brand's series that have parallel-import listings. */
    public List<SerialEntity> getParallelImportSerials(long brandId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/series/parallel-import-list.htm?brandId=" + brandId, SerialEntity.class);
    }

    /** The series listed under one id of a link (buyer.SerialListByChnIdActivity). */
    public List<SerialEntity> getSerialsByChnId(long id) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/series/list-by-chn-id.htm?id=" + id, SerialEntity.class);
    }

    /** One page (from 1) of the enquiries the signed-in dealer received. */
    public List<ReceivedEnquiryEntity> getReceivedEnquiries(int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/clue/received-list.htm?page=" + page + "&limit=" + pageSize, ReceivedEnquiryEntity.class);
    }

    /** Saves the dealer's remark on one enquiry. */
    public boolean updateEnquiryRemark(long clueId, String note) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("clueId", String.valueOf(clueId)));
        params.add(new NameValuePair("note", note == null ? "" : note));
        httpPost("/api/open/clue/update-note.htm", params);
        return true;
    }

    public List<ModelEntity> getModels(int modelSpecType, long serialId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/model/list.htm?modelSpecType=" + modelSpecType + "&seriesId=" + serialId, ModelEntity.class);
    }
}
