package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: the metadata template. */
public abstract class FBEMetaDataTemplate {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setExchangeProtocol(String exchangeProtocol) {
        values.put("exchangeProtocol", exchangeProtocol);
    }

    public void setTimeOut(int timeOut) {
        values.put("timeOut", timeOut);
    }

    public int getTimeOut() {
        return (Integer) values.get("timeOut");
    }

    public void setCharSet(String charSet) {
        values.put("charSet", charSet);
    }

    public String getCharSet() {
        return (String) values.get("charSet");
    }

    public void setBankName(String bankName) {
        values.put("bankName", bankName);
    }

    public void setBankVersionID(String bankVersionID) {
        values.put("bankVersionID", bankVersionID);
    }

    public void setBankShortName(String bankShortName) {
        values.put("bankShortName", bankShortName);
    }

    public void setBankVersionName(String bankVersionName) {
        values.put("bankVersionName", bankVersionName);
    }

    public void setDescription(String description) {
        values.put("description", description);
    }

    public void setKeyNames(List<String> keyNames) {
        values.put("keyNames", keyNames);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
