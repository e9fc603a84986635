/*
 * Streams a URL into a file through an 8 KB buffer, closing both streams on every path. Any
 * IOException, including a bad URL or an unwritable file, deletes whatever was written.
 */
package com.pelterel.util;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches an address into a file, or leaves no file when that fails.
 */
public class FileDownloader {

    public static void downloadFile(String fileUrl, File file) {
        try (InputStream in = new URL(fileUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
