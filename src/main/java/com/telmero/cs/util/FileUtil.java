/*
 * Copies one file to another in 1 KB chunks, creating missing parent directories and deleting any
 * existing target first. A missing, non-regular or unreadable source makes copyFile return without
 * doing anything. Copy errors are only logged.
 */
package com.telmero.cs.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 操作文件的工具类
 */
public final class FileUtil {

    public static void copyFile(File oldFile, File newFile) {
        if (oldFile.exists()) {
            if (oldFile.isFile() && oldFile.canRead()) {
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                // The old target is removed before the new content is written.
                if (newFile.exists()) {
                    newFile.delete();
                }
                try (FileInputStream fis = new FileInputStream(oldFile);
                        FileOutputStream fos = new FileOutputStream(newFile)) {
                    copyStream(fis, fos);
                } catch (Exception e) {
                    Log.e("readfile", e.getMessage());
                }
            }
        }
    }

    /**
     * Stops on the first read that returns 0 or -1, then closes both streams itself.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        while (true) {
            int readLength = in.read(buf);
            if (readLength > 0) {
                out.write(buf, 0, readLength);
            } else {
                break;
            }
        }
        in.close();
        out.close();
    }
}
