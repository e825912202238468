/*
 * Web page fragment for a fixed page whose title bar is collapsed once the view is inflated.
 * createInstance builds an HtmlExtra from a fixed set of flags and the page address and stores it
 * in the arguments. onInflated runs the base class setup before it resizes the title bar.
 */
package gas.page

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.activity.refactorwebview.WebViewFragment
import cn.callalin.calmetec.R

class SpecialCarFragment : WebViewFragment() {
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        hideTitleBar()
    }

    override fun getStatName(): String {
        return "特价车品"
    }

    // Collapses the web page's title bar to zero height
    private fun hideTitleBar() {
        val titleBar = contentView.findViewById<View>(R.id.title_bar_view)
        // If the layout has no such view, nothing changes. Otherwise the bar stays in the layout
        // but takes no vertical space.
        if (titleBar != null) {
            val params = titleBar.layoutParams
            params.height = 0
            titleBar.layoutParams = params
        }
    }

    companion object {
        private val TAG = SpecialCarFragment::class.java.simpleName

        fun createInstance(): SpecialCarFragment {
            val extra = HtmlExtra.Builder()
                .setShowTitleBar(true)
                .setShowOptionMenu(false)
                .setShowProgressBar(false)
                .setChangeTitle(false)
                .setShowCloseButton(false)
                .setUrl("https://share.example/activity/duanwu2019/help.html")
                .build()
            val fragment = SpecialCarFragment()
            val args = Bundle()
            // The HtmlExtra is stored under this fixed key in the fragment's arguments.
            args.putSerializable("__core__extra_html__", extra)
            fragment.arguments = args
            return fragment
        }
    }
}
