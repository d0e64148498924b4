package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a Bitmap from a file path, or else from base64 data with or without a
 * "data:image/...;base64," prefix. Returns null when neither gives an image.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap load(String source) {
        if (source == null || source.isEmpty()) return null;
        File file = new File(source);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        String data = source.startsWith("data:") ? source.substring(source.indexOf(',') + 1) : source;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
