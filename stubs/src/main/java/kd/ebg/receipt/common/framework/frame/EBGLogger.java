package kd.ebg.receipt.common.framework.frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Host stand-in: the host's logger; hands on to slf4j. */
public class EBGLogger {
    private Logger logger;

    public static EBGLogger getInstance() {
        return new EBGLogger();
    }

    public EBGLogger getLogger(Class<?> type) {
        logger = LoggerFactory.getLogger(type);
        return this;
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void error(String message, Throwable cause) {
        logger.error(message, cause);
    }
}
