/*
 * Drives a paged car list view. loadFirstPage resets paging state and asks for the first page with
 * a null cursor, while loadMorePage passes the cursor kept by the base presenter. Each response
 * goes into that shared paging state through updatePageInfo before the view gets the items and the
 * hasMore flag. Network and server errors go to separate view callbacks for first and later pages.
 * Every request is registered with addDisposable, and nothing is fetched while serverApi is null.
 */
package cn.callalin.rendavik.android.lib.zallevio.presenter

import cn.callalin.rendavik.android.lib.base.HomeDataLoader
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.lib.base.mvp.BasePagingPresenter
import cn.callalin.rendavik.android.model.CarInfo
import service.CarInfoListService
import view.CarListView

class ZalleVioPresenter(private val serverApi: CarInfoListService?) : BasePagingPresenter<CarListView>() {


    /**
     * 加载首页
     * @param pagingSize 每页的数量
     * @param sortType 排序类型
     * @param status 状态
     * @param query 关键字
     */
    fun loadFirstPage(
            brandId: Long,
            seriesId: Long,
            pagingSize: Int,
            sortType: Int,
            status: Int,
            query: String?) {
        // Paging state is cleared before fetching, and the null cursor in the call below marks
        // this as a first-page request.
        resetPageInfo()
        serverApi?.let {
            val observable = serverApi.fetchCarInfos(brandId, seriesId, pagingSize, sortType, status, query, null)
            addDisposable(observable.subscribeWith(object : HomeDataLoader<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    // Order matters here: hasMore is read on the following line only after
                    // updatePageInfo has taken in this response.
                    this@ZalleVioPresenter.updatePageInfo(rsp)
                    this@ZalleVioPresenter.getView().onGetData(rsp.itemList)
                    this@ZalleVioPresenter.getView().hasMorePage(this@ZalleVioPresenter.hasMore)
                }

                override fun onNetError(message: String?) {
                    this@ZalleVioPresenter.getView().onGetDataNetError(message)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    this@ZalleVioPresenter.getView().onGetDataError(errorCode, errorMessage)
                }
            }))
        }
    }

    /**
     * 加载下一页
     *
     * @param pagingSize 每页的数量
     */
    fun loadMorePage(
            brandId: Long,
            seriesId: Long,
            pagingSize: Int,
            sortType: Int,
            status: Int,
            query: String?) {
        serverApi?.let {
            // Only the cursor marks the position in the list, so the filters must match the ones
            // given to the loadFirstPage call that started it.
            val observable = serverApi.fetchCarInfos(brandId, seriesId, pagingSize, sortType, status, query, cursor)
            addDisposable(observable.subscribeWith(object : HomeDataLoader<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    this@ZalleVioPresenter.updatePageInfo(rsp)
                    // Later pages report through the onGetMore callbacks, so the view can tell
                    // them apart from a first-page load.
                    this@ZalleVioPresenter.getView().onGetMoreData(rsp.itemList)
                    this@ZalleVioPresenter.getView().hasMorePage(this@ZalleVioPresenter.hasMore)
                }

                override fun onNetError(message: String?) {
                    this@ZalleVioPresenter.getView().onGetMoreDataNetError(message)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    this@ZalleVioPresenter.getView().onGetMoreDataError(errorCode, errorMessage)
                }
            }))
        }
    }
}
