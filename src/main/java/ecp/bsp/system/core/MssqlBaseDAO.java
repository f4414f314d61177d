/*
 * Gives MSSQL data access through two injected tools: a Hibernate SessionFactory for entity saves,
 * updates, deletes and criteria lookups, and a Spring JdbcTemplate for raw SQL. The entity write
 * methods get a session from getSession and flush right after each save, update or delete, so the
 * SQL runs inside the call. Lookups turn condition and order arrays, or parallel name and value
 * arrays, into Hibernate Restrictions and Orders. Raw SQL queries return rows as column-to-value
 * maps, and can turn them into instances of a given class by matching field names to column names,
 * ignoring case and underscores. The raw write methods rewrite quoted 'NULL' literals to NULL
 * before running the SQL.
 */
package ecp.bsp.system.core;

import org.apache.commons.beanutils.PropertyUtils;

import ecp.bsp.system.commons.constant.ExceptionCodeConst;
import ecp.bsp.system.commons.dto.CriteriaConditionEntity;
import ecp.bsp.system.commons.dto.CriteriaOrderEntity;
import ecp.bsp.system.commons.utils.LoggerUtil;
import ecp.bsp.system.commons.utils.ReflectUtils;
import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.commons.utils.SystemDate;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.ClassUtils;
import org.springframework.util.NumberUtils;

/**
 * 基于Hibernate与JdbcTemplate的MSSQL数据访问基类.
 */
public class MssqlBaseDAO {

    /**
     * Compared with the name of the resolved property type to decide when a BigDecimal column
     * value becomes a Double.
     */
    private static final String DOUBLE_CLASS_NAME = "java.lang.Double";
    /**
     * Every entity-based method gets its sessions from this factory through getSession.
     */
    @Resource(name = "mssqlSessionFactory")
    private SessionFactory sessionFactory;
    /**
     * Runs every raw SQL method here: the query overloads, getTotalCount, update and excuteSQL.
     */
    @Resource(name = "mssqlJdbcTemplate")
    private JdbcTemplate jdbcTemplate;

   

    /**
     * 依据查询条件及排序获取实体对象的集合.
     * 
     * @param entityCls 实体对象类
     * @param criteriaConditionEntitys 查询条件对象数组
     * @param criteriaOrderEntitys 排序条件对象数组
     * @return 实体对象的集合
     * @throws Exception
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List queryByCriteria(Class entityCls, CriteriaConditionEntity[] criteriaConditionEntitys,
	    CriteriaOrderEntity[] criteriaOrderEntitys) throws Exception {

	Criteria criteria = null;

	try {
	    criteria = getSession().createCriteria(entityCls);
	    // 查询条件
	    if (criteriaConditionEntitys != null) {
		// Criteria.add joins the restrictions with AND, so each condition narrows the result.
		mappingRestrictions(criteria, criteriaConditionEntitys);
	    }
	    // 排序
	    if (criteriaOrderEntitys != null) {
		mappingOrders(criteria, criteriaOrderEntitys);
	    }

	} catch (Exception e) {
	    // Only the message is logged, then the same exception is rethrown, so the caller still
	    // sees the original failure.
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}

	// The query runs here, outside the try, so a failure in list() is not logged by this method.
	return criteria.list();
    }

    /**
     * 根据查询条件属性与参数值创建查询条件.
     * 
     * @param criteria criteria对象
     * @param criteriaConditionEntitys 查询条件对象
     */
    private void mappingRestrictions(Criteria criteria, CriteriaConditionEntity[] criteriaConditionEntitys) {

	// Each operator string is checked against a fixed set. An operator that matches none of them
	// adds nothing, so that condition is dropped without notice.
	for (int i = 0; i < criteriaConditionEntitys.length; i++) {
	    String name = criteriaConditionEntitys[i].getName();
	    String operator = criteriaConditionEntitys[i].getOperator().getValue();
	    Object value = criteriaConditionEntitys[i].getValue();

	    if (operator.equals("like")) {
		// The value is wrapped as a contains pattern. For example, "abc" gives "%abc%". A null
		// value becomes "%null%" through string concatenation.
		criteria.add(Restrictions.like(name, "%" + value + "%"));
	    }
	    if (operator.equals("<")) {
		// generateValue returns the value unchanged, so the comparison operators bind the caller's
		// object as is.
		criteria.add(Restrictions.lt(name, generateValue(value)));
	    }
	    if (operator.equals("<=")) {
		criteria.add(Restrictions.le(name, generateValue(value)));
	    }
	    if (operator.equals(">")) {
		criteria.add(Restrictions.gt(name, generateValue(value)));
	    }
	    if (operator.equals(">=")) {
		criteria.add(Restrictions.ge(name, generateValue(value)));
	    }
	    if (operator.equals("==")) {
		criteria.add(Restrictions.eq(name, generateValue(value)));
	    }
	    if (operator.equals("in")) {
		// The value must be an Object[]; any other type throws ClassCastException.
		criteria.add(Restrictions.in(name, (Object[]) value));
	    }
	    if (operator.equals("between")) {
		// Elements 0 and 1 become the lower and upper bounds. An array shorter than two throws
		// ArrayIndexOutOfBoundsException.
		criteria.add(Restrictions.between(name, ((Object[]) value)[0], ((Object[]) value)[1]));
	    }
	}

    }

