/*
 * Carries a file and a type string for an upload request; both are only stored and returned, with
 * no checks or defaults, so an unset field stays null.
 */
package com.selritra.apps.NetWork.request;

import java.io.File;

/**
 * 上传文件参数（BasicModule.fileUpload）
 */
public class UploadHeadReq {

    private File file;
    private String type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
