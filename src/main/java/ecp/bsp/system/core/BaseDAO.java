/*
 * Gives DAO subclasses two routes to the database: Hibernate entity operations through the session
 * from getSession, and raw SQL through the injected JdbcTemplate. Entity reads build Criteria
 * queries, either from condition and order objects in queryByCriteria or from paired field-name
 * and value arrays; the getEntity filter overloads and the shorter getEntityList overloads all
 * reach the array form of getEntityList. Entity writes flush straight away and log, then rethrow,
 * their failures. Raw SQL reads return rows as maps and can copy them into bean instances by
 * matching field names to column names.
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

public class BaseDAO {
    /**
     * Supplies the session that getSession hands to every entity and Criteria method.
     */
    @Resource
    private SessionFactory sessionFactory;

    /**
     * Compared with the property's class name, so only a wrapper Double property matches. A
     * primitive double has the name "double" and is converted through the Number branch instead.
     */
    private final static String DOUBLE_CLASS_NAME = "java.lang.Double";

    /**
     * Runs the raw SQL of the query, update, excuteSQL and getTotalCount methods, outside the
     * Hibernate session.
     */
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Hibernate ANDs the conditions, and orders apply in array sequence; a null array is skipped.
     * Failures while building the criteria are logged and rethrown, but an error thrown by list()
     * itself propagates without being logged here.
     */
    public List queryByCriteria(Class entityCls, CriteriaConditionEntity[] criteriaConditionEntitys,
                                CriteriaOrderEntity[] criteriaOrderEntitys) throws Exception {
        Criteria criteria = null;
        try {
            criteria = this.getSession().createCriteria(entityCls);
            if (criteriaConditionEntitys != null) {
                mappingRestrictions(criteria, criteriaConditionEntitys);
            }
            if (criteriaOrderEntitys != null) {
                mappingOrders(criteria, criteriaOrderEntitys);
            }
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }

        return criteria.list();
    }

    /**
     * Each condition's operator value selects one Restriction. An operator matching none of the
     * listed strings adds nothing, so that condition has no effect on the query.
     */
    private void mappingRestrictions(Criteria criteria, CriteriaConditionEntity[] criteriaConditionEntitys) {
        for (int i = 0; i < criteriaConditionEntitys.length; i++) {
            String name = criteriaConditionEntitys[i].getName();
            String operator = criteriaConditionEntitys[i].getOperator().getValue();
            Object value = criteriaConditionEntitys[i].getValue();
            // The value is wrapped on both sides, so a value ab becomes the pattern %ab% and
            // matches any text that contains ab.
            if (operator.equals("like")) {
                criteria.add(Restrictions.like(name, "%" + value + "%"));
            }
            if (operator.equals("<")) {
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
            // Here the value must be an Object array; any other type throws ClassCastException.
            if (operator.equals("in")) {
                criteria.add(Restrictions.in(name, (Object[]) value));
            }
            // Uses array elements 0 and 1 as inclusive bounds, so {1, 10} keeps values from 1 to
            // 10. An array with fewer than two elements throws ArrayIndexOutOfBoundsException.
            if (operator.equals("between")) {
                criteria.add(Restrictions.between(name, ((Object[]) value)[0], ((Object[]) value)[1]));
            }
        }
    }

    /**
     * The first entry becomes the primary sort key. The type must be exactly lowercase asc or
     * desc; any other value adds no ordering, and a null type throws NullPointerException.
     */
    private void mappingOrders(Criteria criteria, CriteriaOrderEntity[] criteriaOrderEntitys) {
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

    private Object generateValue(Object value) {
        return value;
    }

    /**
     * Flushing right after save sends the INSERT now, so constraint errors surface inside this
     * call rather than later at commit.
     */
    public void insert(BaseEntity newEntity) throws Exception {
        try {
            this.getSession().save(newEntity);
            this.getSession().flush();
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    /**
     * Flushes after each element, so a failure stops at that element. The ones before it are
     * already written in the current transaction, and whether they stay depends on that
     * transaction's rollback.
     */
    public <T extends BaseEntity> void insert(List<T> newEntityList) throws Exception {
        try {
            for (T t : newEntityList) {
                this.getSession().save(t);
                this.getSession().flush();
            }
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    /**
     * Attaches the given entity to the session for update and flushes at once, so the UPDATE and
     * any error it raises happen inside this call.
     */
    public void update(BaseEntity entity) throws Exception {
        try {
            this.getSession().update(entity);
            this.getSession().flush();
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    public <T extends BaseEntity> void update(List<T> entityList) throws Exception {
        try {
            for (T t : entityList) {
                this.getSession().update(t);
                this.getSession().flush();
            }
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    /**
     * Flushes immediately so the DELETE runs here and its errors reach the caller.
     */
    public void delete(BaseEntity entity) throws Exception {
        try {
            this.getSession().delete(entity);
            this.getSession().flush();
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    /**
     * As with the list insert, a failure stops the loop, and earlier deletes have already been
     * flushed.
     */
    public <T extends BaseEntity> void delete(List<T> entityList) throws Exception {
        try {
            for (T t : entityList) {
                this.getSession().delete(t);
                this.getSession().flush();
            }
        } catch (Exception e) {
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
    }

    /**
     * An empty key also makes getEntity return null, so it takes the same logged no-op path as a
     * key with no matching row.
     */
    public <T extends BaseEntity> void delete(Class<T> entityClass, String primarKeyValue) throws Exception {
        // When no row exists this only logs at info level and returns.
        BaseEntity entity = getEntity(entityClass, primarKeyValue);
        if (entity == null) {
            String message = ExceptionCodeConst.SYSTEM_EXCEPTION_CODE + "不存在需删除的实体. \r\n 实体类：" + entityClass.getName() + "，实体ID：" + primarKeyValue;

            LoggerUtil.instance(this.getClass()).info(message);
            return;
        }
        delete(entity);
    }

    /**
     * Returns null without querying when the class is null or when StringUtils rejects the key's
     * string form. The key is cast to Serializable, so a non-serializable key throws
     * ClassCastException. Session.get returns null when no row has that id.
     */
    public <T extends BaseEntity> T getEntity(Class<T> entityClass, Object primarKeyValue) {
        if (entityClass == null) {
            LoggerUtil.instance(this.getClass()).info("实体类myclass为空，无法获取实体.");
            return null;
        }
        if (!StringUtils.isValidateString(StringUtils.toString(primarKeyValue))) {
            LoggerUtil.instance(this.getClass()).info("主键值为空或空值，无法获取实体.");
            return null;
        }
        return (T) this.getSession().get(entityClass, (Serializable) primarKeyValue);
    }

    /**
     * Returns the first match with no ordering applied, so when several rows match, which one
     * comes back depends on the database's row order.
     */
    public <T extends BaseEntity> T getEntity(Class<T> entityClass, String filterFieldName, Object filterFieldValue) {
        List<T> list = getEntityList(entityClass, filterFieldName, filterFieldValue, null);
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        return list.get(0);
    }

    public <T extends BaseEntity> T getEntity(Class<T> entityClass, String[] filterFieldNameList, Object[] filterFieldValueList) {
        List<T> list = getEntityList(entityClass, filterFieldNameList, filterFieldValueList, null);
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Filters apply only when both arrays are non-null and non-empty; otherwise every row of the
     * class is returned. Mismatched lengths, or a rejected name or value, return an empty list
     * after logging instead of throwing.
     */
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String[] filterFieldNameList, Object[] filterFieldValueList, String orderBy) {

        if (entityClass == null) {
            LoggerUtil.instance(this.getClass()).error("实体类myclass不能为空.");
            return Collections.emptyList();
        }
        Criteria criteria = this.getSession().createCriteria(entityClass);

        if ((filterFieldNameList != null) && (filterFieldNameList.length > 0) && (filterFieldValueList != null) && (filterFieldValueList.length > 0)) {
            if (filterFieldNameList.length != filterFieldValueList.length) {
                LoggerUtil.instance(this.getClass()).error("过滤字段与过滤字段值个数不匹配，无法获取实体.");
                return Collections.emptyList();
            }
            for (int i = 0; i < filterFieldNameList.length; i++) {
                if (!StringUtils.isValidateString(filterFieldNameList[i])) {
                    LoggerUtil.instance(this.getClass()).error("过滤字段名为空，无法获取实体.");
                    return Collections.emptyList();
                }
                if (!StringUtils.isValidateString(StringUtils.toString(filterFieldValueList[i]))) {
                    LoggerUtil.instance(this.getClass()).error("过滤字段值为空，无法获取实体.");
                    return Collections.emptyList();
                }
                // The equality restrictions are ANDed: names {status, type} with values {1, A}
                // keep only rows where status = 1 and type = A.
                criteria.add(Restrictions.eq(filterFieldNameList[i], filterFieldValueList[i]));
            }

        }

        // orderBy is a single property name and is always sorted ascending.
        if (StringUtils.isValidateString(orderBy)) {
            criteria.addOrder(Order.asc(orderBy));
        }
        return (criteria.list() == null ? Collections.emptyList() : criteria.list());
    }

    /**
     * Wraps the one filter into one-element arrays, so a rejected value returns an empty list
     * rather than every row.
     */
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String filterFieldName, Object filterFieldValue, String orderBy) {
        return getEntityList(entityClass, new String[]{filterFieldName}, new Object[]{filterFieldValue}, orderBy);
    }

    /**
     * Empty arrays skip the filter block entirely, so this returns all rows of the class,
     * optionally sorted.
     */
    public <T extends BaseEntity> List<T> getEntityList(Class<T> entityClass, String orderBy) {
        return getEntityList(entityClass, new String[0], new Object[0], orderBy);
    }

    /**
     * JdbcTemplate returns each row as a map from column name to value. Errors are printed, logged
     * and rethrown.
     */
    protected List<?> query(String sql) {
        List<?> list = null;
        try {
            list = this.jdbcTemplate.queryForList(sql);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Parameters bind positionally to the ? placeholders and are logged only after the query
     * succeeds.
     */
    protected List<?> query(String sql, Object[] parameter) {
        if (parameter == null) {
            return query(sql);
        }
        List<?> list = null;
        try {
            list = this.jdbcTemplate.queryForList(sql, parameter);
            for (int i = 0; i < parameter.length; i++) {
                LoggerUtil.instance(this.getClass()).info("binding parameter [" + String.valueOf(i) + "]: " + parameter[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
            throw e;
        }
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Without a target class the raw row maps are returned; otherwise each row is copied into a
     * new instance of myClass.
     */
    protected List<?> query(String sql, Class<?> myClass) {
        List<?> dataset = query(sql);
        if (myClass == null) {
            return dataset;
        }
        return datasetToObjectList(myClass, dataset);
    }

    /**
     * The SQL must return one row with one numeric column, as queryForInt requires.
     */
    public int getTotalCount(String totalSQL, Object[] parameter) {
        // A null parameter array runs the SQL without parameters.
        int totalCount = this.jdbcTemplate.queryForInt(totalSQL, parameter);
        for (int i = 0; parameter != null && i < parameter.length; i++) {
            LoggerUtil.instance(this.getClass()).info("binding parameter [" + String.valueOf(i) + "]: " + parameter[i]);
        }
        return totalCount;
    }

    protected List<?> query(String sql, Object[] parameter, Class<?> myClass) {
        if (parameter == null) {
            return query(sql, myClass);
        }
        List<?> dataset = query(sql, parameter);
        if (myClass == null) {
            return dataset;
        }
        return datasetToObjectList(myClass, dataset);
    }

    /**
     * Same as update: a failed statement returns 0 instead of throwing.
     */
    protected int insert(String sql) {
        return update(sql);
    }

    /**
     * Failures are printed and logged but not rethrown. A caller therefore gets 0, the same result
     * as a statement that matched no rows.
     */
    protected int update(String sql) {
        int updateFlag = 0;
        try {
            // A quoted 'NULL' literal, in any case, is written as a database NULL.
            sql = sql.replaceAll("(?i)'NULL'", "NULL");
            updateFlag = this.jdbcTemplate.update(sql);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.instance(this.getClass()).error(e.getMessage());
        }
        return updateFlag;
    }

    /**
     * Same as update: a failed statement returns 0 instead of throwing.
     */
    protected int delete(String sql) {
        return update(sql);
    }

    /**
     * Unlike update, this lets exceptions reach the caller.
     */
    protected int excuteSQL(String sql) throws Exception {
        int changedRowCount = 0;
        sql = sql.replaceAll("(?i)'NULL'", "NULL");
        changedRowCount = this.jdbcTemplate.update(sql);
        return changedRowCount;
    }

    /**
     * The 'NULL' rewrite touches only the SQL text. A null element of objects is bound as SQL NULL
     * by JdbcTemplate.
     */
    protected int excuteSQL(String sql, Object[] objects) throws Exception {
        int changedRowCount = 0;
        sql = sql.replaceAll("(?i)'NULL'", "NULL");
        changedRowCount = this.jdbcTemplate.update(sql, objects);
        return changedRowCount;
    }

    /**
     * getCurrentSession returns the session bound to the current context, such as one opened by a
     * Spring transaction. Only if it returns null is a new session opened.
     */
    private Session getSession() {
        Session session = this.sessionFactory.getCurrentSession();
        if (session == null)
            session = this.sessionFactory.openSession();
        return session;
    }

    /**
     * Column names are read from the first row only and reused for every row, so all rows must
     * share the same keys. Bean fields come from ReflectUtils, and an empty dataset gives an empty
     * list.
     */
    private List<?> datasetToObjectList(Class<?> myClass, List<?> dataset) {
        List<Object> objectList = new ArrayList<Object>();
        if (dataset.size() > 0) {
            Map map = (Map) dataset.get(0);
            Collection<Field> fieldCollection = new ArrayList<Field>();
            ReflectUtils.getBeanAllFields(fieldCollection, myClass, null);
            Field[] objectFields = new Field[fieldCollection.size()];
            fieldCollection.toArray(objectFields);
            Set<String> datasetFields = map.keySet();
            HashMap<String, String> mappingFields = getMappingFields(objectFields, datasetFields);
            datasetToObjectList(myClass, mappingFields, dataset, objectList);
        }
        return objectList;
    }

    /**
     * Creates one instance per row with the no-argument constructor and sets only the matched
     * properties. When no field matched any column, the list stays empty even if rows exist.
     */
    private void datasetToObjectList(Class<?> myClass, HashMap<String, String> mappingFields, List<?> dataset, List<Object> objectList) {
        if (mappingFields.size() > 0)
            try {
                for (int i = 0; i < dataset.size(); i++) {
                    Object object = myClass.newInstance();
                    Iterator it = mappingFields.entrySet().iterator();
                    while (it.hasNext()) {

                        Map.Entry entry = (Map.Entry) it.next();
                        String objectFieldName = (String) entry.getKey();
                        String datasetFieldName = (String) entry.getValue();
                        Map datasetMap = (Map) dataset.get(i);
                        Object dataValueTmp = datasetMap.get(datasetFieldName);
                        Object dataValue = dataValueTmp;

                        // BigDecimal columns become Double when the property is Double or its type
                        // cannot be found, the property's own type when it is another number, and
                        // Integer otherwise. For example 12.50 goes to a Double field as 12.5 and to
                        // a BigDecimal field as 12.50.
                        if ((dataValueTmp != null) && (dataValueTmp.getClass().getSimpleName().equals("BigDecimal"))) {
                            Class<?> fieldType = PropertyUtils.getPropertyType(object, objectFieldName);
                            if ((fieldType == null) || (DOUBLE_CLASS_NAME.equals(fieldType.getName()))) {
                                Number tmpValue = (Number) dataValueTmp;
                                dataValue = Double.valueOf(tmpValue.doubleValue());
                            } else if (Number.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(fieldType))) {
                                dataValue = NumberUtils.convertNumberToTargetClass((Number) dataValueTmp,
                                        (Class<Number>) ClassUtils.resolvePrimitiveIfNecessary(fieldType));
                            } else {
                                dataValue = StringUtils.toInteger(dataValueTmp);
                            }
                        } else if ((dataValueTmp != null) && (dataValueTmp.getClass().getSimpleName().equals("Timestamp"))) {
                            dataValue = SystemDate.timestampToDatetime((Timestamp) dataValueTmp);
                        }

                        // A null column value is passed on as null.
                        ReflectUtils.setPropertyUtilByName(object, objectFieldName, dataValue);
                    }

                    objectList.add(object);
                }
            } catch (Exception e) {
                // An error in any row fails the whole conversion.
                e.printStackTrace();
                throw new RuntimeException("数据集转换成实体对象失败.", e);
            }
    }

    // Maps bean field names to column names, ignoring case and underscores
    private HashMap<String, String> getMappingFields(Field[] objectFields, Set<String> datasetFields) {
        HashMap<String, String> mappingFields = new HashMap<String, String>();
        // Each field takes the first matching column found, e.g. field userName matches column
        // USER_NAME once the underscore is dropped and case is ignored. Fields with no matching
        // column are left out and are never set.
        for (Field objectField : objectFields)
            for (String datasetField : datasetFields)
                if (objectField.getName().equalsIgnoreCase(datasetField.replaceAll("_", ""))) {
                    mappingFields.put(objectField.getName(), datasetField);
                    break;
                }
        return mappingFields;
    }

}
