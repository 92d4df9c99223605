package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Stand-in (see com.zhy.http.okhttp.OkHttpUtils): saves the reply body as destFileDir/destFileName,
 * reporting the fraction written through inProgress on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            for (int len; (len = is.read(buf)) != -1; ) {
                fos.write(buf, 0, len);
                sum += len;
                // When the length is unknown (-1), this reports 0, whereas okhttputils divides by
                // total anyway and gives a negative fraction.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
