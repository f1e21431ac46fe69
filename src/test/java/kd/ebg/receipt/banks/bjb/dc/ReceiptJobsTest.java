/*
 * Runs the bank version's services end to end against an SFTP server and an HTTP bank, both
 * started once for the class on free ports and fed from the sample folder. Each test builds a task
 * with a new id and its own temporary storage, then passes it to HostExample.handle, which picks
 * the service by task status: PROCESSING selects the fetch and FETCHLIST_SUCCESS the download.
 * Saved rows live in one shared DownloadListDetailService and are kept apart by task id.
 */
package kd.ebg.receipt.banks.bjb.dc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;

import kd.ebg.receipt.banks.bjb.dc.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.bjb.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.HostExample;
import stubs.StandInServers;

/** sample/ lists R1, R2 on 2026-12-01 (in its zip), R4 on 12-02 (no zip), R3 on 12-03 (not in its zip). */
class ReceiptJobsTest {
    /**
     * Rows print as "stored name (from server name)". Stored names join the account, date, serial
     * number and receipt number.
     */
    private static final String FETCHED = "[123_20261201_S1_R1.pdf (from R1.pdf), 123_20261201_S2_R2.pdf (from R2.pdf)]";
    private static final BjbDcMetaDataImpl META_DATA = new BjbDcMetaDataImpl();
    /**
     * Static and only incremented, so every task in the run gets a fresh id and never sees rows
     * saved by another test.
     */
    private static long taskId;
    /**
     * JUnit makes a fresh directory for each test method, so stored files never carry over between
     * tests.
     */
    @TempDir
    Path storage;

    @BeforeAll
    static void startServers() throws Exception {
        System.setProperty("ebg.settings", "sample/settings.properties");
        // Port 0 lets the system pick a free port. The real port is published as a system
        // property, which the settings reader prefers over the file.
        System.setProperty("sftp.port", "" + StandInServers.startSftp(0, Paths.get("sample"), "demo", "123456").getPort());
        System.setProperty("bank.port", "" + StandInServers.startBank(0, Paths.get("sample/receipts.txt")).getAddress().getPort());
    }

    private BankReceiptHandleRequest task(String date, String achieveWay) {
        // Set per task because the storage folder and the way of getting receipts differ between
        // tests.
        System.setProperty("storage.root", storage.toString());
        System.setProperty("receiptAchieveWay", achieveWay);
        return new BankReceiptHandleRequest("123", LocalDate.parse(date), ++taskId, TaskStatus.PROCESSING.getId(), "login");
    }

    private static String failure(BankReceiptHandleRequest task) {
        return assertThrows(ReceiptException.class, () -> HostExample.handle(META_DATA, task)).getMessage();
    }

    @Test
    void declaresVersionLoginFieldsAndServices() {
        META_DATA.baseConfigInit();
        META_DATA.metaDataInit();
        assertEquals("{exchangeProtocol=HTTP, timeOut=3, charSet=GB18030, bankName=北京银行, bankVersionID=BJB_DC, bankShortName=BJB, "
                + "bankVersionName=北京银行直联版, description=北京银行, keyNames=[]}", META_DATA.toString());
        assertEquals("[signPort 签名端口号=null, signProtocol 签名协议=HTTP read-only, userID 用户登录ID=, userPWD 用户网银密码= password]",
                META_DATA.getBankLoginExtraConfig().toString());
        assertEquals(Arrays.asList(FileReceiptImpl.class, ReceiptFetchListImpl.class, ReceiptDownloadImpl.class), META_DATA.getBizImplClasses());
    }

    @Test
    void fetchesDayBySftpAndDropsOldThreePartRows() throws Exception {
        BankReceiptHandleRequest task = task("2026-12-01", "sftp");
        // A three-part row is saved beforehand under the same task id; after the fetch, only the
        // two new rows may remain.
        DownloadListDetail old = new DownloadListDetail();
        old.setFileName("123_20261201_R0.pdf");
        DownloadListDetailService details = SpringContextUtil.getBean(DownloadListDetailService.class);
        details.save(task.getTaskId(), Arrays.asList(old));
        HostExample.handle(META_DATA, task);
        assertEquals(FETCHED, details.selectByRefId(task.getTaskId()).toString());
        assertEquals(3, storage.resolve("BJB_DC/123/20261201").toFile().list().length);
    }

    @Test
    void fetchesDayFromFrontEndThenDownloads() throws Exception {
        BankReceiptHandleRequest task = task("2026-12-01", "bank_login");
        assertEquals(FETCHED, HostExample.handle(META_DATA, task).toString());
        // Moving the task on makes the download service match instead, and it returns the saved
        // rows unchanged.
        task.setTaskStatus(TaskStatus.FETCHLIST_SUCCESS.getId());
        assertEquals(FETCHED, HostExample.handle(META_DATA, task).toString());
        Files.delete(storage.resolve("BJB_DC/123/20261201/123_20261201_S1_R1.pdf"));
        assertTrue(failure(task).contains("[123_20261201_S1_R1.pdf]"));
    }

    @Test
    void fetchFailsOrDoesNotMatch() {
        // The list has no rows for 12-04, so the fetch fails with the "no receipt records"
        // message.
        assertEquals("没有回单记录", failure(task("2026-12-04", "sftp")));
        assertTrue(failure(task("2026-12-02", "sftp")).contains("日期为20261202的文件"));
        assertTrue(failure(task("2026-12-02", "bank_login")).contains("日期为20261202的文件"));
        assertTrue(failure(task("2026-12-03", "bank_login")).contains("[R3.pdf]"));
        // A null status matches no service, and a null request does not match the fetch.
        BankReceiptHandleRequest noStatus = new BankReceiptHandleRequest("123", null, 0, null, null);
        assertFalse(new ReceiptFetchListImpl().match(noStatus) || new ReceiptFetchListImpl().match(null) || new ReceiptDownloadImpl().match(noStatus));
    }
}
