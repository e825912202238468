/*
 * Loads the groups through CarLabelDuiHaoXuanCheInfoApi and drives the view: a loading state, then
 * tabs, a no-data state or an error state. The constructor hands itself to the view, whose
 * setPresenter calls start, so construction begins a load. Results are stored in the shared
 * repository enum. That enum later supplies the header values and group by position for each inner
 * fragment.
 */
package com.solvino.qichebaojia.lib.xuanche;

import java.util.List;

import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.api.CarLabelDuiHaoXuanCheInfoApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheGroupEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

/**
 * 对号选车
 */

public class DuiHaoXuanchePresenter implements XuancheBasePresenter<SerialEntity> {

    final XuancheBaseView duihaoXuancheView;
    final DuihaoXuancheRepository duihaoXuancheRepository;
    CarLabelDuiHaoXuanCheInfoApi api = new CarLabelDuiHaoXuanCheInfoApi();


    public DuiHaoXuanchePresenter(XuancheBaseView duihaoXuancheView,
                                  DuihaoXuancheRepository duihaoXuancheRepository) {
        this.duihaoXuancheView = duihaoXuancheView;
        this.duihaoXuancheRepository = duihaoXuancheRepository;
        // Fields are assigned before this call, because setPresenter triggers start and loadData,
        // which use both of them before the constructor returns.
        this.duihaoXuancheView.setPresenter(this);
    }

    public void start() {
        loadData();
    }

    /**
     * 获取对号选车分组
     */
    @Override
    public void loadData(){
        duihaoXuancheView.showLoadingState();
        // request performs the call; its outcome arrives in exactly one of the callbacks
        // overridden below.
        ApiExecutor.execute(new McbdBaseApiContext<DuiHaoXuanchePresenter, PageModel<DuiHaoXunCheGroupEntity>>(this) {
            @Override
            public PageModel<DuiHaoXunCheGroupEntity> request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<DuiHaoXunCheGroupEntity> result) {
                // Loading is cleared before branching, so both the data and the no-data path
                // replace the loading layout.
                duihaoXuancheView.clearLoadingState();
                // A null result, null data or an empty list all count as no data. For example, a
                // page with zero groups shows the no-data layout and leaves the repository's
                // stored page unchanged.
                if(null==result||null==result.getData()||result.getData().size()<=0){
                    duihaoXuancheView.showNoDataState();
                }else{
                    // The page must be stored before any tab can be selected, because
                    // presentInnerFragment reads groups by position from it.
                    duihaoXuancheRepository.setPageModel(result);
                    // Names keep the response order, so tab i maps to group i and to the i-th
                    // colour and icon.
                    List<String> names = duihaoXuancheRepository.getTabNames(result);
                    List<McBjIndicator.McTab> duiHaoTabList = duihaoXuancheRepository.getDuiHaoTabList(names);
                    duihaoXuancheView.showList(duiHaoTabList);
                }

            }

            @Override
            public void onApiFailure(Exception exception) {
                // Every failure callback ends in the same error state, whose retry listener calls
                // loadData again.
                super.onApiFailure(exception);
                duihaoXuancheView.showNetErrorState();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                super.onFailLoaded(errorCode, message);
                duihaoXuancheView.showNetErrorState();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                duihaoXuancheView.showNetErrorState();
            }


        });

    }

    public void openCarDetail(SerialEntity serialEntity) {

    }

    /**
     * position is a tab index. The same index selects icon, background, text colour and group, so
     * it must be valid for both the ten-entry arrays and the loaded data.
     */
    public DuiHaoXuanCheInnerFragment presentInnerFragment(int position) {
        return DuiHaoXuanCheInnerFragment.newInstance(duihaoXuancheRepository.getHeaderIconId(position),
                duihaoXuancheRepository.getHeaderBgColor(position),
                duihaoXuancheRepository.getHeaderTextColor(position),
                duihaoXuancheRepository.getGroupEntity(position));
    }
}
