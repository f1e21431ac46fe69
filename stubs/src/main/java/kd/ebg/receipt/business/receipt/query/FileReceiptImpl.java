package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Host stand-in: the host's file-receipt service. */
public class FileReceiptImpl implements IBankService {
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "FILE_RECEIPT";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
