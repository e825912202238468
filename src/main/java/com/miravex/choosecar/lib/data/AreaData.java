package com.miravex.choosecar.lib.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The built-in province/city/county list ({"result":{"provinces":[{"id","name","firstletter",
 * "citys":[{…,"areas":[…]}]}]}}), read once from the assets.
 */
public class AreaData {
	private static String areaJson;

	public static synchronized String getAreaJson(Context context) {
		if (areaJson == null) {
			InputStream in = null;
			try {
				in = context.getAssets().open("miravex_area.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				areaJson = out.toString("UTF-8");
			} catch (IOException e) {
				return "";
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return areaJson;
	}
}
