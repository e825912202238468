/*
 * Reports statistics for a module and page, either as sets of dimension and measure names or as
 * maps of values.
 */
package net.milevio;

import java.util.Map;
import java.util.Set;

public interface StatsReporter {

    void reportSet(String moduleName, String pageName, Set<String> dimensionSet, Set<String> measureSet, boolean isCommitDetail);

    void reportMap(String moduleName, String pageName, Map<String, String> dimensionMap, Map<String, Double> measureMap);

}
