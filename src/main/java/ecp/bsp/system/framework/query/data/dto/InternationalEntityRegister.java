/*
 * Central registry of constant strings for model internationalization: a properties resource name,
 * a separator string, and the fully qualified class names of entity classes. Each class-name
 * constant is named after its class's simple name. Nothing here loads or checks these classes.
 */
package ecp.bsp.system.framework.query.data.dto;

/**
 * 模型国际化注册Dto
 */
public class InternationalEntityRegister {

    // 模型属性文件名
    public static final String propertiesFileName = "com.eastcompeace.system.i18n.dtos";
    // 文件名分隔符
    public static final String split = ",";
    /**
     * Values are plain string literals, so moving or renaming an entity class is not caught by the
     * compiler and the matching constant must be edited by hand.
     */
    public static final String ProductTypeEntity = "ecp.bsp.business.file.entity.ProductTypeEntity";
    public static final String BrandEntity = "ecp.bsp.business.file.entity.BrandEntity";
    /**
     * Unlike the others, this class name lies under the framework's ftp package, not the business
     * file entity package.
     */
    public static final String FtpEntity = "ecp.bsp.system.framework.ftp.data.entity.FtpEntity";
    public static final String FtpDeleteTypeEntity = "ecp.bsp.business.file.entity.FtpDeleteTypeEntity";
    public static final String TaskStrategyEntity = "ecp.bsp.business.file.entity.TaskStrategyEntity";
    public static final String OperatorEntity = "ecp.bsp.business.file.entity.OperatorEntity";
    public static final String OperatorTypeEntity = "ecp.bsp.business.file.entity.OperatorTypeEntity";
    public static final String TaskQuartzEntity = "ecp.bsp.business.file.entity.TaskQuartzEntity";
    public static final String UsageStatusEntity = "ecp.bsp.business.file.entity.UsageStatusEntity";
    public static final String ReportTaskEntity = "ecp.bsp.business.file.entity.ReportTaskEntity";
    public static final String RepTaskActivityTypeEntity = "ecp.bsp.business.file.entity.RepTaskActivityTypeEntity";
    public static final String DataBatchEntity = "ecp.bsp.business.file.entity.DataBatchEntity";
    public static final String DataBatchFileEntity = "ecp.bsp.business.file.entity.DataBatchFileEntity";
    public static final String DataBatchLogOutsideEntity = "ecp.bsp.business.file.entity.DataBatchLogOutsideEntity";
    
}
