// Stand-in for the basiclibrary's ObjUtils: turns a request bean's JSON into the parameter map
// that RequestManager sends.
package jh.app.android.basiclibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ObjUtils {

    /** Parses a JSON object into a map; "null" gives an empty map. */
    public static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }
}
