/*
 * Gson model for the update POST reply, mapping JSON "msg" to the message and "status" to the
 * numeric code.
 */
package app.util;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ApiResponse2 {


    @SerializedName("msg")
    private String message;
    @SerializedName("status")
    private Integer code;

    public Payload getPayload() {

        return null;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCode() {
        return code;
    }

    public static class Payload {
    }

}
