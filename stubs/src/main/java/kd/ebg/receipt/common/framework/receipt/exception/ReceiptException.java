package kd.ebg.receipt.common.framework.receipt.exception;

/** Host stand-in: the failure of a receipt task. */
public class ReceiptException extends RuntimeException {
    public ReceiptException(String message) {
        super(message);
    }

    public ReceiptException(String message, Throwable cause) {
        super(message, cause);
    }
}
