package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/** Host stand-in: the bank front-end's receipt folder. */
public class BankReceiptApiUtil {
    private final File receiptDir = new File(EBConfigBuilder.getInstance().getValue("frontend.receiptDir"));

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    public List<String> getFileByName(String match, String suffix) {
        return Arrays.stream(receiptDir.list()).filter(name -> name.endsWith(suffix) && name.contains(match)).collect(Collectors.toList());
    }

    public boolean downloadReceiptFile(String name, String dir) {
        try {
            Files.copy(new File(receiptDir, name).toPath(), Paths.get(dir, name), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
