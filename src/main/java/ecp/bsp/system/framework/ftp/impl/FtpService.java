/*
 * Runs FTP transfers and records each run as sync history. download and upload walk a file list
 * through one FtpUtil connection and gather per-file messages in one shared StringBuilder log.
 * They then set the status, file count and log on the caller's FtpSyncDTO, and
 * saveFtpSyncHistoryInfo inserts or updates the history row keyed by the DTO's sync id. The
 * connection is closed only after that save. The remaining methods list remote files and pass
 * history reads through to FtpDAO.
 */
package ecp.bsp.system.framework.ftp.impl;

import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.core.BaseService;
import ecp.bsp.system.framework.file.data.dto.AttachmentDTO;
import ecp.bsp.system.framework.ftp.FtpUtil;
import ecp.bsp.system.framework.ftp.data.dto.FtpDTO;
import ecp.bsp.system.framework.ftp.data.dto.FtpSyncDTO;
import ecp.bsp.system.framework.ftp.data.entity.FtpSyncHistoryEntity;
import ecp.bsp.system.framework.ftp.data.myenum.FtpSyncStatusEnum;
import ecp.bsp.system.framework.ftp.data.myenum.FtpSyncTypeEnum;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Ftp服务类.
 * 
 */
@Service
public class FtpService extends BaseService {

    @Resource
    private FtpDAO ftpDAO;

