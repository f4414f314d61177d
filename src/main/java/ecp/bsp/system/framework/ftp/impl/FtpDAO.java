/*
 * Reads FTP sync history for the FTP service. It looks up one entity by its sync id, and it maps
 * history rows to FtpSyncDTO with two SQL statements from FtpConst: one returns every row, the
 * other filters by a history id.
 */
package ecp.bsp.system.framework.ftp.impl;

import ecp.bsp.system.core.BaseDAO;
import ecp.bsp.system.framework.ftp.data.constant.FtpConst;
import ecp.bsp.system.framework.ftp.data.dto.FtpSyncDTO;
import ecp.bsp.system.framework.ftp.data.entity.FtpSyncHistoryEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO类.
 * 
 */

@Repository
public class FtpDAO extends BaseDAO {

    /**
     * 获得同步数据
     * @return
     */
    public FtpSyncHistoryEntity getFtpSyncHistoryEntityBySyncId(String syncId) {
        // Returns the entity whose sync-id column equals syncId; FtpService treats a null result
        // as no history yet and inserts a new row.
        return getEntity(FtpSyncHistoryEntity.class, FtpConst.PARAM_ENTITY_SYNC_ID, syncId);
    }

    /**
     * 获得同步历史
     * @return
     */
    public List<FtpSyncDTO> getFtpSyncHistoryList() {
        return (List<FtpSyncDTO>)query(FtpConst.SQL_GET_FTP_SYNC_HISTORY_LIST,
                                       FtpSyncDTO.class);
    }

    /**
     * 获得同步历史
     * @return
     */
    public FtpSyncDTO getFtpSyncHistoryById(String ftpSyncHistoryId) {
        List<FtpSyncDTO> list =
            (List<FtpSyncDTO>)query(FtpConst.SQL_GET_FTP_SYNC_HISTORY_LIST_BY_ID, new Object[] {ftpSyncHistoryId},
                                           FtpSyncDTO.class);
        // Only the first row is returned, and an empty result gives null rather than an exception.
        return list.size() > 0 ? list.get(0) : null;
    }
}
