/*
 * Contract for turning objects into stream bytes and back; deserialize closes its input.
 */
package serialization;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface Serializer
{
    /**
     * 调用该方法后  默认关闭  InputStream
     */
    <T> T deserialize(InputStream instream,  Type type);
    boolean serialize(OutputStream outputStream, Object res);

}
