package app.util;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ApiResponse2 {


    // Serialized names match the field names Gson reads in the shipped build
    @SerializedName("b")
    private String message;
    @SerializedName("a")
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
