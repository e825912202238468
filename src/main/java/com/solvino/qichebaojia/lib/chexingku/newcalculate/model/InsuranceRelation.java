/*
 * Builds a fixed table of ten insurance entries keyed by short codes and links them into parent
 * and additional relations, so that selection rules can be enforced. The constructor fills
 * checkStatusMap, creating every entry as checked, then wires which entries depend on which.
 * InsuranceDesc.verifyCanChecked applies the rules: an entry becomes checked only when all its
 * parents are checked, and unchecking an entry clears its direct additions. Callers look entries
 * up through getCheckStatusMap.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceRelation {

    /**
     * Each entry is stored under the same string as its key field. setKey later changes only the
     * field, not the map entry.
     */
    private Map<String, InsuranceDesc> checkStatusMap = new HashMap<>();

    public InsuranceRelation() {
        initRelations();
    }

    /**
     * Parents and additions mirror each other. dszzrx lists bjmptyxl and wgzrxl as additions, and
     * clssxjcbf lists qcdqx_jcbf, blddpsx, bjmptyxl, cshhx and ssxl. zrssxl and csryzrx get
     * neither list, so verifyCanChecked treats them as independent.
     */
    private void initRelations() {
        InsuranceDesc dsInsurance = new InsuranceDesc(true, "dszzrx", "第三者责任险");
        checkStatusMap.put("dszzrx", dsInsurance);
        InsuranceDesc clInsurance = new InsuranceDesc(true, "clssxjcbf", "车辆损失险");
        checkStatusMap.put("clssxjcbf", clInsurance);
        InsuranceDesc qcdqxInsurance = new InsuranceDesc(true, "qcdqx_jcbf", "全车盗抢险");
        checkStatusMap.put("qcdqx_jcbf", qcdqxInsurance);
        InsuranceDesc bldInsurance = new InsuranceDesc(true, "blddpsx", "玻璃单独破碎险");
        checkStatusMap.put("blddpsx", bldInsurance);
        InsuranceDesc zrInsurance = new InsuranceDesc(true, "zrssxl", "自燃损失险");
        checkStatusMap.put("zrssxl", zrInsurance);
        InsuranceDesc bjmpInsurance = new InsuranceDesc(true, "bjmptyxl", "不计免赔险");
        checkStatusMap.put("bjmptyxl", bjmpInsurance);
        InsuranceDesc wgzrInsurance = new InsuranceDesc(true, "wgzrxl", "无过责任险");
        checkStatusMap.put("wgzrxl", wgzrInsurance);
        InsuranceDesc cryzrxInsurance = new InsuranceDesc(true, "csryzrx", "车上人员责任险");
        checkStatusMap.put("csryzrx", cryzrxInsurance);
        InsuranceDesc chhhxInsurance = new InsuranceDesc(true, "cshhx", "车身划痕险");
        checkStatusMap.put("cshhx", chhhxInsurance);
        InsuranceDesc ssxlInsurance = new InsuranceDesc(true, "ssxl", "涉水险");
        checkStatusMap.put("ssxl", ssxlInsurance);
        List<InsuranceDesc> wgzrParents = new ArrayList<>();
        wgzrParents.add(dsInsurance);
        wgzrInsurance.setParentInsurances(wgzrParents);
        List<InsuranceDesc> qcdqxParents = new ArrayList<>();
        qcdqxParents.add(clInsurance);
        qcdqxInsurance.setParentInsurances(qcdqxParents);
        // One list object is shared as the parent list of four entries, so adding to it would
        // change the parents of all of them.
        bldInsurance.setParentInsurances(qcdqxParents);
        chhhxInsurance.setParentInsurances(qcdqxParents);
        ssxlInsurance.setParentInsurances(qcdqxParents);
        // bjmptyxl needs both dszzrx and clssxjcbf checked, since verifyCanChecked ANDs over every
        // parent.
        List<InsuranceDesc> bjmpyParents = new ArrayList<>();
        bjmpyParents.add(dsInsurance);
        bjmpyParents.add(clInsurance);
        bjmpInsurance.setParentInsurances(bjmpyParents);
        List<InsuranceDesc> dsAdditions = new ArrayList<>();
        dsAdditions.add(bjmpInsurance);
        dsAdditions.add(wgzrInsurance);
        dsInsurance.setAdditionalInsurances(dsAdditions);
        List<InsuranceDesc> clAdditions = new ArrayList<>();
        clAdditions.add(qcdqxInsurance);
        clAdditions.add(bldInsurance);
        clAdditions.add(bjmpInsurance);
        clAdditions.add(chhhxInsurance);
        clAdditions.add(ssxlInsurance);
        clInsurance.setAdditionalInsurances(clAdditions);
    }

    public static class InsuranceDesc {
        private boolean isChecked;
        private String key;
        private String name;
        private List<InsuranceDesc> additionalInsurances;
        private List<InsuranceDesc> parentInsurances;

        public InsuranceDesc(boolean isChecked, String key, String name) {
            this.isChecked = isChecked;
            this.key = key;
            this.name = name;
        }

        /**
         * Example: with clssxjcbf unchecked and dszzrx checked, verifyCanChecked(true) on bjmptyxl
         * computes true & true & false and stays false. verifyCanChecked(false) on clssxjcbf sets
         * its five additions to false one level deep, without recursing.
         */
        public void verifyCanChecked(boolean checked) {
            if (checked) {
                boolean canChecked = true;
                // top-level insurances have no parents
                if (parentInsurances != null) {
                    for (InsuranceDesc desc : parentInsurances) {
                        // The non-short-circuit & visits every parent, and a single unchecked
                        // parent makes the result false.
                        canChecked = canChecked & desc.isChecked;
                    }
                }
                isChecked = canChecked & checked;
            } else {
                if (additionalInsurances != null) {
                    for (InsuranceDesc desc : additionalInsurances) {
                        // setChecked bypasses the parent rule. Rechecking this entry later does
                        // not restore the cleared additions.
                        desc.setChecked(false);
                    }
                }
                isChecked = checked;
            }
        }

        public List<InsuranceDesc> getAdditionalInsurances() {
            return additionalInsurances;
        }

        public void setAdditionalInsurances(List<InsuranceDesc> additionalInsurances) {
            this.additionalInsurances = additionalInsurances;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InsuranceDesc> getParentInsurances() {
            return parentInsurances;
        }

        public void setParentInsurances(List<InsuranceDesc> parentInsurances) {
            this.parentInsurances = parentInsurances;
        }
    }

    public Map<String, InsuranceDesc> getCheckStatusMap() {
        return checkStatusMap;
    }
}
