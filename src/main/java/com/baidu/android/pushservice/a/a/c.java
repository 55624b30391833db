/*
 * Caches bitmaps as PNG files under one directory and counts how often each cached image is read
 * back. A successful write saves the bitmap to the path built from its key and sets that key's
 * count to 1. A read decodes the file, raises the count, and once the count reaches hitThreshold
 * passes the bitmap to nextStore and drops the count. Both go through the same path builder, so a
 * key always maps to one file.
 */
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
    private String cachePath;
    private int hitThreshold;
    private d nextStore;
    private int maxSize;

    // image key -> hit count
    private Map hitCounts = new HashMap();

    public c(String cachePath, int hitThreshold, int maxSize, d store) {
        this.cachePath = cachePath;
        this.hitThreshold = hitThreshold;
        this.maxSize = maxSize;
        this.nextStore = store;
    }

    public Bitmap a(String key) {
        if (b(key)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills the image size into options, which a.a then uses to set
            // inSampleSize for the second, real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(c(key), options);
            options.inSampleSize = a.a(options, -1, maxSize);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(c(key), options);

            if (bitmap != null) {
                Integer count = (Integer) hitCounts.get(key);

                if (count == null) {
                    count = 0;
                }

                // With hitThreshold 3, a write stores 1, the first read stores 2, and the second
                // read sees 2 + 1 >= 3 and hands the bitmap on; a file found without an earlier
                // write starts counting at 0.
                if (count + 1 >= hitThreshold && nextStore != null) {
                    // hit threshold reached: hand the image to the next store
                    nextStore.a(key, bitmap);
                    hitCounts.remove(key);
                } else {
                    // below the threshold: just count the hit
                    hitCounts.put(key, count + 1);
                }

                return bitmap;
            }
        }

        return null;
    }

    @Override
    public void a(String key, Bitmap bitmap) {
        File file = new File(c(key));
        File parentDir = file.getParentFile();

        if (parentDir != null && !parentDir.exists()) parentDir.mkdirs();

        OutputStream os = null;

        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();

            // first hit
            hitCounts.put(key, 1);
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
        return cachePath + "/" + key + ".png";
    }
}
