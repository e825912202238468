/*
 * Checked exception that carries only a detail message, passed to Exception.
 */
package cn.callalin.android.weizhanglib.exception;

public class ParamsEmptyException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ParamsEmptyException(String detailMsg) {
		super(detailMsg);
	}
	
}
