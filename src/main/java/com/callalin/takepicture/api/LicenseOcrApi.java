/*
 * Turns licence photos into recognised data in two steps. Each public method first uploads the
 * image files through ImageUtils2 to get URLs, then posts those URLs as form pairs to a
 * recognition endpoint, and maps the response data onto ParseLicenseData or
 * ParseDriverLicenseData. Callers choose the default upload or an explicit sign key and host for
 * it. The recognition host itself always comes from getHost, which switches on the debug flag. All
 * calls block and let upload, HTTP and API exceptions propagate to the caller.
 */
package com.callalin.takepicture.api;

import android.support.annotation.NonNull;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import takepicture.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LicenseOcrApi extends BaseApi {
    private static final String TAG = "ParseLicenseApi";

    @Override
    protected String getApiHost() {
        return getHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 上传行驶证识别图片
     */
    public ParseLicenseData parseVehicleLicense(File imageFile) throws InternalException, ApiException, HttpException {
        String imageUrl = ImageUtils2.uploadSticker(imageFile);
        return requestVehicleLicense(imageUrl);
    }

    /**
     * 上传行驶证识别图片
     */
    public ParseLicenseData parseVehicleLicenseWithParams(File imageFile, @NonNull String signKey, @NonNull String host) throws InternalException, ApiException, HttpException {
        // The signKey and host given here apply only to the upload; the recognition post still
        // goes to getHost with this class's own sign key.
        String imageUrl = ImageUtils2.uploadFile(imageFile, signKey, host);
        return requestVehicleLicense(imageUrl);
    }

    /**
     * 上传驾驶证识别图片
     *
     * @param f1 驾驶证首页
     * @param f2 驾驶证副页
     */
    public ParseDriverLicenseData parseDrivingLicense(File f1, File f2) throws InternalException, ApiException, HttpException {
        // Uploads run one after the other, first page then second; if the first throws, the second
        // file is never sent.
        String imageUrlMain = ImageUtils2.uploadSticker(f1);
        String imageUrlVice = ImageUtils2.uploadSticker(f2);
        return requestDrivingLicense(imageUrlMain, imageUrlVice);
    }

    /**
     * 上传驾驶证识别图片
     */
    public ParseDriverLicenseData parseDrivingLicenseWithParams(File f1, File f2, @NonNull String signKey, @NonNull String host) throws InternalException, ApiException, HttpException {
        String imageUrlMain = ImageUtils2.uploadFile(f1, signKey, host);
        String imageUrlVice = ImageUtils2.uploadFile(f2, signKey, host);
        return requestDrivingLicense(imageUrlMain, imageUrlVice);
    }

    /**
     * Sends the single image URL with the fixed type "0" and reads the data block directly as
     * ParseLicenseData.
     */
    private ParseLicenseData requestVehicleLicense(String imageUrl) throws InternalException, ApiException, HttpException {
        Logger.d(TAG, "url=" + imageUrl);
        String apiPath = "/api/open/query/driver-license-ocr.htm";
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("url", imageUrl));
        pairs.add(new NameValuePair("type", "0"));
        return httpPost(apiPath, pairs).getData(ParseLicenseData.class);
    }

    /**
     * The first page goes as url and the second page as subUrl, so swapping f1 and f2 swaps what
     * the server sees.
     */
    private ParseDriverLicenseData requestDrivingLicense(String imageUrlMain, String imageUrlVice) throws InternalException, ApiException, HttpException {
        Logger.d(TAG, "url=" + imageUrlMain + " subUrl=" + imageUrlVice);
        String apiPath = "/api/open/ocr/drivingLicense.htm";
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("url", imageUrlMain));
        pairs.add(new NameValuePair("subUrl", imageUrlVice));
        return httpPost(apiPath, pairs).getData(ParseDriverLicenseData.class);
    }

    /**
     * Chosen again on every request, so the debug flag decides the host each time and not just
     * once at startup.
     */
    private static String getHost() {
        return CallalinConfig.isDebug()
                ? "http://api.test.example"
                : "https://api.example";
    }
}
