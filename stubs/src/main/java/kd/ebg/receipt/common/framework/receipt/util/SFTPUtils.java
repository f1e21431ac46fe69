package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/** Host stand-in: SFTP through JSch. */
public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp() throws JSchException {
        EBConfigBuilder settings = EBConfigBuilder.getInstance();
        Session session = new JSch().getSession(settings.getValue("sftp.user"), settings.getValue("sftp.host"),
                Integer.parseInt(settings.getValue("sftp.port")));
        session.setPassword(settings.getValue("sftp.password"));
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect();
        ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect();
        return sftp;
    }

    public boolean downloadSingleFile(String dir, String name, String localDir, ChannelSftp sftp) {
        try {
            sftp.get(dir + "/" + name, localDir + "/" + name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            if (sftp != null) {
                sftp.getSession().disconnect();
            }
        } catch (JSchException e) {
            // no session: nothing to close
        }
    }
}
