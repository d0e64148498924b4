/*
 * Reads and writes objects as JSON with Gson, logging parse or I/O errors and reporting them as a
 * null result or false instead of throwing. Both methods close the stream they are given.
 */
package serialization;

import streams.IoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;

import app.util2.AppLogger;

public class GsonSerializer implements Serializer {


    private Gson mGson = new Gson();


    @Override
    public <T> T deserialize(InputStream instream, Type type) {
        T result = null;

        try {
            if (mGson == null) {
                mGson = new Gson();
            }

            // Decodes with the platform default charset; a malformed document is logged and null
            // is returned.
            result = mGson.fromJson(new InputStreamReader(instream), type);

        } catch (JsonIOException e) {
            AppLogger.logError("GsonSerializer", e);
        } catch (JsonSyntaxException e) {
            AppLogger.logError("GsonSerializer", e);
        } finally {
           IoUtils.close(instream);
        }

        return result;
    }

    @Override
    public boolean serialize(OutputStream outputStream, Object res) {
        try {
            String json = mGson.toJson(res);
            // Encodes with the platform default charset, the same one deserialize reads with.
            outputStream.write(json.getBytes(), 0, json.getBytes().length);
            outputStream.flush();
            return true;
        } catch (JsonIOException e) {
            AppLogger.logError("GsonSerializer", e);
        } catch (JsonSyntaxException e) {
            AppLogger.logError("GsonSerializer", e);
        } catch (IOException e) {
            AppLogger.logError("GsonSerializer", e);
        } finally {
            // The caller's output stream is closed even after success.
            IoUtils.close(outputStream);
        }

        return false;
    }

}
