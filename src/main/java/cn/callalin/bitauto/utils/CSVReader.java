package cn.callalin.bitauto.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a two-column csv from assets into a map of first column to second column.
 */
public class CSVReader {

    public static Map<String, String> readCSV(Context context, String assetsFileName) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetsFileName), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cells = line.split(",");
                if (cells.length >= 2) {
                    map.put(cells[0].trim(), cells[1].trim());
                }
            }
        } finally {
            reader.close();
        }
        return map;
    }
}
