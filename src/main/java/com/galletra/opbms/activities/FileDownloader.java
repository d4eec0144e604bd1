package com.galletra.opbms.activities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a given file. After each download fileLen holds the number of bytes
 * written, and downloadFailed is true when the server gave no file or the download failed.
 */
public class FileDownloader {

    public static long fileLen;
    public static boolean downloadFailed;

    public static void downloadFile(String fileUrl, File file) {
        fileLen = 0;
        downloadFailed = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                downloadFailed = true;
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                fileLen += count;
            }
            out.close();
            in.close();
        } catch (IOException e) {
            downloadFailed = true;
        }
    }
}
