/*
 * A small nullable wrapper plus static helpers that run a Callback, BiCallback or Action only when
 * values are non-null or flags hold. of rejects null with NullPointerException, while ofNullable
 * accepts it. get returns the possibly null value instead of throwing.
 */
package cn.callalin.calmetec.utils

/**
 * 方法作用和java8 的类Optional 一样可以使用对应的方法
 */
class Optional<out T>(private val value: T?) {

    val isPresent: Boolean
        get() = value != null

    fun get(): T? {
        return value
    }

    fun ifPresent(consumer: Callback<in T>) {
        if (value != null) {
            consumer.accept(value)
        }
    }

    companion object {

        @JvmStatic
        fun <T> of(o: T?): Optional<T> {
            if (o == null) {
                throw NullPointerException()
            }
            return Optional(o)
        }

        @JvmStatic
        fun <T> ofNullable(o: T?): Optional<T> {
            return Optional(o)
        }

        @JvmStatic
        fun <D> consumeIfPresent(o: D?, consumer: Callback<in D>) {
            if (o != null) {
                consumer.accept(o)
            }
        }

        @JvmStatic
        fun <M, N> consumeIfBothPresent(o: M?, o1: N?, consumer: BiCallback<in M, in N>) {
            if (o != null && o1 != null) {
                consumer.accept(o, o1)
            }
        }

        @JvmStatic
        fun callIfAllTrue(consumer: Action, vararg flags: Boolean) {
            // Returns at the first false flag; with no flags at all the action runs.
            for (f in flags) {
                if (!f) {
                    return
                }
            }
            consumer.execute()
        }

        @JvmStatic
        fun ifElse(flag: Boolean, ok: Action, fail: Action) {
            if (flag) {
                ok.execute()
            } else {
                fail.execute()
            }
        }
    }

}
