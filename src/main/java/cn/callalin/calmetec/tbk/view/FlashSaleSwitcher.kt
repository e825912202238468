/*
 * Rotates two groups of three item views on a timer, so that one group shrinks and fades out while
 * the other grows in. startAutoSwitch starts a worker thread that sleeps playTime seconds and then
 * posts playSwitchAnimation through ThreadUtils. When an animation ends, the outgoing group is set
 * to GONE and displayIndex flips, so the two groups trade places. The loop stops when
 * stopAutoSwitch clears isPlaying and interrupts the thread, or when checkViewDetached reports
 * that the first front view is missing or its activity is gone or finishing. Callers must fill
 * frontItems and backItems before starting.
 */
package cn.callalin.calmetec.tbk.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.utils.ViewUtils

class FlashSaleSwitcher {

    @JvmField
    val TAG: String = FlashSaleSwitcher::class.java.simpleName

    /** 播放间隔  */
    var playTime = 4

    /** 是否在自动切换状态  */
    var isPlaying = false

    /** 切换动画所在的线程  */
    var animationThread: Thread? = null

    /** 当前展示为第一组view还是第二组view 0：第一组  1：第二组  */
    var displayIndex = 0

    /** 动画互换的两组view中，第一组  */
    var frontItems: Array<GoodsItemViewInFlashSale?> = arrayOfNulls(3)

    /** 动画互换的两组view中，第二组  */
    var backItems: Array<GoodsItemViewInFlashSale?> = arrayOfNulls(3)

    /**
     * The groups trade roles only through displayIndex, and this class never reassigns either
     * array, so these getters always return the same two arrays, swapped.
     */
    val currentItems: Array<GoodsItemViewInFlashSale?>
        get() = if (displayIndex == 0) frontItems else backItems

    val otherItems: Array<GoodsItemViewInFlashSale?>
        get() = if (displayIndex == 0) backItems else frontItems

    /**
     * Only used as a prefix in log messages.
     */
    var ownerName = ""

    /**
     * 隐藏时缩小消失的动画
     */
    private fun createHideAnimator(view: View?): AnimatorSet? {
        if (view == null) {
            return null
        }
        // The hide animation runs from 0 to 300 ms. The show animation below runs from 200 to 700
        // ms, so the two overlap between 200 and 300 ms.
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.05f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.05f)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.playTogether(animatorX, animatorY, alphaAnimator)
        return animatorSet
    }

    /**
     * 显示时恢复
     */
    private fun createShowAnimator(view: View?): AnimatorSet? {
        if (view == null) {
            return null
        }
        val ax = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f)
        val ay = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.startDelay = 200
        animatorSet.playTogether(ax, ay, alphaAnimator)
        return animatorSet
    }

    fun startAutoSwitch() {
        // Repeated calls do nothing while a loop is running, so only one worker thread drives the
        // switch.
        if (isPlaying) {
            return
        }
        isPlaying = true
        // 开始循环播放
        animationThread = object : Thread() {
            override fun run() {
                super.run()
                // Detachment is checked before each sleep. A view that closes mid-sleep still gets
                // one more posted switch before the loop exits.
                while (isPlaying && animationThread === this) {
                    try {
                        if (checkViewDetached()) {
                            isPlaying = false
                            Logger.e(TAG, ownerName + " 关闭，动画不再播放")
                            break
                        }
                        // With the default playTime of 4, the thread sleeps 4000 ms.
                        sleep(playTime * 1000L)
                        ThreadUtils.post { playSwitchAnimation() }
                    } catch (e: InterruptedException) {
                        Logger.e(TAG, e.toString())
                    }

                }
            }
        }
        animationThread?.start()
    }

    /**
     * 播放切换动画
     */
    private fun playSwitchAnimation() {
        val animatorSet = AnimatorSet()

        // Slots 0–2 hide currentItems[0..2] and slots 3–5 show otherItems[0..2]. If any view is
        // null, the method returns before starting anything, and displayIndex stays unchanged.
        val animators = arrayOfNulls<Animator>(6)
        for (i in 0..5) {
            animators[i] = if (i < 3)
                createHideAnimator(currentItems[i])
            else
                createShowAnimator(otherItems[i - 3])
            if (animators[i] == null) {
                Logger.e(TAG, ownerName + "车品ItemView 为空")
                return
            }
        }

        // The loop above has already returned on any null, so every slot is filled when
        // requireNoNulls runs.
        animatorSet.playTogether(*animators.requireNoNulls())

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Both groups must be visible for the incoming views to appear. Bringing the
                // outgoing group to the front keeps it drawn on top while it shrinks.
                for (item in currentItems) {
                    item?.visibility = View.VISIBLE
                    item?.bringToFront()
                }
                for (item in otherItems) {
                    item?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // displayIndex has not flipped yet, so currentItems still means the outgoing
                // group.
                for (item in currentItems) {
                    item?.visibility = View.GONE
                }
                // Toggles between 0 and 1: 1 - 0 = 1 and 1 - 1 = 0.
                displayIndex = 1 - displayIndex
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()

        Logger.v(TAG, ownerName + "播放切换动画")
    }

    private fun checkViewDetached(): Boolean {
        if (frontItems[0] == null) {
            Logger.e(TAG, "动画的第一个view 为空")
            return true
        }
        // If no activity can be resolved, the elvis operator yields true, which counts as
        // detached.
        return ViewUtils.getActivity(frontItems[0]?.context)?.isFinishing ?: true
    }

    fun stopAutoSwitch() {
        isPlaying = false
        try {
            // Clearing isPlaying alone would leave the thread asleep for up to playTime seconds.
            // The interrupt wakes it at once.
            animationThread?.interrupt()
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }

    }
}
