/*
 * Callbacks that a reward-ad caller implements to follow one shown ad, covering playback and
 * reward events and, when the ad offers an app, its download and install progress.
 */
package toutiao.reward

interface RewardAdListener {
    fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)
    fun onSkippedVideo()
    fun onVideoError()
    fun onAdShow()
    fun onAdVideoBarClick()
    fun onAdClose()
    fun onVideoComplete()
    fun onIdle()
    /**
     * Download callbacks carry byte counts as reported by the ad SDK, where currBytes is the
     * portion of totalBytes received so far.
     */
    fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String)
    fun onInstalled(fileName: String, appName: String)
}
