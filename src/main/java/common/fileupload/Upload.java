/*
 * Parses a multipart servlet request with commons-fileupload and writes each uploaded file into
 * the upload directory named by the shared UploadConfig. For every item whose name is not null,
 * the directory part of the client-supplied name is stripped, "." and ".." are rejected, and the
 * bare name goes to the subclass hook execute before the file is written. A subclass can therefore
 * stop a write by throwing from execute. Any failure is logged and rethrown as MyException.
 */
package common.fileupload;

import common.exception.MyException;
import common.log.Log;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;

/**
 * 文件上传
 */

public abstract class Upload {
    public Upload() {}

    public void doUpload(HttpServletRequest request) throws MyException {
        try {
            UploadConfig uploadConfig = UploadConfig.getInstance();

            DiskFileUpload upload = new DiskFileUpload();
            // Size settings are kept as strings, so a non-numeric value throws
            // NumberFormatException here; the generic catch below turns it into MyException.
            upload.setSizeMax(Integer.parseInt(uploadConfig.getMaxSize()));
            upload.setSizeThreshold(Integer.parseInt(uploadConfig.getHoldSize()));
            upload.setRepositoryPath(uploadConfig.getTempPath());

            List list = upload.parseRequest(request);
            Iterator i = list.iterator();
            while (i.hasNext()) {
                FileItem item = (FileItem)i.next();

                String fileName = item.getName();
                if (fileName != null) {
                    String fname = fileName;
                    // Clients may send a full path, so the later of the last "\" and "/" is taken;
                    // for "C:\docs\a.txt" p points at the last "\" and fname becomes "a.txt".
                    int p = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/"));
                    if (p >= 0) {
                        fname = fileName.substring(p + 1);
                    }
                    if (fname.equals(".") || fname.equals("..")) {
                        throw new MyException("Invalid file name!");
                    }

                    this.execute(fname);
                    // The upload path is joined by plain concatenation, so it must end with a
                    // separator, as in "/data/up/" + "a.txt".
                    item.write(new File(uploadConfig.getUploadPath() + fname));
               }
            }
        } catch (FileUploadException e) {
            Log.error(e);
            throw new MyException(e);
        } catch (Exception e) {
            Log.error(e);
            throw new MyException(e);
        }
    }

    /**
     * Called once per named item before it is written; throwing MyException here aborts the whole
     * upload loop.
     */
    public abstract void execute(String fileName) throws MyException;
}
