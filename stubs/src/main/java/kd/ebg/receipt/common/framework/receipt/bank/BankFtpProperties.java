package kd.ebg.receipt.common.framework.receipt.bank;

import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/** Host stand-in: a bank login's receipt file settings. */
public class BankFtpProperties {
    public String getReceiptAchieveWay() {
        return EBConfigBuilder.getInstance().getValue("receiptAchieveWay");
    }

    public String getFtpPath() {
        return EBConfigBuilder.getInstance().getValue("ftpPath");
    }
}
