package com.solvino.qichebaojia.lib.app.conditionselectcar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed condition lists of the condition car search.
 */
public class ConditionSelectionCarConditions {

    /**
     * Automatic gearbox types, in the order of GearboxAtDialog's buttons (At=0 … Smg=8).
     */
    public static final List<ConditionItem> CONDITION_GEARBOX_AT = Collections.unmodifiableList(Arrays.asList(
            new ConditionItem("自动(AT)", "AT"),
            new ConditionItem("手自一体", "TIPTRONIC"),
            new ConditionItem("无级变速(CVT)", "CVT"),
            new ConditionItem("电子无级变速(E-CVT)", "E-CVT"),
            new ConditionItem("双离合(DCT)", "DCT"),
            new ConditionItem("电控机械(AMT)", "AMT"),
            new ConditionItem("固定齿比", "FGR"),
            new ConditionItem("ISR", "ISR"),
            new ConditionItem("序列式(SMG)", "SMG")));
}
