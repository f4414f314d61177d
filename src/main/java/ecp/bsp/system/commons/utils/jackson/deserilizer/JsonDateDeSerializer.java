/*
 * A Jackson 1.x deserializer that parses the current JSON text into a Date, using SystemDate's
 * expanded datetime pattern.
 */
package ecp.bsp.system.commons.utils.jackson.deserilizer;

import ecp.bsp.system.commons.utils.SystemDate;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Reads a Date written as "yyyy-MM-dd HH:mm:ss".
 */
public class JsonDateDeSerializer extends JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// A new SimpleDateFormat is made on each call because the class keeps mutable state, and
		// one deserializer instance may serve many threads.
		try {
			return new SimpleDateFormat(SystemDate.ISO_EXPANDED_DATETIME_FORMAT).parse(parser.getText());
		} catch (ParseException e) {
			// Text that does not match the pattern becomes Jackson's mapping exception naming the
			// Date type, so no ParseException escapes.
			throw context.weirdStringException(Date.class, e.getMessage());
		}
	}
}
