/*
 * Loads JSON or image files bundled in the app's assets and turns them into objects. The three
 * JSON readers each read the whole asset into a UTF-8 string. They then either split it into a
 * paging block plus a typed "data" list, return just that list, or bind the whole document to one
 * class. Read failures are only logged and leave the string null; only readEntityObjectFromAssets
 * checks for that and returns null. getBitmapFromAssets stands apart and decodes an image stream
 * straight into a Bitmap.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;

import java.io.InputStream;
import java.util.List;

public class AssetsUtil {

    /**
     * 读取保存在assets目录下的实体数据
     *
     * @param context   Context
     * @param assetsFileName    实体model保存的assets文件名（包含后缀名）
     * @return  如果成功返回分页实体，失败则直接当前方法崩溃
     */
    public static <T> PageModel<T> readEntityFromAssets(Context context, String assetsFileName, Class<T> classType){
        String json = null;
        try (InputStream is = context.getResources().getAssets().open(assetsFileName)) {
            // The buffer is sized from available() and then filled by a single read call before
            // being turned into text.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            json = new String(buffer, "utf-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged at info level with only the
            // exception message, and json stays null.
            Logger.i("AssetsUtil",e.getMessage());
        }
        JSONObject jsonObject = null;
        PageModel<T> pageModel = new PageModel<>();
        // Parsing is skipped for a null or empty string, which leaves jsonObject null for the
        // lookups that follow.
        if(!StringUtils.isEmpty(json)){
            jsonObject = JSON.parseObject(json);
        }
        //读取分页信息
        JSONObject pagingObj = jsonObject.getJSONObject("paging");
        Paging paging = null;
        // Paging stays null when the document has no "paging" object; getIntValue yields 0 for a
        // missing field, so {"paging":{"page":2}} gives Paging(2, 0).
        if(pagingObj != null){
            int page = pagingObj.getIntValue("page");
            int total = pagingObj.getIntValue("total");
            paging = new Paging(page,total);
        }
        pageModel.setPaging(paging);
        //数据列表
        List<T> dataList = JSON.parseArray(jsonObject.getString("data"),classType);
        pageModel.setData(dataList);

        return pageModel;
    }

    /**
     * Same read and parse as readEntityFromAssets, but returns only the typed "data" list and
     * ignores any paging block.
     */
    public static <T> List<T> readEntityListFromAssets(Context context, String assetsFileName, Class<T> classType){
        String json = null;
        try (InputStream is = context.getResources().getAssets().open(assetsFileName)) {
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            json = new String(buffer, "utf-8");
        } catch (Exception e) {
            Logger.i("AssetsUtil",e.getMessage());
        }
        JSONObject jsonObject = null;
        if(!StringUtils.isEmpty(json)){
            jsonObject = JSON.parseObject(json);
        }
        //数据列表
        return JSON.parseArray(jsonObject.getString("data"),classType);
    }

    public static <T> T readEntityObjectFromAssets(Context context, String assetsFileName, Class<T> classType){
        T entity = null;
        String json = null;
        try (InputStream is = context.getResources().getAssets().open(assetsFileName)) {
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            json = new String(buffer, "utf-8");
        } catch (Exception e) {
            Logger.i("AssetsUtil",e.getMessage());
        }
        // Unlike the two list readers, an unreadable or empty asset is caught here and yields null
        // instead of reaching the parser.
        if(!TextUtils.isEmpty(json)){
            entity = JSON.parseObject(json, classType);
        }
        return entity;
    }

    /**
     * A picture from the assets folder, or null when it is missing or unreadable.
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // BitmapFactory.decodeStream returns null for bytes it cannot decode, so a null result
            // can come from here as well as from the catch.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.e("AssetsUtil", "no asset image " + path);
            return null;
        } finally {
            // The stream is closed in finally whether decoding succeeded or threw; a failing close
            // is swallowed so the value already returned stands.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
