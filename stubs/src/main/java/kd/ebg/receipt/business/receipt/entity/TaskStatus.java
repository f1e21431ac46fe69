package kd.ebg.receipt.business.receipt.entity;

/** Host stand-in: states of a receipt task. */
public enum TaskStatus {
    PROCESSING(1),
    FETCHLIST_SUCCESS(2);

    private final int id;

    TaskStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
