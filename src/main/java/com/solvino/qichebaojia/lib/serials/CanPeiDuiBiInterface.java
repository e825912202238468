/*
 * Callbacks, as their own comments describe them, that a host implements so parameter-comparison
 * screens can add or remove a car in the comparison bar, show or hide that bar, and switch to the
 * highlight-configuration tab.
 */
package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.view.View;

public interface CanPeiDuiBiInterface {

    /** 最终比较 */
    void carCompare(View v, int THEME_ID, int carId, String imageUrl,String name);
    /** 亮点参配比较栏移除车型 */
    void removeCarCompare(View v, int position);

    /** 显示亮点参配比较栏 */
    void slidingUpPanelShineCanPei();
    /** 隐藏亮点参配比较栏 */
    void slidingUpPanelCanPeiJing(Bundle b);

    /** 跳转到亮点配置Tab */
    void  toShineCanPei(int THEME_ID);
}
