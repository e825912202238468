/*
 * Shows the user's gas orders in a single-column list, loading all of them in one request. The
 * base fragment gets its items through OrderFetcher and renders them with GasOrderAdapter. On
 * success the fetcher marks the page model as having no more pages, so paging stops after the
 * first load.
 */
package gas.page

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.model.GasOrderModel
import gas.api.GasApi
import gas.ui.GasOrderAdapter
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment

class OrderListFragment : BaseRecyclerFragment<GasOrderModel>() {
    override fun getPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun getStatName(): String? = "我的订单"

    override fun columnCount(): Int {
        return 1
    }

    override fun createFetcher(): PageFetcher<GasOrderModel> {
        return OrderFetcher()
    }

    override fun createAdapter(): BaseRecyclerAdapter<GasOrderModel> {
        return GasOrderAdapter(activity)
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        recyclerView.setBackgroundResource(R.color.calmetec__bg)
    }

    private class OrderFetcher : PageFetcher<GasOrderModel>() {
        override fun fetchPage(pageModel: PageModel): List<GasOrderModel>? {
            var orderList: List<GasOrderModel>? = null
            try {
                orderList = GasApi().fetchOrderList()
                pageModel.isHasMore = false
            } catch (e: Exception) {
                // A failed request is logged under TAG and yields null, and isHasMore is left as
                // the page model already had it.
                Logger.e(TAG, e.toString())
            }

            return orderList
        }
    }

    companion object {
        val TAG = OrderListFragment::class.java.simpleName
    }
}
