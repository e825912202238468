/*
 * Runs one debug command named by the operate extra of the launching intent and then closes
 * itself. onCreate dispatches on operate, with the target extra carrying the class name, URL or
 * text that some commands need, and ends in finish, so the activity shows no screen of its own.
 */
package cn.callalin.calmetec.debug

import cn.callalin.android.core.activity.UrlOpener
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.YourActivity
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.utils.CalmetecToastUtils
import com.alibaba.fastjson.JSON
import java.io.File
import java.io.FileWriter

class DebugActivity : Activity() {
    val TAG = DebugActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the names of all extras as a JSON array before anything else runs, showing what the
        // caller sent.
        Logger.e(TAG, JSON.toJSONString(intent?.extras?.keySet()))

        val operate = intent.extras?.getString("operate")
        // A missing operate shows an error toast, and an unrecognised value matches no branch and
        // does nothing; both cases still reach finish.
        if (operate == null) {
            CalmetecToastUtils.showError("不能为空!!!")

        } else {
            when (operate) {
                "debugSetting" -> {
                    startActivity(Intent(this, YourActivity::class.java))
                }
                "cleanData" -> {
                    // The toast comes first because clearing the app's user data also stops its
                    // process.
                    CalmetecToastUtils.toast("清除用户数据 Success")
                    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    am.clearApplicationUserData()
                }
                "router" -> {
                    val url = if (intent.extras != null) intent.extras.getString("target") else null
                    if (url == null) {
                        CalmetecToastUtils.showError("不能为空!!!")
                    } else {
                        try {
                            // target must be a fully qualified class name; an unknown one is only
                            // logged.
                            startActivity(Intent(this, Class.forName(url)))
                        } catch (e: ClassNotFoundException) {
                            Logger.e(TAG, e.toString())
                        }
                    }
                }
                "mode" -> {
                    CalmetecToastUtils.toast("当前模式 isDebug:" + CallalinConfig.isDebug())
                }
                "mcUrl" -> {
                    UrlOpener.open(if (intent.extras != null) intent.extras.getString("target") else null)
                }
                "readClipboard" -> {
                    // The text goes to clipboard.txt in the app's private files directory,
                    // overwriting earlier content because FileWriter opens the file without
                    // append.
                    val filePath = filesDir.toString() + "/clipboard.txt"
                    val file = File(filePath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = clip.primaryClip

                    val fileWriter = FileWriter(file)
                    // Only the first clip item is written; with no clip or no text, toString
                    // yields the literal string null.
                    fileWriter.write(clipData?.getItemAt(0)?.text.toString())
                    fileWriter.flush()
                    fileWriter.close()
                    CalmetecToastUtils.toast("读取剪贴板Suc")
                }
                "writeClipboard" -> {
                    FileUtils.copyToClipboard(if (intent.extras != null) intent.extras.getString("target") else null)
                    CalmetecToastUtils.toast("已写入剪贴板!")
                }
            }
        }
        finish()
    }
}
