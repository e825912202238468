package com.megvii.meglive_sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads a file whole (the recorded video). */
public class FileBytesReader {
    public static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        }
        return data;
    }
}
