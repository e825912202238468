package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Sell-car entry of a vehicle card: subtitle, button text and button link.
 */
public class SaleCarTextConfig implements Serializable {

    private String subTitle;
    private String button;
    private String buttonLink;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }
}
