/*
 * Static list helpers: appending one list onto another, collecting a map's values, cutting one
 * page out of a list while writing page totals back onto the PageDTO, and turning tree nodes into
 * menu tree nodes by property copy.
 */
package ecp.bsp.system.commons.utils;

import ecp.bsp.system.commons.dto.MenuTreeNodeDTO;
import ecp.bsp.system.commons.dto.PageDTO;
import ecp.bsp.system.commons.dto.TreeNodeDTO;
import ecp.bsp.system.core.BaseDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionUtil {
	
	/**
	 * 合并两个List
	 * 
	 * @param list
	 * @param outList
	 */
	public static <T> void appendList(List<T> list,List<T> outList){
		// Adds to outList in place and keeps duplicates.
		for(T t : list){
			outList.add(t);
		}
	}
	
	/**
	 * Map映射转成List
	 * 
	 * @param map
	 * @return
	 */
	public static <S,T> List<T> mapToList(Map<S,T> map){
		List<T> list = new ArrayList<T>();
		// Values come out in the map's own iteration order.
		Iterator<Map.Entry<S, T>> it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<S,T> entry = it.next();
			list.add(entry.getValue());
		}
		return list;
	}
	
	/**
	 * 通过分页信息获取分页记录
	 * @param list
	 * @param pageInfo
	 * @return
	 */
	public static <T> List<T> getPageRecordList(List<T> list, PageDTO pageInfo){
		// With no paging info the input list itself is returned, unpaged.
		if(pageInfo == null){
			return list;
		}
		int currentPage = pageInfo.getCurrentPage();
		int pageSize = pageInfo.getPageSize();
		// Ceiling division, so pageSize must be nonzero: 23 items at size 10 give 2 + 1 = 3 pages,
		// and page 3 then spans indexes 20 to min(29, 22) = 22, three items.
		int totalPage = list.size() / pageSize + (list.size() % pageSize > 0 ? 1 : 0);
		pageInfo.setTotalPage(totalPage);
		pageInfo.setTotalSize(list.size());
		// An empty list has 0 pages, so page 1 or later returns an empty, immutable list, after
		// the totals have already been written.
		if(currentPage > totalPage){
			return Collections.emptyList();
		}
		int startIndex = (currentPage - 1) * pageSize;
		int endIndex = (currentPage * pageSize - 1) < list.size() ? (currentPage * pageSize - 1) : (list.size() - 1);
		List<T> returnList = new ArrayList<T>();
		for(int i = startIndex; i<= endIndex; i++){
			returnList.add(list.get(i));
		}
		return returnList;
	}
	
	public static void treeNodeDTO2MenuTreeNodeDTO(List<TreeNodeDTO> source, List<MenuTreeNodeDTO> target){
		for(int i=0;i<source.size();i++){
			// Each source node becomes a menu tree node with its properties, added to target.
			MenuTreeNodeDTO menuTreeNodeDTO = new MenuTreeNodeDTO();
			BaseDTO.copyObjectPropertys(source.get(i), menuTreeNodeDTO);
			target.add(menuTreeNodeDTO);
		}
	}
	
}
