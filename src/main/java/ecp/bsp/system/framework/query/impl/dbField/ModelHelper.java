package ecp.bsp.system.framework.query.impl.dbField;

import ecp.bsp.system.framework.context.ModelAnnotationDefinition;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * Reads the @Column mappings of the model classes.
 */
@Component("modelHelper")
public class ModelHelper {

	/**
	 * Fills the definition with each model class's simple name, mapped to its properties and their
	 * column names, read from the @Column annotations on the getters.
	 */
	public void generateModelAnnotationDefinition(ModelHelper modelHelper, ModelContextScanExecutor modelContextScanExecutor,
			ModelAnnotationDefinition modelAnnotationDefinition) {
		for (Class<?> modelClass : modelContextScanExecutor.getModelClasses()) {
			Map<String, String> fieldMap = new HashMap<String, String>();
			// Inherited getters count, so AttachmentEntity maps the columns of
			// AttachmentBaseEntity.
			for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(modelClass)) {
				// Only getter annotations are read; a property without a getter is skipped.
				Column column = property.getReadMethod() == null ? null : property.getReadMethod().getAnnotation(Column.class);
				if (column != null) {
					fieldMap.put(property.getName(), column.name());
				}
			}
			// A class without @Column getters still gets an empty map.
			modelAnnotationDefinition.getClassFieldMap().put(modelClass.getSimpleName(), fieldMap);
		}
	}
}
