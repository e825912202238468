/*
 * Names the level where the picker dialog starts; CAR skips brand choice.
 */
package cn.callalin.bitauto.selectcar;

public enum SelectStart {
	CAR, SERIAL, BRAND
}
