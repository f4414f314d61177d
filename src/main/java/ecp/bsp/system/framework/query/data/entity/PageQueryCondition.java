package ecp.bsp.system.framework.query.data.entity;

/**
 * 分页查询条件, built by a BaseQueryConditionBuilder subclass
 */
public class PageQueryCondition {
}
