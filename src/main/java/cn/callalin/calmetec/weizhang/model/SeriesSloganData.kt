/*
 * Serializable holder for three optional strings, each null until assigned.
 */
package cn.callalin.calmetec.weizhang.model

import java.io.Serializable

class SeriesSloganData : Serializable {
    var txt :String? = null
    var btn :String? = null
    var protocol :String? = null
}
