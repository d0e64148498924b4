// A small working replacement of the XUpdate library (the parser of the update server's answer;
// the app hands in its own).
package parser;

import com.xuexiang.xupdate.entity.UpdateEntity;

public abstract class BaseUpdateParser {

    /** The update described by json, or null when there is none. */
    public abstract UpdateEntity parseJson(String json) throws Exception;
}
