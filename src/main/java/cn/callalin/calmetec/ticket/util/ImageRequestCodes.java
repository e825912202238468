/*
 * Two distinct request codes, for picking versus capturing an image, that do not overlap
 * FileType's codes.
 */
package cn.callalin.calmetec.ticket.util;

/**
 * 获取图片的请求码
 */
public interface ImageRequestCodes {

    int REQUEST_PICK_IMAGE = 256;

    int REQUEST_CAPTURE_IMAGE = 257;
}
