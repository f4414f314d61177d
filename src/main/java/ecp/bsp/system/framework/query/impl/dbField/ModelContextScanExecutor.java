/*
 * Finds the classes under the ecp.bsp package tree that carry the JPA @Entity annotation by
 * scanning the class path, then loads each one with this class's class loader. ModelHelper turns
 * the result into the map from properties to column names.
 */
package ecp.bsp.system.framework.query.impl.dbField;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Finds the model classes: the @Entity classes under ecp.bsp.
 */
@Component
public class ModelContextScanExecutor {

	/**
	 * Wider than ecp.bsp.system, so entities in other ecp.bsp packages, such as the test caller's,
	 * are found as well.
	 */
	private static final String MODEL_BASE_PACKAGE = "ecp.bsp";

	public List<Class<?>> getModelClasses() {
		// Passing false turns off the default stereotype filters, so only the @Entity filter added
		// next decides what is found.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AnnotationTypeFilter(Entity.class));
		List<Class<?>> modelClasses = new ArrayList<Class<?>>();
		// The class path is scanned again on every call; nothing is cached.
		for (BeanDefinition beanDefinition : scanner.findCandidateComponents(MODEL_BASE_PACKAGE)) {
			modelClasses.add(ClassUtils.resolveClassName(beanDefinition.getBeanClassName(), getClass().getClassLoader()));
		}
		return modelClasses;
	}
}
