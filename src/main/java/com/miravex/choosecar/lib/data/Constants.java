package com.miravex.choosecar.lib.data;

public class Constants {

	public static boolean debug = false;

	/** Site the catalogue is opened for; the launcher passes it as the "siteId" extra. */
	public static int SITE_ID = 0;
}
