package ecp.bsp.system.framework.file;

import ecp.bsp.system.framework.file.data.dto.FileEntity;

import java.io.File;

/**
 * 文件目录生成器
 */
public interface FileDirectoryGenerator {

    //生成文件存储地址
    File generateSaveFile(FileEntity fileEntity);

    //生成临时文件地址
    File generateTempFile(FileEntity fileEntity);
}
