/*
 * Shows a small fixed-size loading popup that cannot be cancelled, whose image animates through an
 * animation loaded on first use. onCreateView inflates the layout and caches the image view.
 * onStart then clears the background dim and starts the animation, so the view must be bound
 * before startLoading runs.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.R
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment

class LoadingDialogFragment : BaseDialogFragment() {

    private var loadingView: ImageView? = null
    private var animation: Animation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.calmetec__loading_dialog, container, false)
        bindViews(contentView)

        // Back presses and outside taps cannot close this dialog, so the caller must dismiss it.
        this.setCancelable(false)

        return contentView
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // No dimming behind the loading indicator
                val layoutParams =  window.attributes
                layoutParams.dimAmount = 0f
                window.attributes = layoutParams
            }
            // This runs on every start, so the cached animation restarts each time the dialog
            // becomes visible again.
            startLoading()
        }
    }

    private fun bindViews(contentView: View) {
        loadingView = contentView.findViewById(R.id.iv_loading)
    }


    override fun getWidth(): Int {
        return DisplayUtils.dip2px(100f)
    }

    override fun getHeight(): Int {
        return DisplayUtils.dip2px(70f)
    }

    /**
     * One animation instance is reused across calls. loadingView must already be bound by
     * onCreateView, or the non-null assertion throws.
     */
    fun startLoading() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(
                    CallalinConfig.getContext(), cn.callalin.takepicture.lib.R.anim.takepicture__anim_submit_loading)
        }

        loadingView!!.animation = animation
        animation!!.start()
    }
}
