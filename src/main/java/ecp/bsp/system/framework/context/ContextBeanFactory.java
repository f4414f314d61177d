/*
 * Global holder that lets static code reach the Spring context, the servlet context and the
 * current request. The constructor stores the instance, and Spring injects the context and the
 * optional servlet objects. afterPropertiesSet then starts the thread pool and fills the shared
 * static ModelAnnotationDefinition. getDBColumnNameByFieldName later reads that definition to map
 * a DTO field name to its column name. Every static accessor except the definition getter and
 * setter dereferences instance, so this bean must be created first.
 */
package ecp.bsp.system.framework.context;

import ecp.bsp.system.framework.query.impl.dbField.ModelContextScanExecutor;
import ecp.bsp.system.framework.query.impl.dbField.ModelHelper;
import ecp.bsp.system.framework.thread.ThreadPool;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 全局单例,提供web容器全局对象(request,servletContext)及spring bean的引用
 */
public class  ContextBeanFactory implements ApplicationContextAware, InitializingBean {

	public static ContextBeanFactory instance = null;

	private ApplicationContext webApplicationContext;

	/**
	 * Optional injection, so outside a web container this stays null and getServletContext returns
	 * null.
	 */
	@Autowired(required = false)
	private ServletContext servletContext;
	
	/**
	 * Static and built when the class loads, so it exists before any bean.
	 * generateModelAnnotationDefinition passes this object to modelHelper to be filled, unless
	 * setModelAnnotationDefinition has swapped it.
	 */
	private static ModelAnnotationDefinition modelAnnotationDefinition = new ModelAnnotationDefinition();

	/**
	 * In a web application context, a proxy of the current request.
	 */
	@Autowired(required = false)
	private HttpServletRequest request;

	public ContextBeanFactory() {
		instance = this;
	}

	/**
	 * Runs after Spring has injected the context, which generateModelAnnotationDefinition needs
	 * for its bean lookups.
	 */
	@Override
	public void afterPropertiesSet() {
		//spring 全局变量就绪后，开启线程池
		startThreadPool();

		//spring 全局变量就绪后,生成modelAnnotationDefinition
		generateModelAnnotationDefinition();
	}

	private void startThreadPool(){
		// Pool size 3 is passed to ThreadPool.getInstance, and the returned pool is not kept here.
		ThreadPool.getInstance(3);
	}
	/**
	 * 用于设置spring上下文
	 */
	public void setApplicationContext(ApplicationContext webApplicationContext) throws BeansException {
		this.webApplicationContext = webApplicationContext;
	}

	public ApplicationContext getWebApplicationContext() {
		return webApplicationContext;
	}
	
	/**
	 * 用于获取web容器全局对象 servletContext
	 */
	public static ServletContext getServletContext() {
		return ContextBeanFactory.instance.servletContext;
	}
	
	public static HttpServletRequest getHttpServletRequest() {
		return ContextBeanFactory.instance.request;
	}
	
	/**
	 * Uses the injected request, so without a web context request is null and this throws
	 * NullPointerException.
	 */
	public static void setAttributes(String key,Object value){
		ContextBeanFactory.instance.request.setAttribute(key, value);
	}
	public static Object getAttributes(String name){
		return ContextBeanFactory.instance.request.getAttribute(name);
	}

	public static Object getBeanByClass(Class cls){
		return ContextBeanFactory.instance.webApplicationContext.getBean(cls);
	}
	
	public static Object getBeanByName(String clsName){
		return ContextBeanFactory.instance.webApplicationContext.getBean(clsName);
	}
	
	public static Map<String,Object> getBeansOfType(Class cls){
		return ContextBeanFactory.instance.webApplicationContext.getBeansOfType(cls);
	}

	public void generateModelAnnotationDefinition(){
		// Needs a bean named "modelHelper" and one bean of type ModelContextScanExecutor; a
		// missing bean makes the context lookup throw during startup.
		ModelHelper modelHelper = (ModelHelper) ContextBeanFactory.instance.getWebApplicationContext().getBean("modelHelper");
		ModelContextScanExecutor modelContextScanExecutor = ContextBeanFactory.instance.getWebApplicationContext().getBean(ModelContextScanExecutor.class);
		modelHelper.generateModelAnnotationDefinition(modelHelper, modelContextScanExecutor, ContextBeanFactory.getModelAnnotationDefinition());
	}

	/**
	 * Two-level lookup: DTO name to its field map, then field name to column. A missing DTO or
	 * field gives null. For example, with the map {"UserDTO": {"userName": "USER_NAME"}},
	 * ("UserDTO","userName") gives "USER_NAME" and ("UserDTO","age") gives null.
	 */
	public static String getDBColumnNameByFieldName(String dtoName,String fieldName){
		if(ContextBeanFactory.getModelAnnotationDefinition().getClassFieldMap().get(dtoName)!=null){
			Object result = ContextBeanFactory.getModelAnnotationDefinition().getClassFieldMap().get(dtoName).get(fieldName);
			if(result!=null){
				return result.toString();
			}
		}
		return null;
	}
	
	public static ModelAnnotationDefinition getModelAnnotationDefinition() {
		return modelAnnotationDefinition;
	}

	public static void setModelAnnotationDefinition(ModelAnnotationDefinition modelAnnotationDefinition) {
		ContextBeanFactory.modelAnnotationDefinition = modelAnnotationDefinition;
	}
	
}
