package kd.ebg.receipt.common.core.utils;

/** Host stand-in: string checks. */
public class EBGStringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
