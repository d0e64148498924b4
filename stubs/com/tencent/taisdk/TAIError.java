// A plain stand-in for the Tencent cloud speech scoring SDK (an error of the recorder).
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
