package kd.ebg.receipt.banks.bjb.dc.service.receipt.info;

/**
 * Counts the "_"-separated parts of a receipt file name.
 */
public class ReceiptFileParser {
    private String fileName;
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public int getFileSplitLength() {
        return fileName.split("_").length;
    }
}
