/*
 * Builds a header view from one layout and hands each of its sub-views to its own presenter, so
 * the hosting screen deals with a single object. The init block inflates the layout and wires four
 * presenters to views found by id. bind pushes the address, stat and bill models together, while
 * the rule list and the empty-comment group are updated separately.
 */
package cn.callalin.calmetec.details.mvp.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.calmetec.R
import cn.callalin.calmetec.details.mvp.mode.AddressModel
import cn.callalin.calmetec.details.mvp.mode.MyBillModel
import cn.callalin.calmetec.details.mvp.mode.StatModel
import cn.callalin.calmetec.details.mvp.mode.WeizhangTypeModel
import cn.callalin.calmetec.entity.WeiZhangRule
import presenter.AddressPresenter
import presenter.BillPresenter
import presenter.StatPresenter
import presenter.TypePresenter

class AddressInfoHeader(mContext: Context) {

    val rootView: View

    private val addressPresenter: AddressPresenter
    private val statPresenter: StatPresenter
    private val billPresenter: BillPresenter
    private val typePresenter: TypePresenter

    private val emptyCommentGroup: ViewGroup

    init {
        // Inflated with a null parent, so the root's layout params from XML are dropped and the
        // caller decides how rootView is attached.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.calmetec__activity_calmetec_address_info_header, null)
        addressPresenter = AddressPresenter(rootView.findViewById(R.id.view_address))
        statPresenter = StatPresenter(rootView.findViewById(R.id.view_stat))
        billPresenter = BillPresenter(rootView.findViewById(R.id.view_my_bill))
        typePresenter = TypePresenter(rootView.findViewById(R.id.list_view))
        emptyCommentGroup = rootView.findViewById(R.id.vg_empty_comment)
    }

    fun setWeizhangRules(weizhangRules: List<WeiZhangRule>) {
        val weizhangTypeModel = WeizhangTypeModel(weizhangRules)
        typePresenter.bind(weizhangTypeModel)
    }

    fun bind(addressModel: AddressModel, statModel: StatModel, billModel: MyBillModel) {
        statPresenter.bind(statModel)
        addressPresenter.bind(addressModel)
        billPresenter.bind(billModel)
    }


    /*************************************************************
     * 评论
     */
    fun setEmptyCommentVisibility(visibility: Int) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        emptyCommentGroup.visibility = visibility
    }
}
