// Stand-in for the Megvii ID-card quality SDK's card attributes (com.megvii.idcardquality.bean): the side of the card found.
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }

    public IDCardSide side;
}
