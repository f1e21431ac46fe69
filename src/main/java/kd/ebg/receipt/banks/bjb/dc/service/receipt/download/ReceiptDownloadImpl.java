/*
 * Finishes a receipt task after its list was fetched. It reads the rows saved under the task id,
 * checks that each row's file is in the account's backup folder for the day, and returns the rows
 * unchanged.
 */
package kd.ebg.receipt.banks.bjb.dc.service.receipt.download;

import java.io.File;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * @desc 回单下载服务
 */
public class ReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    
    @Override
    public String getDeveloper() {
        return "";
    }
    
    @Override
    public String getBizCode() {
        return "RECEIPT_DOWNLOAD";
    }
    
    @Override
    public String getBizDesc() {
        return "";
    }
    
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Integer.valueOf(...).equals gives false for a null status, where comparing with == would
        // unbox and throw; a null request also gives false.
        return request != null && Integer.valueOf(TaskStatus.FETCHLIST_SUCCESS.getId()).equals(request.getTaskStatus());
    }
    
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // The same folder the fetch step fills, for example BJB_DC/123/20261201 under the storage
        // root in the tests.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("BJB_DC", request.getAccNo(), LocalDateUtil.formatDate(request.getTransDate()));
        List<DownloadListDetail> details = SpringContextUtil.getBean(DownloadListDetailService.class).selectByRefId(request.getTaskId());
        for (DownloadListDetail detail : details) {
            // isFile is also false for a directory of that name, and the first file not found
            // aborts the task. With no rows the loop is skipped and an empty success is returned.
            if (!new File(bakFilePath, detail.getFileName()).isFile()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("找不到回单文件：[%s]。","ReceiptDownloadImpl_0","ebg-receipt-banks-bjb-dc",new Object[0]), detail.getFileName()));
            }
        }
        return BankReceiptHandleResponseEB.success(details);
    }
}
