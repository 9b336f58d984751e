/*
 * Static facade over one log4j logger. The static block runs on first use of the class, printing
 * the working directory and loading conf/log4j.properties relative to it.
 */
package common.log;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 日志类
 * 使用log4j.jar包实现
 */
public class Log {
    private static Logger logger = Logger.getLogger(Log.class.getName());

    static {
        // The properties path is relative, so printing user.dir shows where the file is looked
        // for.
        System.out.print(System.getProperty("user.dir"));
        PropertyConfigurator.configure("conf/log4j.properties");
    }

    public static void debug(Object message) {
        logger.debug(message);
    }

    public static void error(Object message) {
        logger.error(message);
    }

    public static void warn(Object message) {
        logger.warn(message);
    }

    public static void info(Object message) {
        logger.info(message);
    }
}
