/*
 * Holds the path of one cloud-stored file to delete, plus the app type.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

/**
 * description :删除设备云存储
 */
public class DeleteClodFiles {

    /**
     * Each object names exactly one file; appType is copied before this body.
     */
    public DeleteClodFiles(String filePath) {
        this.filePath = filePath;
    }

    /**
     *  appType ：应用标识
     */
    public String appType=   UrlManganger.appType;
    /**
     *  filePath：文件的路径
     */
    public String filePath;

}
