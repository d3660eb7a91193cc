/*
 * Escapes text so it can be placed inside a JavaScript string literal without ending it early.
 */
package core.utils;

public class StringUtils {
    /**
     * 转义为JS字符串字面量的内容：singleQuoted为true时用于单引号字符串，否则用于双引号字符串
     */
    public static String stringToJson(String str, boolean singleQuoted) {
        // A null input yields an empty string, not the word null.
        if (str == null) {
            return "";
        }
        // The 16 extra characters of capacity cover a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only the quote that matches the literal is escaped. With singleQuoted true, it's
            // "ok" becomes it\'s "ok". Control characters other than \n, \r and \t pass through
            // unchanged.
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append(singleQuoted ? "\\'" : "'");
                    break;
                case '"':
                    sb.append(singleQuoted ? "\"" : "\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // U+2028 and U+2029 end a line inside a string literal in older JavaScript
                // engines, so they are written as escapes.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
