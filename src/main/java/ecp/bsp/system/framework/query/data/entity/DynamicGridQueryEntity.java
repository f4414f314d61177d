/*
 * Holds one grid column's filter: the field name, match flags, a free condition map, and typed
 * bounds for text, dates, integers and floats. Getters fill unset bounds with wide defaults, so a
 * range query always gets two ends. getStringCondition turns the raw text into a value ready for
 * an SQL LIKE. Dates go through custom Jackson serializers in both directions.
 */
package ecp.bsp.system.framework.query.data.entity;

import ecp.bsp.system.commons.utils.jackson.deserilizer.JsonDateDeSerializer;
import ecp.bsp.system.commons.utils.jackson.serializer.JsonDateSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 动态表格查询实体对象
 */
public class DynamicGridQueryEntity {

	/**
	 * Default date bounds are parsed with this pattern in the JVM default time zone, giving
	 * midnight at the start of each day.
	 */
	private static final String dateFormat = "yyyy-MM-dd";

	private static final String defalutStarDateString = "1990-01-01";

	private static final String defalutEndDateString = "2099-12-31";

	// 是否实体属性
	private Boolean isEntityField = true;
	// 字段名称
	private String fieldName;
	// 是否模糊查询
	private Boolean isLike = true;
	private Boolean isRaw = true;
	// 是否区分大小写，默认否。
	private Boolean isCaseSensitive = false;
	// 条件
	private Map<String, Object> condition = new HashMap<String, Object>();
	// 日期与字符控制类型
	private String type;
	// 字符條件
	private String stringCondition;
	// 开始日期
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeSerializer.class)
	private Date startDate;
	// 结束日期
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeSerializer.class)
	private Date endDate;
	// 开始整型
	private Integer startIntNumber;
	// 结束整型
	private Integer endIntNumber;
	// 开始浮点型
	private Float startFloatNumber;

	// checkbox 条件
	private String checkboxCondition;

	// 结束浮点型
	private Float endFloatNumber;

	/**
	 * Example: "ab" with case sensitivity off and like on gives "%AB%"; null with like on gives
	 * "%%", matching any non-null text. Both flags must be non-null, since they are unboxed in the
	 * conditionals.
	 */
	public String getStringCondition() {
		String temp = (stringCondition == null ? "" : stringCondition);

		// toUpperCase uses the default locale, so the folded text can differ between locales.
		temp = (getIsCaseSensitive() ? temp : temp.toUpperCase());

		return (getIsLike() ? "%" + temp + "%" : temp);
	}

	public void setStringCondition(String stringCondition) {
		this.stringCondition = stringCondition;
	}

	/**
	 * Each call parses a new Date, so callers may change the returned default without affecting
	 * later calls.
	 */
	public Date getStartDate() {
		return (startDate == null ? getDefaultStartDate() : startDate);
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return (endDate == null ? getDefalutEndDate() : endDate);
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Null bounds widen to the full int range, so an open-ended range still includes every integer
	 * value.
	 */
	public Integer getStartIntNumber() {
		return (startIntNumber == null ? Integer.MIN_VALUE : startIntNumber);
	}

	public void setStartIntNumber(Integer startIntNumber) {
		this.startIntNumber = startIntNumber;
	}

	public Integer getEndIntNumber() {
		return (endIntNumber == null ? Integer.MAX_VALUE : endIntNumber);
	}

	public void setEndIntNumber(Integer endIntNumber) {
		this.endIntNumber = endIntNumber;
	}

	/**
	 * (float) Long.MIN_VALUE is exactly -2^63, about -9.22e18, which is much smaller in magnitude
	 * than -Float.MAX_VALUE.
	 */
	public Float getStartFloatNumber() {
		// An unset lower float bound falls back to Long.MIN_VALUE as a float. The upper bound
		// falls back to Float.MAX_VALUE.
		return (startFloatNumber == null ? (float) Long.MIN_VALUE : startFloatNumber);
	}

	public void setStartFloatNumber(Float startFloatNumber) {
		this.startFloatNumber = startFloatNumber;
	}

	public Float getEndFloatNumber() {
		return (endFloatNumber == null ? Float.MAX_VALUE : endFloatNumber);
	}

	public void setEndFloatNumber(Float endFloatNumber) {
		this.endFloatNumber = endFloatNumber;
	}

	public Boolean getIsEntityField() {
		return isEntityField;
	}

	public void setIsEntityField(Boolean isEntityField) {
		this.isEntityField = isEntityField;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The map starts empty and is returned without a copy, so edits through it change this entity.
	 */
	public Map<String, Object> getCondition() {
		return condition;
	}

	public void setCondition(Map<String, Object> condition) {
		this.condition = condition;
	}

	public Boolean getIsLike() {
		return isLike;
	}

	public void setIsLike(Boolean isLike) {
		this.isLike = isLike;
	}

	public Boolean getIsRaw() {
		return isRaw;
	}

	public void setIsRaw(Boolean isRaw) {
		this.isRaw = isRaw;
	}

	public Boolean getIsCaseSensitive() {
		return isCaseSensitive;
	}

	public void setIsCaseSensitive(Boolean isCaseSensitive) {
		this.isCaseSensitive = isCaseSensitive;
	}

	/**
	 * A fresh formatter per call means no formatter state is shared between threads.
	 */
	private Date getDefaultStartDate() {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(
				DynamicGridQueryEntity.dateFormat);
		try {
			date = sdf.parse(DynamicGridQueryEntity.defalutStarDateString);
		} catch (ParseException e) {
			// The constant matches the pattern, so this branch is not reached; if it were, the
			// getter would return null.
			e.printStackTrace();
		}
		return date;
	}

	private Date getDefalutEndDate() {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(
				DynamicGridQueryEntity.dateFormat);
		try {
			date = sdf.parse(DynamicGridQueryEntity.defalutEndDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

    /**
     * Unlike stringCondition, this value comes back as stored, with no wildcards and no case
     * folding.
     */
    public String getCheckboxCondition() {
        return checkboxCondition;
    }

    public void setCheckboxCondition(String checkboxCondition) {
        this.checkboxCondition = checkboxCondition;
    }
	
	
}
