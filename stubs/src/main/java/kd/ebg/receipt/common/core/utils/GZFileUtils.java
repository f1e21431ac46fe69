package kd.ebg.receipt.common.core.utils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Host stand-in: unzipping a flat zip. */
public class GZFileUtils {
    public static boolean unZipFiles(String zipPath, String dir) {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(Paths.get(zipPath)))) {
            Files.createDirectories(Paths.get(dir));
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Files.copy(zip, Paths.get(dir, entry.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
