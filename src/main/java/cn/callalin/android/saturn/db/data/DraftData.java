/*
 * Holds one draft entity together with its list of image entities as a plain mutable pair, with no
 * checks. Either field stays null until its setter is called.
 */
package cn.callalin.android.saturn.db.data;

import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.util.List;

public class DraftData {

    private DraftEntity draftEntity;
    private List<DraftImageEntity> imageList;

    public DraftEntity getDraftEntity() {
        return draftEntity;
    }

    public void setDraftEntity(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public List<DraftImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<DraftImageEntity> imageList) {
        this.imageList = imageList;
    }
}
