/*
 * Fetches one account's receipt list for one day over HTTP. The metadata gives the charset and
 * timeout, and the shared settings give the credentials, host and port. Any transport failure or
 * non-200 status becomes a ReceiptException that carries the bank's text.
 */
package kd.ebg.receipt.banks.bjb.dc.service.receipt.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bjb.dc.BjbDcMetaDataImpl;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/**
 * Asks the bank for an account's receipts of a day, in JSON: {receiptNo: {"serialNo": ...}}.
 */
public class BankReceiptInfoRequestImpl {
    
    public static Map<String, JSONObject> queryReceiptList(String accNo, LocalDate transDate) {
        BjbDcMetaDataImpl metaData = new BjbDcMetaDataImpl();
        // Initialised first because the charset and timeout are read from it below.
        metaData.baseConfigInit();
        Charset charset = Charset.forName(metaData.getCharSet());
        EBConfigBuilder settings = EBConfigBuilder.getInstance();
        // Credentials come from the settings under the metadata's key names, and the date is
        // rendered by LocalDateUtil.formatDate.
        JSONObject body = new JSONObject().fluentPut(BjbDcMetaDataImpl.USERID, settings.getValue(BjbDcMetaDataImpl.USERID))
                .fluentPut(BjbDcMetaDataImpl.USERPD, settings.getValue(BjbDcMetaDataImpl.USERPD))
                .fluentPut("accNo", accNo).fluentPut("transDate", LocalDateUtil.formatDate(transDate));
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + settings.getValue("bank.host") + ":" + settings.getValue("bank.port") + "/receipt/list").openConnection();
            // The metadata's timeout is in seconds.
            connection.setConnectTimeout(metaData.getTimeOut() * 1000);
            connection.setReadTimeout(metaData.getTimeOut() * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=" + charset.name());
            // With output enabled, this request is sent as a POST; the body and the reply both use
            // the charset named in the header.
            connection.getOutputStream().write(body.toJSONString().getBytes(charset));
            boolean isOk = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            // Any status but 200 reads the error stream, so the bank's text becomes the exception
            // message.
            answer = new String((isOk ? connection.getInputStream() : connection.getErrorStream()).readAllBytes(), charset);
            if (!isOk) {
                throw new IOException(answer);
            }
        } catch (IOException e) {
            throw new ReceiptException(String.format(ResManager.loadKDString("查询回单列表失败：%s","BankReceiptInfoRequestImpl_0","ebg-receipt-banks-bjb-dc",new Object[0]), e.getMessage()), e);
        }
        // LinkedHashMap keeps the reply's order: {"R1":{"serialNo":"S1"},"R2":{"serialNo":"S2"}}
        // gives R1 then R2.
        return JSONObject.parseObject(answer, new TypeReference<LinkedHashMap<String, JSONObject>>() {});
    }
}
