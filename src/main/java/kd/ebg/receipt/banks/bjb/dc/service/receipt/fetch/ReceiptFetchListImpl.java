/*
 * Builds the receipt file list for one account and transaction date. It queries the bank for
 * receipt records keyed by receipt number and deletes earlier list details of the task whose
 * parsed names split into three parts. It then fetches every zip whose name contains the date
 * string, over SFTP or through the bank proxy, and unpacks the PDFs into the backup directory.
 * Each receipt's PDF is renamed to the account_date_serial_receipt form and returned as one
 * detail. The service fields are filled by init, which doBiz calls first.
 */
package kd.ebg.receipt.banks.bjb.dc.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bjb.dc.service.receipt.api.BankReceiptInfoRequestImpl;
import kd.ebg.receipt.banks.bjb.dc.service.receipt.info.ReceiptFileParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * @desc 回单列表查询服务
 */
public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);
    
    
    /**
     * Looked up from the Spring context by init. They stay null until init runs, so any other
     * method that uses them must come after init.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;
    
    
    /**
     * Fetches both beans again on every call. The request argument is not used.
     */
    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }
    
    @Override
    public String getDeveloper() {
        return "";
    }
    
    @Override
    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }
    
    @Override
    public String getBizDesc() {
        return "";
    }
    
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if(status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }
    
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        this.init(request);
        
        List<DownloadListDetail> result = new ArrayList<>(16);
        
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        
        // This single date string is used three ways: as the backup directory component, as the
        // substring that zip names must contain, and inside every new receipt file name.
        String transDateStr = LocalDateUtil.formatDate(transDate);
        
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("BJB_DC", accNo, transDateStr);
        
        // Maps each receipt number to its JSON record, which supplies the serialNo used in the
        // file name.
        Map<String, JSONObject> queryReceiptList = BankReceiptInfoRequestImpl.queryReceiptList(accNo, transDate);
    
        // With no receipt records the task fails here, before any old details are deleted or any
        // file is downloaded.
        if (queryReceiptList.isEmpty()) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录","ReceiptFetchListImpl_0","ebg-receipt-banks-bjb-dc",new Object[0]));
        }
        
        long taskId = request.getTaskId();
        // Clears stale list details of this task. Only those whose file name parses to a split
        // length of 3 are deleted, and the rest are kept.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            ReceiptFileParser receiptFileParser = new ReceiptFileParser();
            receiptFileParser.setFileName(downloadListDetail.getFileName());
            if(receiptFileParser.getFileSplitLength() == 3){
                downloadListDetailService.deleteById(downloadListDetail.getId());
            }
        }
        
        // 根据日期匹配文件
        // download throws on every failure it detects, so its return value is only logged here.
        boolean isDownload = download(bakFilePath, transDateStr, request);
        logger.info( "是否下载成功：{}",isDownload);
        
        // Every queried receipt must have its PDF in the backup directory. For receiptNo "R1",
        // serialNo "S9", account "A" and date string "D", the file "R1.pdf" is renamed to
        // "A_D_S9_R1.pdf".
        for (Map.Entry<String, JSONObject> entry : queryReceiptList.entrySet()) {
            String receiptNo = entry.getKey();
            JSONObject jsonObject = entry.getValue();
            // If the record has no serialNo, StringBuilder appends the text "null" into the name.
            String serialNo = jsonObject.getString("serialNo");
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            StringBuilder receiptName = new StringBuilder();
            receiptName.append(accNo).append("_");
            receiptName.append(transDateStr).append("_");
            receiptName.append(serialNo).append("_");
            receiptName.append(receiptNo).append(".pdf");
            
            String oldReceiptName = receiptNo + ".pdf";
            File bakFile = FileCommonUtils.getFileByPath(bakFilePath);
            // Matches the exact name only; with a single directory, at most the first match is
            // used.
            File[] receiptFileArray = bakFile.listFiles(file -> Objects.equals(file.getName(), oldReceiptName));
            // One missing PDF aborts the whole task. No partial list is returned, even though
            // earlier files were already renamed.
            if(receiptFileArray.length==0){
                throw new ReceiptException(String.format(ResManager.loadKDString("找不到文件名为：[%s]的文件，请检查前置机目录上的压缩包里面是否存在该文件。","ReceiptFetchListImpl_1","ebg-receipt-banks-bjb-dc",new Object[0]),oldReceiptName));
            }
            File oldReceipt = receiptFileArray[0];
            FileCommonUtils.moveFile(oldReceipt, bakFilePath, receiptName.toString());
            
            // java.io.File is immutable, so oldReceipt still holds the pre-move name. The link
            // therefore records "R1.pdf" while the file name is the new one.
            downloadListDetail.setFileLink(oldReceipt.getName());
            downloadListDetail.setFileName(receiptName.toString());
            result.add(downloadListDetail);
        }
        return BankReceiptHandleResponseEB.success(result);
    }
    
    /**
     * Returns true once every matching zip has been downloaded and unpacked. It returns false when
     * the achieve way is neither "sftp" nor "bank_login", or when no SFTP channel was obtained.
     * Any other failure throws.
     */
    public boolean download(String bakFilePath, String matchStr, BankReceiptHandleRequest request) {
        
        String bankLoginId = request.getBankLoginId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        
        ChannelSftp sftp = null;
        
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        
        String suffix = ".zip";
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            String sftp_path = bankFtpProperties.getFtpPath();
            // An empty configured path falls back to the remote root "/". The emptiness check that
            // follows therefore always passes.
            sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path : "/";
            try {
                sftp = SFTPUtils.getInstance().getSftp();
                if(sftp != null && EBGStringUtils.isNotEmpty(sftp_path)){
                    List<String> zipFileNames = this.getFileByNameOfSFTP(sftp_path, matchStr, suffix, sftp);
                    // No zip for the date throws. The catch below then rewraps this, and any other
                    // error in the branch, as a list-traversal failure.
                    if (zipFileNames.isEmpty()) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("文件下载失败，请检查SFTP目录是否存在日期为%s的文件。","ReceiptFetchListImpl_2","ebg-receipt-banks-bjb-dc",new Object[0]), matchStr));
                    }
                    for (String zipFileName : zipFileNames) {
                        boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, zipFileName, bakFilePath, sftp);
                        if (!flag) {
                            throw new ReceiptException(String.format(ResManager.loadKDString("文件[%s]下载失败，请检查SFTP目录是否存在该文件。","ReceiptFetchListImpl_3","ebg-receipt-banks-bjb-dc",new Object[0]), zipFileName));
                        }
                        this.listReceiptFile(bakFilePath, zipFileName);
                    }
                    return true;
                }
                
            } catch (Exception e) {
                logger.error("sftp下载回单文件失败，失败原因：", e);
                throw new ReceiptException(String.format(ResManager.loadKDString("通过sftp遍历文件列表失败：%s。","ReceiptFetchListImpl_8","ebg-receipt-banks-bjb-dc",new Object[0]), e.getMessage()), e);
            } finally {
                // The SFTP connection is closed whether the downloads succeed or throw.
                SFTPUtils.getInstance().close(sftp);
            }
        }else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
            List<String> zipFileNames = this.getFileByNameOfBankProxy(matchStr, accNo, transDate, suffix);
            if (zipFileNames.isEmpty()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("文件下载失败，请检查前置机回单目录下是否存在日期为%s的文件。","ReceiptFetchListImpl_4","ebg-receipt-banks-bjb-dc",new Object[0]), matchStr));
            }
            for (String zipFileName : zipFileNames) {
                // A new API helper is built for each archive. Its download writes the zip into
                // bakFilePath, where listReceiptFile expects to find it.
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                boolean flag = bankReceiptApiUtil.downloadReceiptFile(zipFileName, bakFilePath);
                if (!flag) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查前置机目录是否存在该文件。","ReceiptFetchListImpl_5","ebg-receipt-banks-bjb-dc",new Object[0]), zipFileName));
                }
                this.listReceiptFile(bakFilePath, zipFileName);
            }
            return true;
        }
        return false;
    }
    
    
    /**
     * Unzips bakFilePath/zipFileName into the "temp" subfolder. Entries whose names contain ".pdf"
     * are moved up into bakFilePath under the same name, and then the zip is deleted. If unzipping
     * reports failure, nothing is moved and the zip is kept. Non-PDF entries stay in temp, yet
     * they still count in the logged total.
     */
    public void listReceiptFile(String bakFilePath, String zipFileName) {
        String batchUnZipPath = bakFilePath + File.separator + "temp";
        logger.info("解压文件：{}",zipFileName);
        if (GZFileUtils.unZipFiles(bakFilePath + File.separator + zipFileName, batchUnZipPath)) {
            
            File file = FileCommonUtils.getFileByPath(batchUnZipPath);
            File[] files = file.listFiles();
            for (File receiptFile : files) {
                String fileName = receiptFile.getName();
                if (fileName.contains(".pdf")) {
                    FileCommonUtils.moveFile(receiptFile, bakFilePath, fileName);
                }
                
            }
            File zipFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + zipFileName);
            if (zipFile.exists()) {
                boolean isDelete = zipFile.delete();
                logger.info("删除回单压缩包:{} {}-解压到的文件个数：{}",zipFileName,isDelete,files.length);
            }
            
        }
    }
    
    /**
     * Filtering by date string and suffix is done entirely by BankReceiptApiUtil.getFileByName for
     * this account and date.
     */
    public List<String> getFileByNameOfBankProxy(String matchString, String accNo, LocalDate transDate, String suffix) {
        BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
        return bankReceiptApiUtil.getFileByName(matchString, suffix);
    }
    
    
    /**
     * Lists the remote directory and keeps names that end with the suffix and contain matchString.
     * For example, "x_D.zip" is kept for "D", while "." and ".." fail the suffix test. Errors from
     * ls are wrapped in a ReceiptException.
     */
    public List<String> getFileByNameOfSFTP(String ftpPath, String matchString, String suffix, ChannelSftp sftp) {
        List<String> fileList = new ArrayList<>(16);
        try {
            
            Vector<ChannelSftp.LsEntry> vector = sftp.ls(ftpPath);
            
            if (!vector.isEmpty()) {
                for (int i = 0; i < vector.size(); i++) {
                    ChannelSftp.LsEntry file = vector.get(i);
                    String fileName = file.getFilename();
                    logger.info("远程SFTP子目录：{}上检索到的文件名：{}",ftpPath,fileName);
                    if (fileName.endsWith(suffix) && fileName.contains(matchString)) {
                        fileList.add(fileName);
                    }
                }
            }
            return fileList;
        } catch (Exception e) {
            throw new ReceiptException(String.format(ResManager.loadKDString("通过sftp遍历文件列表失败：%s。","ReceiptFetchListImpl_8","ebg-receipt-banks-bjb-dc",new Object[0]), e.getMessage()), e);
        }
    }
    
    
}
