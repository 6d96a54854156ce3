// Stand-in for the B4A runtime's Regex keyword (anywheresoftware.b4a.keywords.Regex), written from its callers.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around matches of pattern (java.util.regex semantics: trailing empty strings dropped). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    /** True when the whole text matches pattern. */
    public static boolean IsMatch(String pattern, String text) {
        return Pattern.compile(pattern).matcher(text).matches();
    }
}
