package kd.bos.dataentity.resource;

/** Host stand-in: multi-language strings. */
public class ResManager {
    public static String loadKDString(String text, String resId, String module, Object... args) {
        // Returns the text as given; the host's version looks it up by resource id for the current
        // language.
        return text;
    }
}
