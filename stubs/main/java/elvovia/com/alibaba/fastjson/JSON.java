/*
 * Stand-in shim: the SDK bundles fastjson under a renamed package; this class hands the two
 * calls that ElvoViaTTPayManage makes on to the real com.alibaba:fastjson.
 */
package elvovia.com.alibaba.fastjson;

import java.util.List;

public class JSON {
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
