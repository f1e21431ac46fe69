package kd.ebg.receipt.banks.bjb.dc;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * This bank version declares no business properties.
 */
public class BankBusinessConfig extends BankPropertyConfig {
}
