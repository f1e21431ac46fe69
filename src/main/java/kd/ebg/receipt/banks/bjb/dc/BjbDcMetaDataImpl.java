/*
 * Describes the "BJB_DC" receipt channel to the framework: transport settings, localized bank
 * names, extra login fields, a property config, and the service classes that handle receipt tasks.
 * The inherited template takes these values through its overridden hooks. The listed services
 * include ReceiptFetchListImpl, whose download step branches on the receipt achieve way that
 * showAchieveWay exposes.
 */
package kd.ebg.receipt.banks.bjb.dc;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bjb.dc.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.bjb.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public  class BjbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    
    /**
     * Field keys for the user ID and online-banking password. getBankLoginExtraConfig uses them as
     * the keys of its last two login fields.
     */
    public static final String USERID = "userID";
    public static final String USERPD = "userPWD";
    
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("GB18030");
    }
    
    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("北京银行","BjbDcMetaDataImpl_0","ebg-receipt-banks-bjb-dc",new Object[0]));
        setBankVersionID("BJB_DC");
        setBankShortName("BJB");
        setBankVersionName(ResManager.loadKDString("北京银行直联版","BjbDcMetaDataImpl_1","ebg-receipt-banks-bjb-dc",new Object[0]));
        setDescription(ResManager.loadKDString("北京银行","BjbDcMetaDataImpl_0","ebg-receipt-banks-bjb-dc",new Object[0]));
        
        // No key names are declared for this channel, so an empty list is set.
        setKeyNames(Lists.newArrayList());
    }
    
    /**
     * Builds four extra login fields: a sign port, a sign protocol that is read-only with the
     * default "HTTP", a user ID, and a password. The password is masked by set2password. The user
     * ID and password start empty. The length hints (under 24 characters, 6 characters) are only
     * help text and are not checked here.
     */
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("signPort",
                        new MultiLangEnumBridge("签名端口号","BjbDcMetaDataImpl_2","ebg-receipt-banks-bjb-dc")),
                BankLoginConfigUtil.getMlBankLoginConfig("signProtocol", new MultiLangEnumBridge("签名协议","BjbDcMetaDataImpl_3","ebg-receipt-banks-bjb-dc"),"HTTP").set2ReadOnly(),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        USERID,
                        new MultiLangEnumBridge("用户登录ID", "BjbDcMetaDataImpl_4","ebg-receipt-banks-bjb-dc"),
                        new MultiLangEnumBridge("小于24位的字符串(由网银开户后获得)。", "BjbDcMetaDataImpl_5","ebg-receipt-banks-bjb-dc"),
                        ""),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        USERPD,
                        new MultiLangEnumBridge("用户网银密码", "BjbDcMetaDataImpl_6","ebg-receipt-banks-bjb-dc"),
                        new MultiLangEnumBridge("6位字符串(由网银开户后获得)", "BjbDcMetaDataImpl_7","ebg-receipt-banks-bjb-dc"),
                        ""
                ).set2password()
                
        );
    }
    
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The three service classes registered for this channel: FileReceiptImpl, the list-fetch
        // service ReceiptFetchListImpl, and ReceiptDownloadImpl.
        return Arrays.asList(
                FileReceiptImpl.class,
                ReceiptFetchListImpl.class,
                ReceiptDownloadImpl.class);
    }
    
    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // This channel adds no receipt base login fields, so a new empty list is returned on each
        // call.
        return Lists.newArrayList();
    }
    
    @Override
    public boolean showAchieveWay() {
        // Lets the receipt achieve way be chosen. ReceiptFetchListImpl.download handles only the
        // values "sftp" and "bank_login".
        return true;
    }
    
    @Override
    public BankPropertyConfig getPropertyConfig() {
        // Returns a new BankBusinessConfig on each call; no instance is cached.
        return new BankBusinessConfig();
    }
    
    
}
