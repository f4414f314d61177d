/*
 * A Jackson 1.x serializer that writes a Date as a JSON string in SystemDate's expanded datetime
 * pattern, the same pattern that JsonDateDeSerializer reads back.
 */
package ecp.bsp.system.commons.utils.jackson.serializer;

import ecp.bsp.system.commons.utils.SystemDate;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes a Date as "yyyy-MM-dd HH:mm:ss".
 */
public class JsonDateSerializer extends JsonSerializer<Date> {

	@Override
	public void serialize(Date date, JsonGenerator generator, SerializerProvider provider) throws IOException {
		// The formatter is built on each call because SimpleDateFormat is not thread-safe.
		generator.writeString(new SimpleDateFormat(SystemDate.ISO_EXPANDED_DATETIME_FORMAT).format(date));
	}
}
