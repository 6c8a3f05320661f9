/*
 * Signs request parameters into an uppercase MD5 hex string, and makes random UUID strings without
 * dashes.
 */
package cc.mellanor.utils;

import com.taldabex.oruitkey.TaldabexMD5;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * 接口签名
 */
public class SignUtils {

    /**
     * 参数名排序后拼成 secret + 名1值1名2值2... + secret（空名或空值跳过），取MD5，大写十六进制。
     *
     * @param signMethod 只支持 "MD5"
     */
    public static String signTopRequest(Map<String, String> params, String secret, String signMethod) throws IOException {
        if (!"MD5".equals(signMethod)) {
            throw new IOException("不支持的签名方法: " + signMethod);
        }
        String[] keys = params.keySet().toArray(new String[0]);
        // Sorting the names makes the signature independent of map order. Arrays.sort orders by
        // char code, so "B" comes before "a".
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder(secret);
        for (String key : keys) {
            String value = params.get(key);
            // Example: secret "s" with {b:"2", a:"1", c:""} gives "sa1b2s". c is skipped because
            // its value is empty, and a value of only spaces is skipped too.
            if (!isEmpty(key) && !isEmpty(value)) {
                query.append(key).append(value);
            }
        }
        query.append(secret);
        return TaldabexMD5.getMD5UpperCaseStr(query.toString());
    }

    /**
     * 随机串（去掉横线的UUID）
     */
    public static String getUUID() {
        // The result is 32 hex characters once the four dashes are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