    /**
     * 根据排序属性生成排序方式.
     * 
     * @param criteria criteria对象
     * @param criteriaOrderEntitys 排序对象数组
     */
    private void mappingOrders(Criteria criteria, CriteriaOrderEntity[] criteriaOrderEntitys) {
	// Orders are added in array order, so earlier entries are the main sort keys. The type is
	// compared case-sensitively, so "DESC" matches neither branch and is ignored.
	for (int i = 0; i < criteriaOrderEntitys.length; i++) {
	    String name = criteriaOrderEntitys[i].getName();
	    String type = criteriaOrderEntitys[i].getType();

	    if (type.equals("desc")) {
		criteria.addOrder(Order.desc(name));
	    }
	    if (type.equals("asc")) {
		criteria.addOrder(Order.asc(name));
	    }
	}
    }

    /**
     * 解析查询值属性.
     * 
     * @param value 查询值属性
     * @return 值对象
     */
    private Object generateValue(Object value) {

	return value;
    }

    /**
     * 插入实体对象.
     * 
     * @param newEntity 实体对象
     * @throws Exception
     */
    public void insert(BaseEntity newEntity) throws Exception {

	try {
	    getSession().save(newEntity);
	    // Flushing here sends the insert SQL now, so constraint errors show up inside this try and
	    // get logged, rather than later.
	    getSession().flush();
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

    
    /**
     * 插入实体对象列表.
     * 
     * @param newEntityList 实体对象列表
     * @throws Exception
     */
    public <T extends BaseEntity> void insert(List<T> newEntityList) throws Exception {

	try {
	    // The session is flushed after each entity. If entity n fails, entities before it have
	    // already been written in the session.
	    for(T entity:newEntityList){
		getSession().save(entity);
		getSession().flush();
	    }
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

    
    /**
     * 更新实体对象.
     * 
     * @param entity 实体对象
     * @throws Exception
     */
    public void update(BaseEntity entity) throws Exception {
	try {
	    // update attaches the given instance to the session; the flush that follows writes it at
	    // once.
	    getSession().update(entity);
	    getSession().flush();
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

   
    /**
     * 更新实体对象列表.
     * 
     * @param entityList 实体对象列表
     * @throws Exception
     */
    public <T extends BaseEntity> void update(List<T> entityList) throws Exception {
	try {
	    for(T entity:entityList){
		 getSession().update(entity);
		 getSession().flush();
	    }
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

    
    /**
     * 删除实体对象.
     * 
     * @param entity 实体对象
     * @throws Exception
     */
    public void delete(BaseEntity entity) throws Exception {

	try {
	    // The entity must be one the session can resolve to a row; the flush issues the DELETE
	    // right away.
	    getSession().delete(entity);
	    getSession().flush();
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

    /**
     * 删除实体对象列表.
     * 
     * @param entityList 实体对象列表
     * @throws Exception
     */
    public <T extends BaseEntity> void delete(List<T> entityList) throws Exception {

	try {
	    // As with the list insert, each delete is flushed on its own, so a failure partway leaves
	    // the earlier deletes applied in the session.
	    for(T entity:entityList){
	        getSession().delete(entity);
	        getSession().flush();
	    }
	} catch (Exception e) {
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}
    }

    /**
     * 删除指定对象的实体对象记录.
     * 
     * @param entityClass 实体对象类
     * @param primarKeyValue 主键值
     * @throws Exception
     */
    public <T extends BaseEntity> void delete(Class<T> entityClass, String primarKeyValue) throws Exception {

	// Looks the row up first. getEntity also returns null for a null class or a blank key, and
	// both cases land in the not-found branch below.
	BaseEntity entity = getEntity(entityClass, primarKeyValue);
	if (entity == null) {
	    // A missing entity is logged at info level and the method returns normally instead of
	    // throwing.
	    String message = ExceptionCodeConst.SYSTEM_EXCEPTION_CODE + "不存在需删除的实体. " + "\r\n " + "实体类：" + entityClass.getName() + "，实体ID："
		    + primarKeyValue;

	    LoggerUtil.instance(this.getClass()).info(message);
	    return;
	}
	delete(entity);
    }

    /**
     * 获取指定对象的实体对象.
     * 
     * @param entityClass 实体对象类
     * @param primarKeyValue 主键值
     * @return 实体对象
     */
    public <T extends BaseEntity> T getEntity(Class<T> entityClass, Object primarKeyValue) {

	if (entityClass == null) {
	    LoggerUtil.instance(this.getClass()).info("实体类myclass为空，无法获取实体.");
	    return null;
	}

	// The key is turned into a string only to check that it is not blank; the original object is
	// what goes to session.get.
	if (!StringUtils.isValidateString(StringUtils.toString(primarKeyValue))) {
	    LoggerUtil.instance(this.getClass()).info("主键值为空或空值，无法获取实体.");
	    return null;
	}

	// The key is cast to Serializable, so a key that is not Serializable throws
	// ClassCastException. session.get yields null when no row has this key.
	T entity = (T) getSession().get(entityClass, (Serializable) primarKeyValue);

	return entity;
    }

  

    /**
     * 获取指定对象的实体对象.
     * 
     * @param entityClass 实体对象类
     * @param filterFieldName 过滤字段名
     * @param filterFieldValue 过滤字段值
     * @return 实体对象
     */
    @SuppressWarnings("rawtypes")
    public <T extends BaseEntity> T getEntity(Class<T> entityClass, String filterFieldName, Object filterFieldValue) {

	// Only the first match is returned. No order is passed, so with several matches the one
	// returned is not fixed.
	List<T> list = getEntityList(entityClass, filterFieldName, filterFieldValue, null);
	if (list == null || list.size() == 0) {
	    return null;
	}
	return list.get(0);
    }

    /**
     * 获取指定对象的实体对象.
     * 
     * @param entityClass 实体对象类
     * @param filterFieldNameList 过滤字段名列表
     * @param filterFieldValueList 过滤字段值列表
     * @return 实体对象
     */
    @SuppressWarnings("rawtypes")
    public <T extends BaseEntity> T getEntity(Class<T> entityClass, String[] filterFieldNameList,
	    Object[] filterFieldValueList) {

	// Same first-match rule as the single-field overload. The arrays must be the same length or
	// the lookup returns null.
	List<T> list = getEntityList(entityClass, filterFieldNameList, filterFieldValueList, null);
	if (list == null || list.size() == 0) {
	    return null;
	}
	return list.get(0);
    }

    /**
     * 获取指定对象的实体对象列表.
     * 
     * @param entityClass 实体对象类
     * @param filterFieldNameList 过滤字段名列表
     * @param filterFieldValueList 过滤字段值列表
     * @param orderBy 排序字段
     * @return 实体对象列表
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String[] filterFieldNameList,
	    Object[] filterFieldValueList, String orderBy) {

	if (entityClass == null) {
	    LoggerUtil.instance(this.getClass()).error("实体类myclass不能为空.");

	    // Invalid input is logged and answered with an empty list, never an exception.
	    return Collections.EMPTY_LIST;
	}

	Criteria criteria = getSession().createCriteria(entityClass);

	// If either array is null or empty, no filter is added and every row of the entity is
	// returned. getEntityList(cls, orderBy) uses this path with empty arrays.
	if (filterFieldNameList != null && filterFieldNameList.length > 0 && filterFieldValueList != null
		&& filterFieldValueList.length > 0) {

	    if (filterFieldNameList.length != filterFieldValueList.length) {
		LoggerUtil.instance(this.getClass()).error("过滤字段与过滤字段值个数不匹配，无法获取实体.");

		return Collections.EMPTY_LIST;
	    }

	    for (int i = 0; i < filterFieldNameList.length; i++) {
		if (!StringUtils.isValidateString(filterFieldNameList[i])) {
		    LoggerUtil.instance(this.getClass()).error("过滤字段名为空，无法获取实体.");

		    return Collections.EMPTY_LIST;
		}

		// A null or blank value rejects the whole query, so this method cannot look for null
		// columns.
		if (!StringUtils.isValidateString(StringUtils.toString(filterFieldValueList[i]))) {
		    LoggerUtil.instance(this.getClass()).error("过滤字段值为空，无法获取实体.");

		    return Collections.EMPTY_LIST;
		}

		// Every filter is an equality, and all of them must hold together.
		criteria.add(Restrictions.eq(filterFieldNameList[i], filterFieldValueList[i]));
	    }
	}

	if (StringUtils.isValidateString(orderBy)) {
	    // Only a single ascending sort property is supported here.
	    criteria.addOrder(Order.asc(orderBy));
	}

	// criteria.list() is called twice, so when the first call returns a list the query runs a
	// second time.
	return (criteria.list() != null) ? criteria.list() : Collections.EMPTY_LIST;
    }

    /**
     * 获取指定对象的实体对象列表.
     * 
     * @param entityClass 实体对象类
     * @param filterFieldName 过滤字段名
     * @param filterFieldValue 过滤字段值
     * @param orderBy 返回排序之后的列表
     * @return 实体对象列表
     */
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String filterFieldName,
	    Object filterFieldValue, String orderBy) {

	// A null field name fails the blank check in the array overload, which then returns an empty
	// list.
	return getEntityList(entityClass, new String[] { filterFieldName }, new Object[] { filterFieldValue }, orderBy);
    }

    /**
     * 获取指定对象的实体对象列表.
     * 
     * @param entityClass 实体对象类
     * @param orderBy 返回排序之后的列表
     * @return 实体对象列表
     */
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String orderBy) {

	return getEntityList(entityClass, new String[] {}, new Object[] {}, orderBy);
    }

    /**
     * 根据实体对应的表名和数据库字段名，执行SQL查询的批量接口.
     * 
     * @param sql SQL语句 例：SELECT * FROM qpc_province
     * @return List，对应表的数据集如果有返回，如果没有数据返回长度为0的List对象
     */
    @SuppressWarnings("unchecked")
    protected List<?> query(String sql) {

	List<?> list = null;
	try {
	    // Each row comes back as a Map from column name to column value.
	    list = jdbcTemplate.queryForList(sql);
	} catch (Exception e) {
	    e.printStackTrace();
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    // The same exception is rethrown after logging, so callers see the failure; an empty list
	    // means the query ran but found no rows.
	    throw e;
	}
	return (list != null) ? list : Collections.EMPTY_LIST;
    }

    /**
     * 根据实体对应的表名和数据库字段名，执行SQL查询的批量接口.
     * 
     * @param sql SQL语句 例：SELECT * FROM qpc_province WHERE province_id <?
     * @param parameter 参数数据集 例：1100
     * @return List，对应表的数据集如果有返回，如果没有数据返回长度为0的List对象
     */
    @SuppressWarnings("unchecked")
    protected List<?> query(String sql, Object[] parameter) {

	// A null array falls back to the overload without parameters.
	if (parameter == null) {
	    return query(sql);
	}
	List<?> list = null;

	try {
	    list = jdbcTemplate.queryForList(sql, parameter);

	    // binding log
	    for (int i = 0; i < parameter.length; i++) {
		LoggerUtil.instance(this.getClass()).info("binding parameter [" + String.valueOf(i) + "]: " + parameter[i]);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	    throw e;
	}

	return (list != null) ? list : Collections.EMPTY_LIST;
    }

    /**
     * 根据SQL查询的数据集，返回实体对象的列表.
     * 
     * @param sql SQL语句 例：SELECT * FROM qpc_province
     * @param myClass 实体对象类
     * @return List：对应表的数据集
     */
    protected List<?> query(String sql, Class<?> myClass) {

	List<?> dataset = query(sql);
	// 如果没有指定实体类，返回原数据集
	if (myClass == null) {
	    // With no target class, the raw row maps are returned.
	    return dataset;
	}
	// 返回实体类的集合
	return datasetToObjectList(myClass, dataset);
    }

    /**
     * 根据查询的数据集，返回查询数据集的总数..
     * 
     * @param totalSQL 计算总记录数量SQL
     * @param parameter 参数数据集
     * @return totalCount：符合条件的记录总数。 例：52
     */
    public int getTotalCount(String totalSQL, Object[] parameter) {
	// queryForInt expects the SQL to return one row with one numeric column.
	int totalCount = jdbcTemplate.queryForInt(totalSQL, parameter);
	// binding log; a null parameter array runs the SQL without parameters
	for (int i = 0; parameter != null && i < parameter.length; i++) {
	    LoggerUtil.instance(this.getClass()).info("binding parameter [" + String.valueOf(i) + "]: " + parameter[i]);
	}

	return totalCount;
    }

    /**
     * 根据实体对应的表名和数据库字段名，执行SQL查询的批量接口.
     * 
     * @param sql SQL语句 例：SELECT * FROM qpc_province WHERE province_id <?
     * @param parameter 参数数据集 例：1100
     * @param myClass 实体对象类
     * @return List：对应表的数据集如果有返回，如果没有数据返回长度为0的List对象
     */
    protected List<?> query(String sql, Object[] parameter, Class<?> myClass) {

	// 无条件查询
	if (parameter == null) {
	    // A null parameter array goes through the path without parameters, which still converts
	    // rows to myClass.
	    return query(sql, myClass);
	}
	List<?> dataset = query(sql, parameter);
	// 如果没有指定实体类，返回原数据集
	if (myClass == null) {
	    return dataset;
	}
	// 返回实体类的集合
	return datasetToObjectList(myClass, dataset);
    }

    /**
     * 执行SQL插入语句.
     * 
     * @param sql SQL语句
     * @return 受影响的记录数，执行失败时为0
     */
    protected int insert(String sql) {

	// Shares update's NULL rewriting and its swallowing of exceptions.
	return update(sql);
    }

    /**
     * 执行SQL更新语句.
     * 
     * @param sql SQL语句
     * @return 受影响的记录数，执行失败时为0
     */
    @SuppressWarnings("rawtypes")
    protected int update(String sql) {
	int updateFlag = 0;
	try {
	    // A quoted 'NULL' literal, in any case, is written as a database NULL.
	    sql = sql.replaceAll("(?i)'NULL'", "NULL");
	    // Exceptions are caught and logged but not rethrown, so a result of 0 can mean either that
	    // no rows matched or that the statement failed.
	    updateFlag = jdbcTemplate.update(sql);
	} catch (Exception e) {
	    e.printStackTrace();
	    LoggerUtil.instance(this.getClass()).error(e.getMessage());
	}
	return updateFlag;
    }

    /**
     * 执行SQL删除语句.
     * 
     * @param sql SQL语句
     * @return 受影响的记录数，执行失败时为0
     */
    protected int delete(String sql) {

	return update(sql);
    }

    /**
     * 执行SQL语句.
     * 
     * @param sql SQL语句
     * @return 受影响的记录数
     * @throws Exception
     */
    protected int excuteSQL(String sql) throws Exception {

	int changedRowCount = 0;
	// Same rewriting as update, but exceptions here reach the caller.
	sql = sql.replaceAll("(?i)'NULL'", "NULL");
	changedRowCount = jdbcTemplate.update(sql);
	return changedRowCount;
    }

    /**
     * 执行带参数的SQL语句.
     * 
     * @param sql SQL语句
     * @param objects SQL语句的参数
     * @return 受影响的记录数
     * @throws Exception
     */
    protected int excuteSQL(String sql, Object[] objects) throws Exception {

	int changedRowCount = 0;
	sql = sql.replaceAll("(?i)'NULL'", "NULL");
	// The parameters go to JdbcTemplate, which binds them in order to the statement's
	// placeholders.
	changedRowCount = jdbcTemplate.update(sql, objects);
	return changedRowCount;
    }

    private Session getSession() {
	Session session = sessionFactory.getCurrentSession();
	// A new session is opened only when getCurrentSession returns null.
	return session == null ? sessionFactory.openSession() : session;
    }

    /**
     * 将查询数据集转换成实体对象列表.
     * 
     * @param myClass 实体对象类
     * @param dataset 查询数据集
     * @return 实体对象列表
     */
    private List<?> datasetToObjectList(Class<?> myClass, List<?> dataset) {

	Map map;
	Collection<Field> fieldCollection;
	Field[] objectFields;
	Set<String> datasetFields;
	HashMap<String, String> mappingFields;
	List<Object> objectList = new ArrayList<Object>();

	if (dataset.size() > 0) {
	    // Column names are read from the first row only, and the mapping built from them is used
	    // for every row.
	    map = (Map) dataset.get(0);
	    // 生成实体类的字段集合
	    fieldCollection = new ArrayList<Field>();
	    // ReflectUtils fills fieldCollection with the fields of myClass, which are then matched
	    // against the column names.
	    ReflectUtils.getBeanAllFields(fieldCollection, myClass, null);
	    objectFields = new Field[fieldCollection.size()];
	    fieldCollection.toArray(objectFields);
	    // 获取数据集对象字段名
	    datasetFields = map.keySet();

	    // 对映实体字段与数据集字段
	    mappingFields = getMappingFields(objectFields, datasetFields);

	    // 数据集转换成实体对象集合
	    datasetToObjectList(myClass, mappingFields, dataset, objectList);
	}
	// An empty dataset yields an empty list without any reflection.
	return objectList;
    }

    /**
     * 按映射字段将数据集的每一行转换成实体对象并加入列表.
     * 
     * @param myClass 实体对象类
     * @param mappingFields 实体字段与数据集字段的映射
     * @param dataset 查询数据集
     * @param objectList 存放实体对象的列表
     */
    private void datasetToObjectList(Class<?> myClass, HashMap<String, String> mappingFields, List<?> dataset,
	    List<Object> objectList) {

	Object object;
	String objectFieldName;
	String datasetFieldName;
	Object dataValue;
	Object dataValueTmp;
	Map datasetMap;
	Class fieldType;
	Number tmpValue;

	try {
	    // If no field matched any column, no objects are built at all, even when the dataset has
	    // rows.
	    if (mappingFields.size() > 0) {
		for (int i = 0; i < dataset.size(); i++) {
		    // myClass needs an accessible no-argument constructor.
		    object = myClass.newInstance();

		    for (Iterator it = mappingFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			objectFieldName = (String) entry.getKey();
			datasetFieldName = (String) entry.getValue();

			datasetMap = (Map) dataset.get(i);
			dataValueTmp = datasetMap.get(datasetFieldName);
			dataValue = dataValueTmp;

			// BigDecimal按属性的数值类型转换（类型未知时为Double，非数值属性为Integer），Timestamp转成日期时间
			if (dataValueTmp != null && dataValueTmp.getClass().getSimpleName().equals("BigDecimal")) {
			    // Worked cases: a Long property turns BigDecimal 42 into Long 42. A Double
			    // property or an unresolved type (null) gives 42.0. A non-numeric type such as
			    // String goes through StringUtils.toInteger.
			    fieldType = PropertyUtils.getPropertyType(object, objectFieldName);

			    if (fieldType != null && !DOUBLE_CLASS_NAME.equals(fieldType.getName())) {
				// resolvePrimitiveIfNecessary maps primitives such as int to Integer, so primitive
				// properties count as numbers.
				if (Number.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(fieldType))) {
				    dataValue = NumberUtils.convertNumberToTargetClass((Number) dataValueTmp,
					    (Class<Number>) ClassUtils.resolvePrimitiveIfNecessary(fieldType));
				} else {
				    dataValue = StringUtils.toInteger(dataValueTmp);
				}
			    } else {
				tmpValue = (Number) dataValueTmp;
				dataValue = Double.valueOf(tmpValue.doubleValue());
			    }
			} else if (dataValueTmp != null && dataValueTmp.getClass().getSimpleName().equals("Timestamp")) {
			    // Timestamps are converted through SystemDate; values of other types are set
			    // unchanged.
			    dataValue = SystemDate.timestampToDatetime((Timestamp) dataValueTmp);
			}
			// The converted value is written to the property named by the mapping key.
			ReflectUtils.setPropertyUtilByName(object, objectFieldName, dataValue);
		    }
		    objectList.add(object);
		}
	    }
	} catch (Exception e) {
	    // An error in any row fails the whole conversion.
	    e.printStackTrace();
	    // The original error is kept as the cause of the RuntimeException.
	    throw new RuntimeException("数据集转换成实体对象失败.", e);
	}
    }

    /**
     * 忽略大小写和下划线，匹配实体字段与数据集字段.
     * 
     * @param objectFields 实体字段
     * @param datasetFields 数据集字段名
     * @return 实体字段名到数据集字段名的映射
     */
    private HashMap<String, String> getMappingFields(Field[] objectFields, Set<String> datasetFields) {

	HashMap<String, String> mappingFields = new HashMap<String, String>();
	for (Field objectField : objectFields) {
	    for (String datasetField : datasetFields) {
		// Underscores are removed only from the column name before a case-insensitive comparison.
		// For example, PROVINCE_ID matches field provinceId, while a field named province_id
		// matches no column that contains an underscore.
		if (objectField.getName().equalsIgnoreCase(datasetField.replaceAll("_", ""))) {
		    // 有对应的字段，保存字段
		    mappingFields.put(objectField.getName(), datasetField);
		    // The first matching column wins; when two columns such as USER_ID and USERID both
		    // match, the iteration order of the set decides.
		    break;
		}
	    }
	}
	return mappingFields;
    }
}
