package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

/** Host stand-in: backup folders under storage.root. */
public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        File dir = new File(EBConfigBuilder.getInstance().getValue("storage.root"), bankVersionId + File.separator + accNo + File.separator + date);
        dir.mkdirs();
        return dir.getPath();
    }
}
