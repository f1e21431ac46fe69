package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

/** Host stand-in: a receipt task. */
public class BankReceiptHandleRequest {
    private final String accNo;
    private final LocalDate transDate;
    private final long taskId;
    private Integer taskStatus;
    private final String bankLoginId;

    public BankReceiptHandleRequest(String accNo, LocalDate transDate, long taskId, Integer taskStatus, String bankLoginId) {
        this.accNo = accNo;
        this.transDate = transDate;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.bankLoginId = bankLoginId;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
