// Stand-in for the basiclibrary's ObjUtils: turns a request bean's JSON into the parameter map
// that RequestManager sends.
package jh.app.android.basiclibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ObjUtils {

    /**
     * Parses a JSON object into a map; null, "" or "null" give an empty map. Whole numbers come
     * back as Long (not Gson's Double) so that page=1 is sent as "1", not "1.0".
     */
    public static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = null;
        if (json != null && !json.trim().isEmpty() && !"null".equals(json.trim())) {
            map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }
        if (map == null) {
            return new HashMap<>();
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double) {
                double d = (Double) v;
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) {
                    e.setValue((long) d);
                }
            }
        }
        return map;
    }
}
