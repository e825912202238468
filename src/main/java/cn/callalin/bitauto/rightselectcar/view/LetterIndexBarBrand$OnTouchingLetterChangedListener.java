package cn.callalin.bitauto.rightselectcar.view;

public interface LetterIndexBarBrand$OnTouchingLetterChangedListener {
    /**
     * Receives the letter text of the newly touched row, "*" included.
     */
    void onTouchingLetterChanged(String s);
}
