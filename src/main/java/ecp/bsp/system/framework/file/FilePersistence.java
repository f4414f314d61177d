package ecp.bsp.system.framework.file;

/**
 * 持久化文件信息
 */
public interface FilePersistence {

    // 持久化文件信息
    Object persisteFileInfo();
}
