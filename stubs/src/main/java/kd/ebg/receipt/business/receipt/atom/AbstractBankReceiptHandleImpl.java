package kd.ebg.receipt.business.receipt.atom;

/** Host stand-in: base class of receipt task services. */
public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
