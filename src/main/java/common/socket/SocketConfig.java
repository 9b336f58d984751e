/*
 * Loads the socket settings once from conf/socket.xml and hands the same instance to every caller
 * of getInstance(). The listening port and the client's target IP and port are kept as strings,
 * and the socket classes parse them.
 */
package common.socket;

import common.exception.MyException;
import common.log.Log;
import common.xml.Jdom;

import java.util.ArrayList;
import java.util.Properties;

/**
 * socket服务信息配置类<br>
 * 读取Socket配置文件信息
 * 
 *
 */
public class SocketConfig {
    private String port = null; // 服务端口号

    private String serverIP = null; // 客户端连接Server的IP

    private String serverPort = null; // 客户端连接Server的端口号

    private static SocketConfig _instance = null; // 实体信息

    /**
     * 构造方法，读取XML配置文件，获取配置信息
     * 
     * @throws MyException
     */
    private SocketConfig() throws MyException {
        try {
            // The three keys are looked up by name in the XML and their values are stored
            // unparsed.
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("port");
            keys.add("serverIP");
            keys.add("serverPort");
            Properties p = Jdom.getElementValue("conf/socket.xml", keys);
            this.port = (String) p.get("port");
            this.serverIP = (String) p.get("serverIP");
            this.serverPort = (String) p.get("serverPort");
        } catch (MyException e) {
            Log.error(e);
            throw new MyException("Read socket config error!");
        }
    }

    /**
     * 获取SocketConfig实体
     * 
     * @return
     */
    public static SocketConfig getInstance() throws MyException {
        // The instance is built on the first call. If the constructor throws, _instance stays null
        // and the next call reads the file again.
        if (_instance == null) {
            _instance = new SocketConfig();
        }
        return _instance;
    }

    /**
     * 获取ServerSocket端口号
     * 
     * @return
     */
    public String getPort() {
        return port;
    }

    /**
     * 获取ClientSocket连接IP地址
     * 
     * @return
     */
    public String getServerIP() {
        return serverIP;
    }

    /**
     * 获取ClientSocket连接Port端口号
     * 
     * @return
     */
    public String getServerPort() {
        return serverPort;
    }

}
