/*
 * Holds the file and text-input field lists that a ticket flow carries, and can trim both lists to
 * the keys that FileType and InfoType recognize.
 */
package cn.callalin.calmetec.ticket.model;

import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.ticket.util.InfoType;

import java.io.Serializable;
import java.util.List;

public class AddInfoFlag implements Serializable {

    private List<FileInfo> fileList;
    private List<InputInfo> infoList;

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public List<InputInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InputInfo> infoList) {
        this.infoList = infoList;
    }

    /**
     * 过滤掉不需要展示的字段
     */
    public void filterUnsupportedFileds() {
        // Both lists are replaced by newly built lists, so any list a caller took from the getters
        // earlier still holds the unfiltered entries.
        fileList = FileType.filterUnsupportedFileFileds(fileList);
        infoList = InfoType.filterUnsupportedTextFileds(infoList);
    }
}
