/*
 * Runs the server side of a line-based text exchange. create() binds a ServerSocket to the
 * configured port. listen() blocks until one client connects and wraps that connection in a
 * default-charset reader and writer. The receive and send methods then work on that single client.
 * closeSocket() ends the client connection, and close() releases the listening socket. The call
 * order is create, listen, then receive or send, then closeSocket and close. listen() may run
 * again to serve the next client, but only one client is held at a time.
 */
package common.socket;

import common.exception.MyException;
import common.log.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * socket服务端通讯类
 * 
 *
 */
public class ServersideSocket {

    /**
     * serverSocket lives from create() until close(). socket, out and in belong to the current
     * client and are replaced on each listen().
     */
    private ServerSocket serverSocket = null;

    private Socket socket = null;

    private BufferedWriter out = null;

    private BufferedReader in = null;

    /**
     * ServerSocket 创建操作
     * 
     * @throws MyException
     */
    public void create() throws MyException {
        try {
            SocketConfig config = SocketConfig.getInstance();
            // Uses the port setting, not serverPort, which is the address the client side connects
            // to.
            int PORT = Integer.parseInt(config.getPort());
            // 打开服务器套接字
            serverSocket = new ServerSocket(PORT);
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("create socket service error!");
        }
    }

    /**
     * 打开客户端ServerSocket监听
     * 
     * @throws MyException
     */
    public void listen() throws MyException {
        try {
            // 接受客户端请求,在客户端连接之前，stat将一直处于阻塞状态，代码不再向下执行
            socket = serverSocket.accept();
            Log.info("soket listener start...");
            // 生成socket输出流方便本地发送数据给客户端
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            // 生成socket输入流方面本地接收客户端发送的数据
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("create socket service error!");
        }
    }

    /**
     * 接收Client传送行数据
     * 
     * @return
     * @throws MyException
     */
    public String receiveLine() throws MyException {
        try {
            // 读取并打印内容
            String result = in.readLine();
            // At end of stream readLine yields null, which is logged and returned as is.
            Log.info(result);
            return result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }

    /**
     * 接收Client传送单个字符数据
     * 
     * @return
     * @throws MyException
     */
    public char[] receiveChar() throws MyException {
        try {
            char[] result = new char[1];
            // Whatever read reports, the one-element array is returned, so at end of stream it
            // holds char 0.
            in.read(result, 0, 1);
            return result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }
    
    /**
     * 接收Client传送字符数据流
     * 
     * @return
     * @throws MyException
     */
    public char[] receiveChar(int length) throws MyException {
        try {
            char[] result = new char[length];
            // Reads what has come, up to length chars, and stops once none are ready, since
            // HttpServer asks for a byte count; a shorter array tells of a short read or the end
            // of the stream.
            int count = 0;
            int n;
            // count == 0 lets the first read block until data arrives. After that, ready() being
            // false ends the loop. For example, length 100 with 40 chars buffered returns a
            // 40-char array.
            while (count < length && (count == 0 || in.ready())
                    && (n = in.read(result, count, length - count)) != -1) {
                count += n;
            }
            return count < length ? Arrays.copyOf(result, count) : result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }

    /**
     * 发送消息至客户端
     * 
     * @param message
     * @throws MyException
     */
    public void send(String message) throws MyException {
        try {
            // 将消息发送到输出流中
            out.write(message + "\r\n");
            // The flush pushes the line out at once instead of leaving it in the writer's buffer.
            out.flush();
            Log.info("send finish!");
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("send data error!");
        }
    }

    /**
     * Socket关闭操作
     * 
     * @throws MyException
     */
    public void closeSocket() throws MyException {
        try {
            // Closes only the current client connection; the ServerSocket stays bound, so listen()
            // can accept another client.
            in.close();
            out.close();
            socket.close();
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("close socket error!");
        }
    }

    /**
     * ServerSocket关闭操作
     * 
     * @throws MyException
     */
    public void close() throws MyException {
        try {
            // Closing the listening socket does not close an already accepted client socket;
            // closeSocket() handles that.
            serverSocket.close();
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("close socket error!");
        }
    }
}
