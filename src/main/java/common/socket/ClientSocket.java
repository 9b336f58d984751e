/*
 * Opens a TCP connection to the server address and port from SocketConfig, then exchanges text
 * with it. The streams use the platform default charset. create() must run before any receive,
 * send or close call, since all of them use the socket and streams it sets. send() writes whole
 * lines ending in CRLF. The receive methods read one line, one char, or a fixed number of chars
 * from the same buffered reader.
 */
package common.socket;

import common.exception.MyException;
import common.log.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Arrays;

/**
 * socket客户端通讯类
 * 
 *
 */
public class ClientSocket {

    /**
     * socket, out and in stay null until create() succeeds; close() shuts all three.
     */
    private Socket socket = null;

    private BufferedWriter out = null;

    private BufferedReader in = null;

    /**
     * socket client 连接Server端
     * 
     * @throws MyException
     */
    public void create() throws MyException {
        try {
            // A MyException from loading the configuration passes straight out of create() instead
            // of going through the catches below.
            SocketConfig config = SocketConfig.getInstance();
            String HOST = config.getServerIP();
            // The port comes from the configuration as text, so a non-numeric value lands in the
            // NumberFormatException handler.
            int PORT = Integer.parseInt(config.getServerPort());
            // 创建socket，并连接到服务端
            socket = new Socket(HOST, PORT);
            // 生成socket输出流方便本地发送数据给服务端
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            // 生成socket输入流方面本地接收服务端发送的数据
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        } catch (NumberFormatException e) {
            Log.error(e);
            throw new MyException("create socket service error!");
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("create socket service error!");
        }
    }

    /**
     * 接收Server端返回行数据
     * 
     * @return
     * @throws MyException
     */
    public String receiveLine() throws MyException {
        try {
            // 读取并打印内容
            String result = in.readLine();
            // readLine strips the line terminator and gives null once the server closes the
            // stream, so callers see null rather than an exception at end of stream.
            Log.info(result);
            return result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }

    /**
     * 接收Server端返回单个字符数据
     * 
     * @return
     * @throws MyException
     */
    public char[] receiveChar() throws MyException {
        try {
            char[] result = new char[1];
            // The one-element array is returned whatever read reports, so at end of stream its
            // slot keeps the default char 0.
            in.read(result, 0, 1);
            return result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }

    /**
     * 接收Server端返回字符数据流
     * 
     * @param length
     * @return
     * @throws MyException
     */
    public char[] receiveChar(int length) throws MyException {
        try {
            char[] result = new char[length];
            // Reads until length chars have come; a shorter array tells of the end of the stream.
            int count = 0;
            int n;
            while (count < length && (n = in.read(result, count, length - count)) != -1) {
                count += n;
            }
            // With length 10 and a stream that ends after 6 chars, count is 6 and a 6-char copy
            // comes back. With length 0 the loop is skipped and the empty array is returned.
            return count < length ? Arrays.copyOf(result, count) : result;
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("receive data error!");
        }
    }

    /**
     * 发送消息到服务端
     * 
     * @param message
     * @throws MyException
     */
    public void send(String message) throws MyException {
        try {
            // 将消息发送到输出流中
            out.write(message + "\r\n");
            // Flushing sends the line at once; without it the message could stay in the
            // BufferedWriter's buffer.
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
    public void close() throws MyException {
        try {
            // Closes the reader, then the writer, then the socket; if one close throws, the later
            // ones are skipped.
            in.close();
            out.close();
            socket.close();
        } catch (IOException e) {
            Log.error(e);
            throw new MyException("close socket error!");
        }
    }

}
