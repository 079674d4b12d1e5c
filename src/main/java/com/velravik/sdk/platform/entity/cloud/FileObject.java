/*
 * Plain record of a cloud file or folder: its id and dirId, name, size, FileObjectType and suffix.
 * Setters store values as given, so nothing here keeps suffix in step with the ending of fileName,
 * and code that changes one must change the other.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.FileObjectType;

/**
 * A file (or folder) stored in the cloud.
 */
public class FileObject {
    private String id;
    private String dirId;
    private String fileName;
    /**
     * A long, so sizes beyond the int range fit.
     */
    private long fileSize;
    private FileObjectType fileType;
    private String suffix;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public FileObjectType getFileType() {
        return fileType;
    }

    public void setFileType(FileObjectType fileType) {
        this.fileType = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
