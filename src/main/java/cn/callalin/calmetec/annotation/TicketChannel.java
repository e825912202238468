/*
 * A source-only StringDef that limits annotated string parameters and fields to the two channel
 * values declared here.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({TicketChannel.CHECHE_CHANNEL, TicketChannel.CMP_CHANNEL})
public @interface TicketChannel {

    String CHECHE_CHANNEL = "cheche";
    String CMP_CHANNEL = "cmp";
}
