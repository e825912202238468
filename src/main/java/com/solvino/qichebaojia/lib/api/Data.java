/*
 * Declares what each implementing item must report, such as view type, id, titles and text, plus a
 * settable pinned flag; it extends Serializable.
 */
package com.solvino.qichebaojia.lib.api;

import java.io.Serializable;

public interface Data extends Serializable {

    int getViewType();

    long getLongId();

    boolean isSectionHeader();

    String getTitle();

    String getSubTitle();

    boolean isPinned();

    void setPinned(boolean isPinned);

    String getMLogo();

    String getText();
}
