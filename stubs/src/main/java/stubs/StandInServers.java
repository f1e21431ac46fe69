package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/** Stand-in servers: the bank (HTTP) and SFTP (MINA SSHD). */
public class StandInServers {

    /** Lists the receipts of dataFile's lines "accNo,yyyyMMdd,receiptNo,serialNo". */
    public static HttpServer startBank(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/receipt/list", exchange -> {
            Charset charset = Charset.forName(exchange.getRequestHeaders().getFirst("Content-Type").split("charset=")[1]);
            JSONObject request = JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), charset));
            JSONObject answer = new JSONObject(true);
            for (String line : Files.readAllLines(dataFile)) {
                String[] fields = line.split(",");
                if (fields[0].equals(request.getString("accNo")) && fields[1].equals(request.getString("transDate"))) {
                    answer.put(fields[2], new JSONObject().fluentPut("serialNo", fields[3]));
                }
            }
            byte[] bytes = answer.toJSONString().getBytes(charset);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static SshServer startSftp(int port, Path root, String user, String password) throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        server.start();
        return server;
    }

    /** Serves folder/receipts.txt and folder's zips. */
    public static void main(String[] args) throws IOException {
        EBConfigBuilder settings = EBConfigBuilder.getInstance();
        Path folder = Paths.get(args[0]);
        startBank(Integer.parseInt(settings.getValue("bank.port")), folder.resolve("receipts.txt"));
        startSftp(Integer.parseInt(settings.getValue("sftp.port")), folder, settings.getValue("sftp.user"), settings.getValue("sftp.password"));
    }
}
