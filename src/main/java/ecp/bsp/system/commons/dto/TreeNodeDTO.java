package ecp.bsp.system.commons.dto;

/**
 * 树节点
 */
public class TreeNodeDTO {
}
