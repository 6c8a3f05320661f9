package cc.andtools.utils;

import android.text.Editable;

/**
 * 参数校验: 手机号、身份证号; 输入过滤: 非 ASCII 字符
 */
public class ParmsUtil {
    /** 身份证前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 删掉 s 里第一个非 ASCII 字符 (大于 0x7F), 删了返回 true */
    public static boolean deleteFirstNonAscii(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0x7F) {
                s.delete(i, i + 1);
                return true;
            }
        }
        return false;
    }

    /** 是否为 11 位大陆手机号 (1 开头, 第二位 3-9) */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否为合法身份证号: 15 位全数字, 或 18 位 (前 17 位数字, 出生日期合法, 末位校验码正确, x 不分大小写)
     */
    public static boolean verify(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase();
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
