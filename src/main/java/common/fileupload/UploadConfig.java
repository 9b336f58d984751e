/*
 * Reads four upload settings from conf/upload.xml once and hands them out through a lazily created
 * singleton. Values stay the strings that were read, so callers such as Upload parse the sizes
 * themselves.
 */
package common.fileupload;

import common.exception.MyException;
import common.log.Log;
import common.xml.Jdom;

import java.util.ArrayList;
import java.util.Properties;

public class UploadConfig {
    private String uploadPath = null;
    private String tempPath = null;
    private String maxSize = null;
    private String holdSize = null;

    private static UploadConfig _instance = null;

    /**
     * Only a MyException from the XML read is caught; it is logged and replaced by one with a
     * fixed message, so the original cause appears only in the log.
     */
    private UploadConfig() throws MyException {
        try {
            ArrayList elementNames = new ArrayList();
            elementNames.add("UploadPath");
            elementNames.add("TempPath");
            elementNames.add("MaxSize");
            elementNames.add("HoldSize");
            Properties props = Jdom.getElementValue("conf/upload.xml", elementNames);

            uploadPath = (String) props.get("UploadPath");
            tempPath = (String) props.get("TempPath");
            maxSize = (String) props.get("MaxSize");
            holdSize = (String) props.get("HoldSize");
        } catch (MyException e) {
            Log.error(e);
            throw new MyException("Read socket config error!");
        }
    }

    /**
     * Synchronized, so concurrent first calls build one instance; if construction throws,
     * _instance stays null and the next call tries again.
     */
    public static synchronized UploadConfig getInstance() throws MyException {
        if (_instance == null) {
            _instance = new UploadConfig();
        }
        return _instance;
    }

    public String getHoldSize() {
        return holdSize;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }
}
