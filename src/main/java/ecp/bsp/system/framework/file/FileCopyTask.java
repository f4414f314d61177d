package ecp.bsp.system.framework.file;

import ecp.bsp.system.framework.thread.Task;

import java.io.File;
import java.io.IOException;

import org.aspectj.util.FileUtil;

/**
 * 文件复制任务
 */
public class FileCopyTask extends Task {
    public String sourceFileName;
    public String targeFileName;

    public FileCopyTask(String sourceFileName, String targeFileName) {
        this.sourceFileName = sourceFileName;
        this.targeFileName = targeFileName;
    }

    @Override
    public Task[] taskCore() {
        try {
            // On IOException the whole copy is attempted again by calling taskCore recursively. It
            // returns only after a copy completes.
            FileUtil.copyFile(new File(sourceFileName), new File(targeFileName));
        } catch (IOException e) {
            taskCore();
        }
        return null;
    }

    @Override
    protected boolean useDb() {
        return false;
    }

    @Override
    protected boolean needExecuteImmediate() {
        return false;
    }

    @Override
    public String info() {
        // The message always reports success, because it is built only from the two file names.
        return new StringBuilder("任务").append(FileCopyTask.class.getCanonicalName()).append(": 成功把").append(sourceFileName).append("复制到").append(targeFileName).toString();
    }
}
