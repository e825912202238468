/*
 * Request codes that FileType assigns to three of its constants; the other three constants use
 * inline literals.
 */
package cn.callalin.calmetec.ticket.util;

/**
 * 上传图片的请求码
 */
public interface FileRequestCodes {

    int CAR_LICENSE_ORIGINAL_FRONT_CODE = 0x1001; // 行驶证正本
    int CAR_LICENSE_REPETITION_FRONT_CODE = 0x1010; // 行驶证副本
    int DRIVE_LICENSE_ORIGINAL_BACK_CODE = 0x1100; // 驾驶证正本背面
}
