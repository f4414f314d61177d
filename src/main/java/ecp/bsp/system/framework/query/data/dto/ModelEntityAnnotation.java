package ecp.bsp.system.framework.query.data.dto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * I18N ModelEntity Annotation
 */
@Target(ElementType.TYPE) 
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelEntityAnnotation {

    // 模型国际化资源文件名
    public String propertiesFileName();
    
    // 模型对应实体名称
    public String refEntity() default "";
    
}
