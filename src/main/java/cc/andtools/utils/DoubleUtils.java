package cc.andtools.utils;

import java.math.BigDecimal;

/**
 * 金额计算: 用 BigDecimal 做加减乘, 避免 double 的精度误差。参数为数字字符串。
 */
public class DoubleUtils {

    /** v1 + v2 */
    public static Double add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    /** v1 - v2 */
    public static Double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }

    /** v1 * v2 */
    public static Double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }
}
