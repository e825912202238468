/*
 * Serializable base for events carried as extras in local broadcasts.
 */
package cn.callalin.bitauto.base.broadcastevent;

import java.io.Serializable;

public abstract class BroadcastEvent implements Serializable{

}
