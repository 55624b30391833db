package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class c implements d {
    private String a_3;
    private int c;
    private d b;
    private int d;

    // image key -> hit count
    private Map e = new HashMap();

    public c(String cachePath, int hitThreshold, int maxSize, d store) {
        this.a_3 = cachePath;
        this.c = hitThreshold;
        this.d = maxSize;
        this.b = store;
    }

    public Bitmap a(String key) {
        if (b(key)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(c(key), options);
            options.inSampleSize = a.a(options, -1, d);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(c(key), options);

            if (bitmap != null) {
                Integer count = (Integer) e.get(key);

                if (count == null) {
                    count = 0;
                }

                if (count + 1 >= c && b != null) {
                    // hit threshold reached: hand the image to the next store
                    b.a(key, bitmap);
                    e.remove(key);
                } else {
                    // below the threshold: just count the hit
                    e.put(key, count + 1);
                }

                return bitmap;
            }
        }

        return null;
    }

    @Override
    public void a(String key, Bitmap bitmap) {
        File file = new File(c(key));
        File tmpFile = file.getParentFile();

        if (tmpFile != null && !tmpFile.exists()) tmpFile.mkdirs();

        OutputStream os = null;

        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();

            // first hit
            e.put(key, 1);
        } catch (Exception ee) {
            // ignore
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioe) {
                    // ignore
                }
            }
        }
    }

    public boolean b(String key) {
        return new File(c(key)).exists();
    }

    String c(String key) {
        return a_3 + "/" + key + ".png";
    }
}
