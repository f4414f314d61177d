/*
 * Base for data providers that are looked up as Spring beans. Each subclass supplies its rows
 * through getDTOS. createComboboxData turns combobox nodes into plain id/text maps for a combobox.
 */
package ecp.bsp.system.framework.component.impl;

import ecp.bsp.system.framework.component.data.dto.ComboboxNodeDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义DTOS 数据的提供者的基类
 */
public abstract class ComponentCreatorDataProvider<T> {
	/**
	 * 用于获取自定义查询条件自动补full 窗口的数据
	 * （也就是到指定的DataSourceMethod 的使用地方,会调该函数,用于获取DTO给用户展示）
	 * 注意,需要自定义dao,service的时候,就不能采用该约束（约束会减少灵活性）
	 * 
	 * @return 注意返回值的JSON 化时,DTO指定的FIELD属性值要在DTO类外部访问到（否则为null）
	 */
	public abstract List<? extends Object> getDTOS();
	
	/**
	 * Builds one new map per node, keyed "id" and "text", in input order. An empty node list gives
	 * an empty result.
	 */
	public List<Map<String,Object>> createComboboxData(List<ComboboxNodeDTO<T>> comboboxNodeDTOList){
		List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
		for(ComboboxNodeDTO<T> comboboxNodeDTO : comboboxNodeDTOList){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("id", comboboxNodeDTO.getId());
			map.put("text",comboboxNodeDTO.getText());
			result.add(map);
		}
		return result;
	}
	
}
