package ecp.bsp.system.commons.utils.jsonlib;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

import org.springframework.stereotype.Component;

/**
 * Base for json-lib value processors: both JsonValueProcessor callbacks forward to the abstract
 * sub-methods, and subclasses pick the target type and output pattern through clazz and format.
 */
@Component
public abstract class AbstractedJsonValueProcessor implements JsonValueProcessor {

    /**
     * process the object array.
     *
     * @param value      - either a Collection, an Object[] or a primitive array.
     * @param jsonConfig - configuration
     * @return the processed value
     */
    @Override
    public Object processArrayValue(Object value, JsonConfig jsonConfig) {
        return subProcessArrayValue(value,jsonConfig);
    }

    /**
     * process the object.
     *
     * @param key        - the bean's property name, or the map's key value
     * @param value      - the value of the property, or of the map entry
     * @param jsonConfig - configuration
     * @return a JSON value
     */
    @Override
    public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
        return subProcessObjectValue(key,value,jsonConfig);
    }
    /**
     * Called for values inside arrays and collections; whatever is returned replaces the element
     * in the JSON output.
     */
    public abstract Object subProcessArrayValue(Object value, JsonConfig jsonConfig);
    /**
     * Called for a bean property or map entry; key is the property name and the return value
     * becomes the JSON value.
     */
    public abstract Object subProcessObjectValue(String key, Object value, JsonConfig jsonConfig);
    /**
     * Value type this processor handles; it is only stored here, and registering it with a
     * JsonConfig is up to the caller.
     */
    private Class<?> clazz;
    private String format;

    public void setClazz(Class<?> clazz){
        this.clazz = clazz;
    }
    public Class<?> getClazz(){
        return this.clazz;
    }
    public String getFormat() {
        return format;
    }
    /**
     * 设定格式，例如:yyyy-MM-dd
     * @param format
     */
    public void setFormat(String format) {
        this.format = format;
    }

}