    /**
     * Downloads each name in the DTO's remote list from the DTO's FTP path and returns one
     * AttachmentDTO per file that arrived; a failed file shows only in the status and the log. The
     * DTO is changed in place.
     */
    public List<AttachmentDTO> download(FtpSyncDTO ftpSyncDTO) throws Exception {
        List<Object> remoteFileList = ftpSyncDTO.getRemoteFileList();
        List<AttachmentDTO> downloadFileList = new ArrayList<AttachmentDTO>();
        StringBuilder ftpLog = new StringBuilder();

        FtpUtil ftpUtil = new FtpUtil(ftpSyncDTO.getFtpDTO(), ftpLog);

        // Each call downloads into a new UUID-named subfolder of the DTO's local path, so a name
        // repeated across runs lands in different folders.
        String localPath =
            ftpSyncDTO.getLocalPath() + File.separator + StringUtils.getUUID();

        for (Object remotefile : remoteFileList) {

            // Entries are typed Object, so String.valueOf turns each into its file name; a null
            // entry becomes the text "null".
            String fileName = String.valueOf(remotefile);
            boolean success =
                ftpUtil.downloadFile(ftpSyncDTO.getFtpDTO().getFtpPath(),
                                     localPath, fileName, ftpLog);
            if (success) {
                AttachmentDTO attachmentDTO = new AttachmentDTO();
                // The id joins the current epoch milliseconds and the file name, e.g. 1234 and
                // a.txt give 1234_a.txt.
                attachmentDTO.setAttachmentCreateId(new Date().getTime() + "_" + fileName);
                attachmentDTO.setAttachmentName(fileName);
                attachmentDTO.setAttachmentPath(localPath);
                attachmentDTO.setAttachmentTempPath(ftpSyncDTO.getFtpDTO().getFtpPath());
                attachmentDTO.setAttachmentCreateTime(new Date());
                downloadFileList.add(attachmentDTO);
            }
        }

        // Success needs every listed file to arrive: 3 names and 2 downloads give SYNC_FAIL, while
        // an empty list gives 0 == 0 and so SYNC_SUCCESS. The status is stored as the enum ordinal
        // in text form.
        if (remoteFileList.size() == downloadFileList.size()) {
            ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_SUCCESS.ordinal()));
        } else {
            ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_FAIL.ordinal()));
        }

        // The count is the number of files attempted, not the number that arrived.
        ftpSyncDTO.setSyncAttachmentCount(remoteFileList.size());
        ftpSyncDTO.setSyncExceptionRecord(ftpLog.toString());

        // The history is saved before the connection is closed; the connection closes even when
        // saving throws.
        try {
            saveFtpSyncHistoryInfo(ftpSyncDTO, FtpSyncTypeEnum.DOWNLOAD);
        } finally {
            ftpUtil.closeConnect();
        }

        return downloadFileList;
    }

    /**
     * Uploads each local attachment to the DTO's FTP path under its own name and returns the names
     * that succeeded, updating the DTO in place as download does.
     */
    public List<String> upload(FtpSyncDTO ftpSyncDTO) throws Exception {
        List<AttachmentDTO> localFileList = ftpSyncDTO.getLocalFileList();
        List<String> uploadFileList = new ArrayList<String>();
        StringBuilder ftpLog = new StringBuilder();
        FtpUtil ftpUtil = new FtpUtil(ftpSyncDTO.getFtpDTO(), ftpLog);
        for (AttachmentDTO localFile : localFileList) {
            // The local source is the attachment's folder joined to its name with the platform
            // separator, e.g. /data/att and a.txt give /data/att/a.txt.
            boolean success =
                ftpUtil.uploadFile(localFile.getAttachmentPath() + File.separatorChar + localFile.getAttachmentName(),
                                   ftpSyncDTO.getFtpDTO().getFtpPath(),
                                   localFile.getAttachmentName(), ftpLog);
            if (success) {
                uploadFileList.add(localFile.getAttachmentName());
            }
        }
        // Same rule as download: every upload must succeed for SYNC_SUCCESS, and an empty list
        // counts as success.
        if (localFileList.size() == uploadFileList.size()) {
            ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_SUCCESS.ordinal()));
        } else {
            ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_FAIL.ordinal()));
        }

        ftpSyncDTO.setSyncAttachmentCount(localFileList.size());
        ftpSyncDTO.setSyncExceptionRecord(ftpLog.toString());
        // An empty list keeps the DTO's own local path.
        try {
            if (!localFileList.isEmpty()) {
                // The first attachment's folder is recorded as the local path of the whole run,
                // even when the files come from several folders.
                ftpSyncDTO.setLocalPath(localFileList.get(0).getAttachmentPath());
            }

            saveFtpSyncHistoryInfo(ftpSyncDTO, FtpSyncTypeEnum.UPLOAD);
        } finally {
            ftpUtil.closeConnect();
        }
        return uploadFileList;
    }

    /**
     * 保存文件同步历史
     */
    private void saveFtpSyncHistoryInfo(FtpSyncDTO ftpSyncDTO,
                                        final FtpSyncTypeEnum ftpSyncTypeEnum) throws Exception {
        // Each sync id has at most one history row. The first save inserts it with the full
        // connection and run details. A later save with the same id changes only the repeat count,
        // status, last sync time and log.
        FtpSyncHistoryEntity ftpSyncHistoryEntity =
            ftpDAO.getFtpSyncHistoryEntityBySyncId(ftpSyncDTO.getSyncId());
        if (ftpSyncHistoryEntity == null) {
            ftpSyncHistoryEntity = new FtpSyncHistoryEntity();
            ftpSyncHistoryEntity.setSyncId(ftpSyncDTO.getSyncId());
            ftpSyncHistoryEntity.setSyncGroupId(ftpSyncDTO.getSyncGroupId());
            // Like the status, the sync type is stored as the enum ordinal text, so reordering
            // either enum changes what stored rows mean.
            ftpSyncHistoryEntity.setFtpSyncTypeId(String.valueOf(ftpSyncTypeEnum.ordinal()));
            ftpSyncHistoryEntity.setSyncContext(ftpSyncDTO.getSyncContext());
            // If the local host cannot be resolved, UnknownHostException ends the save and reaches
            // the caller once the connection is closed.
            ftpSyncHistoryEntity.setLocalHostname(getLocalHostIp());
            ftpSyncHistoryEntity.setLocalPath(ftpSyncDTO.getLocalPath());
            ftpSyncHistoryEntity.setFtpUserName(ftpSyncDTO.getFtpDTO().getFtpUserName());
            // The password is not kept in the history.
            ftpSyncHistoryEntity.setFtpPassword(null);
            ftpSyncHistoryEntity.setFtpPort(ftpSyncDTO.getFtpDTO().getFtpPort());
            ftpSyncHistoryEntity.setFtpHostname(ftpSyncDTO.getFtpDTO().getFtpHostname());
            ftpSyncHistoryEntity.setFtpPath(ftpSyncDTO.getFtpDTO().getFtpPath());
            // The count is the one download and upload set on the DTO.
            ftpSyncHistoryEntity.setSyncAttachmentCount(ftpSyncDTO.getSyncAttachmentCount());
            ftpSyncHistoryEntity.setSyncTime(new Date());
            ftpSyncHistoryEntity.setSyncExceptionRecord(ftpSyncDTO.getSyncExceptionRecord());
            ftpSyncHistoryEntity.setFtpSyncStatusId(ftpSyncDTO.getFtpSyncStatusId());
            ftpDAO.insert(ftpSyncHistoryEntity);
        } else {
            // On a repeat run the original attachment count, paths and sync time stay as first
            // recorded.
            ftpSyncHistoryEntity.setRepeatSyncCount(ftpSyncHistoryEntity.getRepeatSyncCount() +
                                                    1);
            ftpSyncHistoryEntity.setFtpSyncStatusId(ftpSyncDTO.getFtpSyncStatusId());
            ftpSyncHistoryEntity.setLastSyncTime(new Date());
            ftpSyncHistoryEntity.setSyncExceptionRecord(ftpSyncDTO.getSyncExceptionRecord());
            ftpDAO.update(ftpSyncHistoryEntity);
        }
    }

    /**
     * 获得共享文件夹中的文件列表
     * 
     * @return
     */
    public String[] getRemoteFileList(FtpDTO ftpDTO, StringBuilder ftpLog) {
        // 获得共享中的文件列表
        FtpUtil ftpUtil = new FtpUtil(ftpDTO, ftpLog);
        // Lists the file names under the FTP path given in ftpDTO and writes any messages into the
        // caller's log.
        return ftpUtil.listRemoteFiles(ftpDTO.getFtpPath(), ftpLog);
    }

    /**
     * 获得本地电脑Ip
     * 
     * @return
     * @throws UnknownHostException
     */
    private String getLocalHostIp() throws UnknownHostException {
        // 获得本机ip地址
        InetAddress addr = InetAddress.getLocalHost();
        return addr.getHostAddress();
    }

    /**
     * 获得同步
     * @return
     */
    public List<FtpSyncDTO> getFtpSyncHistoryList() {
        return ftpDAO.getFtpSyncHistoryList();
    }

    /**
     * 获得同步
     * @return
     */
    public FtpSyncDTO getFtpSyncHistoryById(String ftpSyncHistoryId) {
        // Returns null when no history row has that id.
        return ftpDAO.getFtpSyncHistoryById(ftpSyncHistoryId);
    }
}
