/*
 * Stores and looks up upload attachment records and builds their file locations. saveAttachment
 * writes a temporary attachment row with status "0", linked by the upload's createId.
 * generateSaveFile later finds that row by createId, calls the directory helper on its temp path
 * and returns a file named after the createId inside it. updateAttachment sets status "1" on the
 * matching attachment row. Paths come from FileConstants, and generateFilePath derives a dated
 * folder under each createId. Each createId lookup keeps only the first matching row.
 */
package ecp.bsp.system.framework.file;

import ecp.bsp.system.commons.dto.ActionResult;
import ecp.bsp.system.commons.dto.CriteriaConditionEntity;
import ecp.bsp.system.commons.myenum.OperatorEnum;
import ecp.bsp.system.commons.utils.FileUtil;
import ecp.bsp.system.core.BaseService;
import ecp.bsp.system.framework.file.data.constant.FileConstants;
import ecp.bsp.system.framework.file.data.dto.FileEntity;
import ecp.bsp.system.framework.file.data.entity.AttachmentEntity;
import ecp.bsp.system.framework.file.data.entity.AttachmentTempEntity;
import ecp.bsp.system.framework.file.impl.AttachmentDAO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.drools.core.util.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 生成文件目录...
 */
@Service
public class FileDirectoryGeneratorImpl extends BaseService {
    @Resource
    private AttachmentDAO attachmentDAO;

    //生成文件存储地址
    public File generateSaveFile(FileEntity fileEntity){
        // Replaced by the first query row, or by null when the query finds none.
        AttachmentTempEntity attachmentTempEntity = new AttachmentTempEntity();
        //按createId 查询临时附件
        CriteriaConditionEntity[] criteriaConditionEntitys =  new CriteriaConditionEntity[]{new CriteriaConditionEntity()};
        criteriaConditionEntitys[0].setName("attachmentCreateId");
        criteriaConditionEntitys[0].setOperator(OperatorEnum.eq);
        criteriaConditionEntitys[0].setValue(fileEntity.getCreateId());
        List<AttachmentTempEntity> list = null;
        try {
            list = attachmentDAO.queryByCriteria(AttachmentTempEntity.class, criteriaConditionEntitys, null);
        } catch (Exception e) {
            // If the query throws, list stays null.
            e.printStackTrace();
        }
        if(list!=null){
            attachmentTempEntity=list.size()>0?list.get(0):null;
        }
        // No temp attachment for createId, or a failed query, gives no file.
        if(list==null||attachmentTempEntity==null){
            return null;
        }
        FileUtil.generateDerectory(attachmentTempEntity.getAttachmentTempPath());
        // The result is the temp path joined with createId; for example, temp path /tmp/att and
        // createId abc give /tmp/att/abc. The File object itself creates nothing on disk.
        return new File(attachmentTempEntity.getAttachmentTempPath()+ File.separator + fileEntity.getCreateId());
    }

    //生成临时文件地址
    public File generateTempFile(FileEntity fileEntity){
        // Ignores fileEntity and returns the upload root from FileConstants.
        return new File(FileConstants.uploadPath);
    }

