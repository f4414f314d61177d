/*
 * Reads parameter rows through the query helpers inherited from BaseDAO. The entity-class
 * overloads all go to getEntityList, with no sort order, with a caller-given orderBy string, or
 * with parallel arrays of field names and values used as filters. The SQL overload runs a raw
 * query and returns the rows as the requested DTO list type.
 */
package ecp.bsp.system.framework.component.dao;

import ecp.bsp.system.core.BaseDAO;
import ecp.bsp.system.core.BaseDTO;
import ecp.bsp.system.core.BaseEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 参数设置dao层
 */
@Repository
public class ParamSettingDAO extends BaseDAO{
	
	/**
	 * 获取List<T>
	 * @param entityClass
	 * @return List<T>
	 */
	public <T extends BaseEntity> List<T> getParamList(Class<T> entityClass){
		return getEntityList(entityClass, null);
	}
	
	/**
	 * 获取List<T> 并排序
	 * @param entityClass
	 * @return List<T>
	 */
	public <T extends BaseEntity> List<T> getParamList(Class<T> entityClass, String orderBy){
		return getEntityList(entityClass, orderBy);
	}
	
	/**
	 * Filter names and values pair up by index, and no sort order is passed.
	 */
	public <T extends BaseEntity> List<T> getParamList(Class<T> entityClass, String[] filterFieldNameList, Object[] filterFieldValueList){
		return getEntityList(entityClass, filterFieldNameList, filterFieldValueList, null);
	}
	
	public <T extends BaseDTO> List<T> getParamList(String sql, Class<?> myClass){
		
		return (List<T>) query(sql, myClass);
	}
}
