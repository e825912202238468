/*
 * Colors a flow-style ad item reads from its UI config when recoloring itself.
 */
package cn.callalin.android.sdk.advert.ad;

public interface AdItemFlowUIConfig extends AdUIConfig {
    int getBackgroundColor();

    int getTitleTextColor();

    int getContentTextColor();

    int getSpreadTextColor();

    int getImageCoverColor();

    int getDividerColor();

}
