/*
 * Lint-checked int ids, 0 to 3, for the steps of a query. The IntDef restricts annotated ints to
 * these four.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

@IntDef(value = {QueryStep.TICKET_INFO_QUERY, QueryStep.SERVICE_FEE_QUERY, QueryStep.FINAL_AUTO_CHECK, QueryStep.FINAL_MANUAL_CHECK})
public @interface QueryStep {
    int TICKET_INFO_QUERY = 0;
    int SERVICE_FEE_QUERY = 1;
    int FINAL_AUTO_CHECK = 2;
    int FINAL_MANUAL_CHECK = 3;
}
