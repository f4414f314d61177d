package ecp.bsp.system.framework.query.data.constant;

/**
 * 动态查询自定义类加控制常量
 * 一些自定义处理标识
 */
public class QueryConst {
    /** 默认配置的查询sql中自定义sql标识的If参数的 */
    public static final String PARAM_CONDITION_POS_FLAG = "-CONDITION-";
}
