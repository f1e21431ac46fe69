package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/** Host stand-in: one field of a bank login form. */
public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final String defaultValue;
    private boolean readOnly;
    private boolean password;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description, String defaultValue) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }

    public BankLoginConfig set2password() {
        password = true;
        return this;
    }

    @Override
    public String toString() {
        return key + " " + name.getDescription() + "=" + defaultValue + (readOnly ? " read-only" : "") + (password ? " password" : "");
    }
}
