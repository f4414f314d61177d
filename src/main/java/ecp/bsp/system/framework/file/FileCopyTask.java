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
    public Task[] taskCore() throws IOException {
        // An IOException fails the task: the pool logs it instead of info().
        FileUtil.copyFile(new File(sourceFileName), new File(targeFileName));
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
        // Logged only after a copy that completed.
        return "任务" + FileCopyTask.class.getCanonicalName() + ": 成功把" + sourceFileName + "复制到" + targeFileName;
    }
}