    public String generateFilePath(String createId) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(new Date());
        // Each run of slashes, backslashes, '+' or '|' in the upload root is replaced before
        // createId and today's yyyyMMdd date are appended as two more path levels. In the
        // replacement string a backslash escapes the next character, so on Windows the doubled
        // separator writes one backslash.
        String filePath = FileConstants.uploadPath.replaceAll("[\\\\+||/]+",File.separator+File.separator)+File.separator+createId+File.separator+dateStr;
        return filePath;
    }

    /**
     * fileEntity is not read; only createId selects the row.
     */
    public ActionResult updateAttachment(String createId,FileEntity fileEntity) throws Exception {
        AttachmentEntity attachmentEntity = new AttachmentEntity();
        //按createId 查询附件
        CriteriaConditionEntity[] criteriaConditionEntitys =  new CriteriaConditionEntity[]{new CriteriaConditionEntity()};
        criteriaConditionEntitys[0].setName("attachmentCreateId");
        criteriaConditionEntitys[0].setOperator(OperatorEnum.eq);
        criteriaConditionEntitys[0].setValue(createId);
        // Unlike generateSaveFile, a failing query here propagates to the caller.
        List<AttachmentEntity> list = attachmentDAO.queryByCriteria(AttachmentEntity.class, criteriaConditionEntitys, null);
        // No attachment for createId gives a failed result.
        if(list.isEmpty()){
            return new ActionResult();
        }
        attachmentEntity = list.get(0);
        // Moves the attachment to status "1"; saveAttachment writes "0" on its temp rows.
        attachmentEntity.setAttachmentStatusId("1");
        attachmentDAO.update(attachmentEntity);
        ActionResult actionResult = new ActionResult();
        actionResult.setEntityKeyValue(attachmentEntity.getAttachmentId());
        actionResult.setActionResultMessage("更新附件成功.");
        return actionResult;
    }


    //把文件信息数据持久化
    public ActionResult saveAttachment(FileEntity fileEntity) throws Exception {
        AttachmentTempEntity attachmentTempEntity = new AttachmentTempEntity();
        // A fresh UUID becomes the row key and is returned as entityKeyValue. createId is what
        // later lookups use to find the row.
        attachmentTempEntity.setAttachmentId(StringUtils.generateUUID());
        attachmentTempEntity.setAttachmentCreateId(fileEntity.getCreateId());
        attachmentTempEntity.setAttachmentName(fileEntity.getFileName());
        attachmentTempEntity.setAttachmentCreateTime(new Date());
        attachmentTempEntity.setAttachmentStatusId("0");
        attachmentTempEntity.setAttachmentSize(fileEntity.getSize());
        attachmentTempEntity.setAttachmentType(fileEntity.getType());
        attachmentTempEntity.setPaaEmployeeId(fileEntity.getPaaEmployeeId());
        // Both paths are the configured constants, not per-file paths. generateSaveFile later
        // reads attachmentTempPath back from this row.
        attachmentTempEntity.setAttachmentTempPath(FileConstants.tempPath);
        attachmentTempEntity.setAttachmentPath(FileConstants.uploadPath);
        attachmentDAO.saveAttachmentTemp(attachmentTempEntity);
        ActionResult actionResult = new ActionResult();
        actionResult.setEntityKeyValue(attachmentTempEntity.getAttachmentId());
        actionResult.setActionResultMessage("成功生成临时附件.");
        actionResult.setIsSuccessful(true);
        return actionResult;
    }


    /**
     * 根据createId 查询文件数据
     */
    public List<AttachmentTempEntity> getAttachmentTempEntityListByCreateIds(List<String> createIds) throws Exception {
        // An empty createIds list gives an empty list, not null.
        List<AttachmentTempEntity> attachmentEntityList = new ArrayList<AttachmentTempEntity>();

        // One query runs per createId, and only its first row is kept; a createId with no row is
        // skipped. Results follow the order of createIds.
        for (String createId : createIds) {
            CriteriaConditionEntity[] criteriaConditionEntitys =  new CriteriaConditionEntity[]{new CriteriaConditionEntity()};
            criteriaConditionEntitys[0].setName("attachmentCreateId");
            criteriaConditionEntitys[0].setOperator(OperatorEnum.eq);
            criteriaConditionEntitys[0].setValue(createId);
            List<AttachmentTempEntity> list = attachmentDAO.queryByCriteria(AttachmentTempEntity.class, criteriaConditionEntitys, null);
            AttachmentTempEntity attachmentEntity = list.size()>0?list.get(0):null;
            if(attachmentEntity!=null){
                attachmentEntityList.add(attachmentEntity);
            }
        }
        return attachmentEntityList;
    }
}
