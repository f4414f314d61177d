/*
 * Renders mail text from a Velocity template passed in as a string. getMailText turns a DTO's
 * getter values into a model map with classToMap and writes the template text to a file in
 * MailConst's template folder. It then builds an engine whose file loader reads that folder, and
 * merges the file by name. The template reaches Velocity only through that file, so rendering
 * needs the folder to be writable.
 */
package ecp.bsp.system.framework.mail;

import ecp.bsp.system.framework.mail.data.constant.MailConst;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;
import org.springframework.ui.velocity.VelocityEngineUtils;

/**
 * 邮件模版工具类
 * 
 * 
 */
public class MailModeUtil {

    /**
     * @param ve
     * @throws IOException
     */
    public static VelocityEngine initVelocityEngine(VelocityEngine ve) throws IOException {
        // The engine loads templates from MailConst's folder, where getMailText writes them.
        Properties p = new Properties();
        // 模版路径
        p.setProperty("file.resource.loader.path", MailConst.VM_TEMPLATES_PATH.trim());
        // 编码
        p.setProperty("input.encoding", "UTF-8");
        // The template read and the merged output both use UTF-8, the same encoding passed to the
        // merge in getMailText.
        p.setProperty("output.encoding", "UTF-8");
        // init applies the properties, and the engine is returned initialized so the caller can
        // merge with it at once.
        ve.init(p);
        return ve;
    }

    /**
     * @param fileNameUrl
     * @param content
     */
    public static void writeFile(String fileNameUrl,String content) throws IOException{
        try {
            File f = new File(fileNameUrl);
            f.createNewFile();
            // The writer replaces any earlier file content; createNewFile is harmless when the
            // file already exists. The writer is closed even when the write fails.
            try (BufferedWriter output = new BufferedWriter(new FileWriter(f))) {
                output.write(content);
            }
        } catch (IOException e) {
            // The failure is printed and then rethrown, so getMailText still receives it and
            // produces no mail text.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 类对象转换成Map
     * 
     * @param entity
     * @return
     */
    public static HashMap<String, Object> classToMap(Object entity) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        // getDeclaredFields covers only fields declared in the DTO's own class, so inherited
        // fields are left out of the map.
        Field[] field = entity.getClass().getDeclaredFields();
        for (Field fieldName : field) {
            String key = fieldName.getName();
            String type = fieldName.getGenericType().toString();
            // The getter name follows the bean pattern: a field userName is read through
            // getUserName. A boolean field that has only an isX method has no such getter.
            String getFieldName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);

            try {
                // 判断value 的类型
                if (type.equals("class java.lang.String")) {
                    String value =
                        (String) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
                if (type.equals("class java.lang.Integer")) {
                    Integer value =
                        (Integer) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
                if (type.equals("class java.lang.Short")) {
                    Short value =
                        (Short) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
                if (type.equals("class java.lang.Double")) {
                    Double value =
                        (Double) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
                if (type.equals("class java.lang.Boolean")) {
                    Boolean value =
                        (Boolean) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
                // The else belongs to the Date test alone, so every non-Date field is also read by
                // the last branch. The map therefore gets every field that has a public
                // no-argument getter, whatever its type.
                if (type.equals("class java.util.Date")) {
                    Date value =
                        (Date) entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                } else {
                    Object value = entity.getClass().getMethod(getFieldName).invoke(entity);
                    result.put(key, value);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                // A field without a matching getter raises NoSuchMethodException; the exception is
                // printed, the field is left out, and the loop moves on.
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * @param dto
     * @param mailModeText
     * @return
     * @throws IOException
     */
    public static synchronized String getMailText(Object dto,String mailModeText) throws IOException{
        // The folder is created when missing, so the first call works before any template has been
        // written.
        File folder = new File(MailConst.VM_TEMPLATES_PATH.trim());
        if (!folder.exists()){
            folder.mkdirs();
        }
        // 初始化参数
        VelocityEngine ve = new VelocityEngine();
        HashMap<String, Object> result = new HashMap<String, Object>();
        // dto 写入模版
        result.putAll(MailModeUtil.classToMap(dto));
        // Every call rewrites the same mode.vm file, so calls run one at a time.
        MailModeUtil.writeFile(new File(folder, MailConst.VM_MODE_NAME).getPath(), mailModeText);
        // The engine looks up VM_MODE_NAME in its loader path, which is the folder written just
        // above. The map keys are the DTO's field names, so a template refers to a field as
        // $userName.
        String mailText =
            VelocityEngineUtils.mergeTemplateIntoString(MailModeUtil.initVelocityEngine(ve), MailConst.VM_MODE_NAME, "UTF-8",
                                                        result);
        return mailText;

    }

}
