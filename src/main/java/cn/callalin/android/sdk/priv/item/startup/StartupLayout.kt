/*
 * Computes and caches the usable width and height for the startup ad when a startup load begins.
 * Creating this object registers a listener on the startup source. Its start-load callback passes
 * the ad options to updateSize. updateSize reads the screen metrics, subtracts the notch height
 * read by reflection, and then subtracts the height of the configured bottom view or default
 * bottom image. Width and height stay 0 until startup options arrive, and are recomputed on each
 * load while either one is still 0.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.content.Context
import android.graphics.BitmapFactory
import android.support.annotation.RestrictTo
import android.view.View

import advert.params.AdViewParams
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculatorFactory
import cn.callalin.android.sdk.priv.logic.listener.ErrorListener
import cn.callalin.android.sdk.priv.logic.listener.ListenerRegistry
import cn.callalin.android.sdk.priv.logic.listener.StartupListener
import cn.callalin.android.sdk.priv.logic.listener.StartupSource
import cn.callalin.android.sdk.priv.logic.load.BuildModel

/**
 * 开屏广告可用区域的宽高，在开屏广告开始加载时根据广告配置计算
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object StartupLayout {

    /**
     * Both stay 0 until updateSize runs with startup options, and a 0 in either value makes the
     * next load recompute both.
     */
    var width = 0
    var height = 0

    init {
        // The listener is registered only when this object is first accessed, so loads started
        // before that access are not observed.
        ListenerRegistry.addListener(StartupSource, OptionsListener() as StartupListener)
    }

    private class OptionsListener : StartupListener, ErrorListener {

        override fun onStartLoad(params: AdViewParams) {
            // 通过数据监听的方式获取到开屏广告的宽高
            updateSize(params.adOptions)
        }

        /**
         * The size depends only on the options, so success and error carry nothing to record.
         */
        override fun onLoadSuccess(params: AdViewParams, buildModel: BuildModel) {
        }

        override fun onLoadError(params: AdViewParams, ex: Throwable) {
        }
    }

    private fun updateSize(options: AdOptions?) {
        if (width == 0 || height == 0) {
            // Only startup options carry the bottom settings, so any other options leave the size
            // at 0.
            if (options !is AdOptionsStartupImpl) {
                return
            }
            val notchSize = readNotchSize(AdManager.getContext())
            val widthPixels = AdManager.getContext().resources.displayMetrics.widthPixels
            // For example, a 1920-pixel-high screen with a notch array whose second entry is 80
            // gives 1840.
            val heightPixels = AdManager.getContext().resources.displayMetrics.heightPixels - notchSize[1]
            //处理整个页面的高度
            val bottomHeight: Int
            if (options.isEnableStartUpBottom) {
                val bottomView = options.bottomView
                if (bottomView != null) {
                    bottomView.measure(View.MeasureSpec.EXACTLY + widthPixels, heightPixels)
                    // The stored height is the space left above the bottom view: 1840 minus a
                    // measured 240 gives 1600.
                    bottomHeight = heightPixels - bottomView.measuredHeight
                } else if (options.defaultBottomImageId != 0) {
                    // The image height is scaled by the calculator to the full screen width before
                    // it is subtracted.
                    bottomHeight = heightPixels - calcImageHeight(widthPixels, options.defaultBottomImageId, options)
                } else {
                    bottomHeight = heightPixels
                }
            } else {
                // With the bottom disabled, the whole screen height below the notch is usable.
                bottomHeight = heightPixels
            }
            width = widthPixels
            height = bottomHeight
        }
    }

    private fun calcImageHeight(containerWidth: Int, imageResId: Int, adOptions: AdOptions): Int {
        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so no pixel memory is allocated, and outWidth and outHeight
        // feed the calculator.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(AdManager.getContext().resources, imageResId, options)
        val calculator = AdImageSizeCalculatorFactory.getInstance().getImageSizeCalculator(adOptions)
        calculator.setImageHeight(options.outHeight)
        calculator.setImageWidth(options.outWidth)
        calculator.setContainerHeight(0)
        calculator.setContainerWidth(containerWidth)
        calculator.calculate()
        return calculator.resultImageHeight
    }

    // 通过反射读取华为刘海屏尺寸，读取失败时为 {0, 0}
    private fun readNotchSize(context: Context): IntArray {
        var notchSize = intArrayOf(0, 0)
        try {
            // The inner catch takes reflection exceptions and the outer catch takes other
            // throwables such as linkage errors; either way the result is {0, 0}.
            try {
                val hwNotchSizeUtil = context.classLoader
                        .loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val get = hwNotchSizeUtil.getMethod("getNotchSize")
                // For a static method, Method.invoke ignores the receiver, so passing the class
                // object works.
                notchSize = get.invoke(hwNotchSizeUtil) as IntArray
            } catch (e: Exception) {
            }

        } catch (t: Throwable) {
        }

        return notchSize
    }
}
