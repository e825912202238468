/*
 * Holds the callbacks of a car-list screen. The first page and each further page arrive as data,
 * as a server error with code and message, or as a network error.
 */
package view

import cn.callalin.rendavik.android.lib.base.mvp.BaseView
import cn.callalin.rendavik.android.model.CarInfo

interface CarListView : BaseView {
    fun onGetData(itemList: List<CarInfo>?)
    fun onGetDataError(errorCode: Int, message: String?)
    fun onGetDataNetError(message: String?)
    fun onGetMoreData(itemList: List<CarInfo>?)
    fun onGetMoreDataError(errorCode: Int, message: String?)
    fun onGetMoreDataNetError(message: String?)

}
