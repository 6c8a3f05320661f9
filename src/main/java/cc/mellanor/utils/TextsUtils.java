/*
 * Converts text to full-width characters for even layout, and normalises brackets and exclamation
 * marks.
 */
package cc.mellanor.utils;

/**
 * 文字排版：TextView 遇到半角字符会提前换行，转成全角后排得整齐
 */
public class TextsUtils {

    /**
     * 半角字符转全角
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // Shifts ASCII 33 to 126 by 65248 into the full-width block, for example 'A' (65)
                // becomes 65313; other characters stay unchanged.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 中文方括号、感叹号换成英文的，去掉『』
     */
    public static String StringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        // The pattern is a regex character class, so every 『 and 』 is removed.
        return str.replaceAll("[『』]", "").trim();
    }
}
