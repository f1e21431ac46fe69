package kd.ebg.egf.common.framework.bank.api;

/** Host stand-in: a bank version's service. */
public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
