/*
 * Stores and restores objects with Java's built-in object streams, logging failures and returning
 * null or false. deserialize closes both its wrapper and the caller's input. serialize closes its
 * wrapper, which also closes the caller's output.
 */
package serialization;

import streams.IoUtils;

import app.util2.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Serializer which uses Java serialization
 */
public class JavaSerializer implements Serializer
{
    /**
     * 读取后默认关闭 InputStream
     */
    @Override
    public <T> T deserialize(InputStream instream, Type type)
    {
        T result = null;

        ObjectInputStream ois = null;
        try
        {
            ois = new ObjectInputStream(instream);
        // The type argument is not consulted. The cast is unchecked, so a mismatched object
        // surfaces as a ClassCastException at the caller.
        result = (T) ois.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            AppLogger.logError("JavaSerializer", e);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            AppLogger.logError("JavaSerializer", e);
        }
        finally
        {
            IoUtils.close(ois);
            // a bad header leaves ois null: the caller's stream is closed all the same
            IoUtils.close(instream);
        }

        return result;
    }

    @Override
    public boolean serialize(OutputStream outputStream, Object res) {
        ObjectOutputStream oos = null;
        try
        {
            oos = new ObjectOutputStream(outputStream);
            oos.writeObject(res);
            oos.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            AppLogger.logError("JavaSerializer", e);
            // A failure to write or flush returns false; the finally block still closes the
            // wrapper.
            return false;
        }
        finally
        {
            IoUtils.close(oos);
        }

        return true;
    }
}
