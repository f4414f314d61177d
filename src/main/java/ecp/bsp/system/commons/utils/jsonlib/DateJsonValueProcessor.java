/*
 * Formats Date and Timestamp values as text for json-lib, using the pattern set in the constructor
 * (yyyy-MM-dd by default), so any time of day is dropped. Null becomes an empty string, and any
 * other value becomes its toString.
 */
package ecp.bsp.system.commons.utils.jsonlib;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;

import org.springframework.stereotype.Component;

@Component
public class DateJsonValueProcessor extends AbstractedJsonValueProcessor{
    public DateJsonValueProcessor(){
        setClazz(Date.class);
        setFormat("yyyy-MM-dd");
    }
    @Override
    public Object subProcessArrayValue(Object value, JsonConfig jsonConfig) {
        return null;
    }

    @Override
    public Object subProcessObjectValue(String key, Object value, JsonConfig jsonConfig) {
        if (value == null) {
            return "";
        } else if (value instanceof Timestamp) {
            // A new SimpleDateFormat is built on each call because one instance cannot be shared
            // across threads, so this single processor can serve concurrent serializations.
            String str = new SimpleDateFormat(getFormat()).format((Timestamp) value);
            return str;
        } else if (value instanceof Date) {
            String str = new SimpleDateFormat(getFormat()).format((Date) value);
            return str;
        }
        return value.toString();
    }
}
