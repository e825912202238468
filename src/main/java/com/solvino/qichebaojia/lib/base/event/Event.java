package com.solvino.qichebaojia.lib.base.event;

import java.io.Serializable;

/**
 * @Desc 事件基类，用于activity、fragment之间的事件传递
 *
 * fragment之间，以及fragment与activity之间，通过广播进行通信
 */

public class Event implements Serializable {
}
