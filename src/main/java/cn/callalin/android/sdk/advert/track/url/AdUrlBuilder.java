/*
 * A plain URL builder whose onBuilding adds nothing, so only appended pairs and explicit
 * replacements apply.
 */
package cn.callalin.android.sdk.advert.track.url;

public class AdUrlBuilder extends AbstractAdUrlBuilder<AdUrlBuilder> {

    public AdUrlBuilder(String url) {
        super(url);
    }

    @Override
    protected void onBuilding(String url) {

    }
}
