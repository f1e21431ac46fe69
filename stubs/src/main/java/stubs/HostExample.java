package stubs;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.receipt.banks.bjb.dc.BjbDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/** Stand-in for the host's part: runs the declared services on a task. */
public class HostExample {

    public static void main(String[] args) throws ReflectiveOperationException {
        BjbDcMetaDataImpl metaData = new BjbDcMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        System.out.println(metaData + "\nlogin fields " + metaData.getBankLoginExtraConfig() + "\nservices " + metaData.getBizImplClasses());
        BankReceiptHandleRequest task = new BankReceiptHandleRequest(args[0], LocalDate.parse(args[1]), 1L, TaskStatus.PROCESSING.getId(), "login");
        try {
            System.out.println("fetched " + handle(metaData, task));
            task.setTaskStatus(TaskStatus.FETCHLIST_SUCCESS.getId());
            System.out.println("downloaded " + handle(metaData, task));
        } catch (ReceiptException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }

    /** Runs the service that matches the task; keeps a fetch's rows. */
    public static List<DownloadListDetail> handle(BankMetaDataCollector metaData, BankReceiptHandleRequest task) throws ReflectiveOperationException {
        for (Class<?> type : metaData.getBizImplClasses()) {
            Object service = type.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle handle && handle.match(task)) {
                List<DownloadListDetail> rows = handle.doBiz(task).getDetails();
                if (task.getTaskStatus() == TaskStatus.PROCESSING.getId()) {
                    SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getTaskId(), rows);
                }
                return rows;
            }
        }
        throw new ReceiptException("no service matches the task");
    }
}
