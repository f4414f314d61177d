/*
 * Abstract base for builders that turn a condition resource into positional query arguments and
 * paging conditions. Spring prototype scope gives each injection point its own instance, so the
 * stored resource is not shared between users of the bean.
 */
package ecp.bsp.system.framework.query;

import ecp.bsp.system.framework.query.data.entity.PageQueryCondition;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Base QueryConditionBuilder
 */
@Scope("prototype")
@Component
public abstract class BaseQueryConditionBuilder {
    
    private Object conditionResource;
    
    abstract public void setSql (String sql);

    abstract public void setDtoClass (Class<?> dtoClass);
    
    public Object getConditionResource() {
        return conditionResource;
    }

    public void setConditionResource(Object conditionResource) {
        this.conditionResource = conditionResource;
        // The hook runs at once, after the field is assigned, so it can read the resource through
        // getConditionResource; an SQL string or DTO class set later is not seen by this pass.
        analyseConditionResource();
    }
    
    abstract public Object[] getQueryCondition();
    
    abstract public PageQueryCondition getPageQueryCondition();
    
    abstract public void analyseConditionResource ();
    
}
