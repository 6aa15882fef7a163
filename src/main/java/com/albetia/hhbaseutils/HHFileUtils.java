/*
 * Thin wrappers over java.io.File for creating directories and checking whether a path exists.
 */
package com.albetia.hhbaseutils;

import java.io.File;

/**
 * 文件的工具类
 */

public class HHFileUtils {

    /**
     * 创建文件夹
     *
     * @param path
     * @return 是否创建了文件夹
     */
    public static boolean createDir(String path) {
        // mkdirs also returns false when the directory already exists, so false does not always
        // mean failure.
        return new File(path).mkdirs();
    }

    /**
     * 文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
