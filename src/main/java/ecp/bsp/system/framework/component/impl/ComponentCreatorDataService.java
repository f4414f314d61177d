/*
 * Finds a ComponentCreatorDataProvider bean by name in the Spring context and returns that
 * provider's rows. It works through static methods that reach the context via the instance
 * recorded by the constructor. Spring must have built this bean and called setApplicationContext
 * before either static method runs. Until then, instance or its context is still null.
 */
package ecp.bsp.system.framework.component.impl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * 自定义DTOS 数据源获取
 */
@Service
public class ComponentCreatorDataService implements ApplicationContextAware  {

	/**
	 * Set by the constructor so the static lookups can reach the context Spring later injects into
	 * this same object.
	 */
	public static ComponentCreatorDataService instance = null;
	private ApplicationContext webApplicationContext;

	public ComponentCreatorDataService() {
		instance = this;
	}

	/**
	 * dataProvider is a bean name. The bean must be a ComponentCreatorDataProvider, or the cast
	 * throws ClassCastException.
	 */
	public static List<? extends Object> getDTOS(String dataProvider) {
		ComponentCreatorDataProvider customerDataProvider = (ComponentCreatorDataProvider) ComponentCreatorDataService.instance.webApplicationContext.getBean(dataProvider);
		return customerDataProvider.getDTOS();
	}
	
	/**
	 * Same lookup as getDTOS. The chosen provider's getDTOS must already return maps for callers
	 * to read them as such.
	 */
	public static List<Map<String,Object>> getComboboxDTOS(String dataProvider)
	{
		ComponentCreatorDataProvider customerDataProvider = (ComponentCreatorDataProvider) ComponentCreatorDataService.instance.webApplicationContext.getBean(dataProvider);
		List<Map<String,Object>> comboboxDTOS = (List<Map<String,Object>>)customerDataProvider.getDTOS();
		return comboboxDTOS;
	}
	
	/**
	 * 用于设置spring上下文
	 */
	public void setApplicationContext(ApplicationContext webApplicationContext)
			throws BeansException {
		this.webApplicationContext = webApplicationContext;
	}
}
