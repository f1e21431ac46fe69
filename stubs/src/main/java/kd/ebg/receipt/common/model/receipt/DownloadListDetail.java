package kd.ebg.receipt.common.model.receipt;

/** Host stand-in: a receipt file row of a download task. */
public class DownloadListDetail {
    private Long id;
    private long refId;
    private String fileName;
    private String fileLink;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    @Override
    public String toString() {
        return fileName + " (from " + fileLink + ")";
    }
}
