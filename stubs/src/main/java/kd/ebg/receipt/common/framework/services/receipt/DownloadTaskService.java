package kd.ebg.receipt.common.framework.services.receipt;

/** Host stand-in: the store of download tasks. */
public class DownloadTaskService {
}
