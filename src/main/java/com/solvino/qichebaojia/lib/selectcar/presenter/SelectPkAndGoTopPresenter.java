package com.solvino.qichebaojia.lib.selectcar.presenter;

import com.solvino.qichebaojia.lib.serials.overview.presenter.PkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;

/**
 * 选车结果详情页的 PK 按钮：与车系页相同，另记下结果的排序方式
 */
public class SelectPkAndGoTopPresenter extends PkAndGoTopPresenter {
    private int order = 0;

    public SelectPkAndGoTopPresenter(PkAndGoTopView view) {
        super(view);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
