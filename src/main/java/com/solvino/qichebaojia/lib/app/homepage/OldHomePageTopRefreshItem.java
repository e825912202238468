/*
 * Empty serializable type with no state; instances carry meaning only through their class.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;

public class OldHomePageTopRefreshItem implements Serializable {
}
