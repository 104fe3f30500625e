package com.alranix.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Downloads files for the game into the app's files dir, on a worker thread like NetService.
 */
public class UpdataService {

    private static UpdataService instance;

    public static UpdataService getInstance() {
        if (instance == null) instance = new UpdataService();
        return instance;
    }

    /**
     * Saves the body under the name key. It is written beside it first and renamed when complete,
     * so the game never reads half a file.
     */
    public void downloadFile(final String url, final String key) {
        final File file = new File(Cocos2dxActivity.getContext().getFilesDir(), key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    part.renameTo(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
