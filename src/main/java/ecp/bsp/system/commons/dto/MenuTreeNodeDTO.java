package ecp.bsp.system.commons.dto;

/**
 * 菜单树节点
 */
public class MenuTreeNodeDTO extends TreeNodeDTO {
}
