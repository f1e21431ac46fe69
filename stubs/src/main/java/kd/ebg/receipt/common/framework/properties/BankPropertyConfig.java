package kd.ebg.receipt.common.framework.properties;

/** Host stand-in: business properties. */
public abstract class BankPropertyConfig {
}
