/*
 * Runs the supplier on the CallalinConfig executor, then hands its result to the consumer through
 * ThreadUtils.post, so the callback always runs after the work finishes.
 */
package cn.callalin.calmetec.utils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ThreadUtils

class AsyncHelper {
    companion object {
        @JvmStatic
        fun <D> runAsync(assembler: ValueSupplier<D>, consumer: Callback<D>) {
            CallalinConfig.execute {
                val result = assembler.get()
                ThreadUtils.post {
                    consumer.accept(result)
                }
            }
        }
    }
}
