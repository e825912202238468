/*
 * Merges the extra file and text fields that a set of road-camera tickets ask for into one
 * AddInfoFlag, and turns the user's answers back into JSON for the order form. buildAddInfoFlag
 * collects fields from every ticket into name-keyed maps, then passes each merged collection
 * through the FileType and InfoType filters. RoadCameraTicketInfoService.fillOrderForm uses the
 * two JSON helpers to fill the order form.
 */
package app.ticket.service;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.ticket.util.InfoType;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AddInfoUtil {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private AddInfoUtil() {
    }

    /**
     * Returns null, not an empty flag, when neither files nor text fields remain after filtering,
     * so callers must check for null. For example, two tickets that both ask for a file with the
     * same name yield one entry in the file list.
     */
    public static AddInfoFlag buildAddInfoFlag(@NonNull Set<RoadCameraTicket> tickets) {
        AddInfoFlag addInfoFlag = new AddInfoFlag();
        HashMap<String, FileInfo> fileInfoMap = new HashMap<>();
        HashMap<String, InputInfo> inputInfoMap = new HashMap<>();
        for (RoadCameraTicket ticket : tickets) {
            // 按name去重，多个罚单中同名的补录信息只保留第一次出现的
            if (!CollectionUtils.isEmpty(ticket.getFiles())) {
                for (FileInfo fileInfo : ticket.getFiles()) {
                    // Which duplicate counts as first depends on the iteration order of the passed
                    // Set.
                    if (!fileInfoMap.containsKey(fileInfo.getName())) {
                        fileInfoMap.put(fileInfo.getName(), fileInfo);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(ticket.getInfos())) {
                for (InputInfo inputInfo : ticket.getInfos()) {
                    if (!inputInfoMap.containsKey(inputInfo.getName())) {
                        inputInfoMap.put(inputInfo.getName(), inputInfo);
                    }
                }
            }
        }
        // Filtering runs after de-duplication, so if the kept entry for a name is filtered out, no
        // later entry with that name takes its place.
        List<FileInfo> fileInfos = FileType.filterUnsupportedFileFileds(fileInfoMap.values());
        List<InputInfo> inputInfos = InfoType.filterUnsupportedTextFileds(inputInfoMap.values());
        if (CollectionUtils.isEmpty(fileInfos)
                && CollectionUtils.isEmpty(inputInfos)) {
            addInfoFlag = null;
        } else {
            addInfoFlag.setFileList(fileInfos);
            addInfoFlag.setInfoList(inputInfos);
        }
        return addInfoFlag;
    }

    /**
     * An empty list gives "" instead of "[]", so the form field is left blank when the user added
     * nothing.
     */
    public static String toCarFileJson(ArrayList<AddCarFile> files) {
        if (CollectionUtils.isEmpty(files)) {
            return "";
        } else {
            return JSON.toJSONString(files);
        }
    }

    /**
     * Same contract as toCarFileJson, applied to the list of AddCarInfo entries.
     */
    public static String toCarInfoJson(ArrayList<AddCarInfo> files) {
        if (CollectionUtils.isEmpty(files)) {
            return "";
        } else {
            return JSON.toJSONString(files);
        }
    }

}
