/*
 * Builds the map of record formats for DataSerializer, read line by line from the given stream or,
 * when none is given, from the kfmt.dat asset. Each line becomes a DataFormat keyed by the text
 * before its first colon, with the whole line kept as its definition. Reader and stream are closed
 * on every exit, and a read failure leaves formats null.
 */
package com.cm.base.infoc.base;

import android.content.Context;
import android.text.TextUtils;

import com.cm.base.infoc.data.DataFormat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import util.CompactMap;
import util.Logger;

public final class DatFormatLoader {
    CompactMap<String, DataFormat> formats;

    /**
     * A passed datStream is closed here as well, so the caller must not read from it afterwards.
     */
    public DatFormatLoader(Context context, InputStream datStream) {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            if (datStream != null) {
                is = datStream;
            } else {
                is = context.getAssets().open("kfmt.dat");
            }
            reader = new BufferedReader(new InputStreamReader(is));
            parseFormatLines(reader);
            try {
                reader.close();
                if (is != null) {
                    is.close();
                    return;
                }
                return;
            } catch (IOException e) {
                Logger.exception(e);
                return;
            }
        } catch (IOException e2) {
            this.formats = null;
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                    return;
                }
                return;
            } catch (IOException e3) {
                Logger.exception(e3);
                return;
            }
        } catch (Throwable th) {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e4) {
                Logger.exception(e4);
            }
            // Any other throwable is rethrown after both are closed, so it reaches the caller.
            throw th;
        }
    }

    private void parseFormatLines(BufferedReader reader) throws IOException {
        this.formats = new CompactMap<>();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            // Empty lines and lines without a colon are skipped with a warning and do not stop the
            // read. Example: "84:a,b" is stored under "84" with the definition "84:a,b".
            if (TextUtils.isEmpty(line) || !line.contains(":")) {
                Logger.warn("kfmt.dat 文件可能被篡改，请检查");
            } else {
                String name = line.substring(0, line.indexOf(":"));
                DataFormat dictionary = new DataFormat();
                dictionary.name = name;
                dictionary.definition = line;
                this.formats.put(name, dictionary);
            }
        }
    }
}
