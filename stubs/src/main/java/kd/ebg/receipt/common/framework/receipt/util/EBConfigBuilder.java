package kd.ebg.receipt.common.framework.receipt.util;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;

/** Host stand-in: settings, from the file that -Debg.settings names; -Dkey=value wins. */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("ebg.settings")))) {
            settings.load(reader);
        } catch (Exception e) {
            throw new IllegalStateException("no settings file", e);
        }
        return System.getProperty(key, settings.getProperty(key));
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        return type.cast(new BankFtpProperties());
    }
}
