/*
 * Fills objects from JSON by reflection. getModel and getModelList first require the code field to
 * read "100" and then select a data object or array. setModelValues then builds each object
 * through its no-argument constructor and fills every non-static field from the JSON key of the
 * same name, recursing into @InstanceModel fields and list elements.
 */
package com.albetia.hhbaseutils;

import com.albetia.hhbaseutils.imp.Ignore;
import com.albetia.hhbaseutils.imp.IgnoreParse;
import com.albetia.hhbaseutils.imp.InstanceModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把json数据解析为实体：实体的属性名就是json的key
 * <p>
 * 支持的属性：String、int、long、double、boolean、List&lt;实体或String&gt;、@InstanceModel 标记的实体；
 * 用 @Ignore 或 @IgnoreParse 标记的属性不解析；json中没有的列表和数字保持属性的默认值。
 * <p>
 * 参数 emptyString：true时json中没有（或为null）的String属性设为""，接口数据的调用者直接使用这些字符串；
 * false时只给json中有的属性赋值，其他属性保持默认值。
 */

public class HHModelUtils {
    /**
     * Compared as a string; optString turns a numeric 100 into "100" as well, so both forms match.
     */
    private static final String SUCCESS_CODE = "100";

    /**
     * 解析接口返回的实体，codeKey的值为100时解析dataKey对应的对象
     *
     * @param codeKey     返回码的key
     * @param dataKey     数据的key
     * @param cls         实体的类型
     * @param json        接口返回的数据
     * @param emptyString 见类的说明
     * @return 失败、返回码不是100或没有数据时返回null
     */
    public static <T> T getModel(String codeKey, String dataKey, Class<T> cls, String json, boolean emptyString) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject(dataKey);
            // Example: {"code":"100","data":{...}} with the keys "code" and "data" parses data; a
            // code of "200", or data that is missing or not an object, returns null.
            if (!SUCCESS_CODE.equals(jsonObject.optString(codeKey)) || data == null) {
                return null;
            }
            return setModelValues(cls, data, emptyString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析接口返回的实体列表，codeKey的值为100时解析dataKey对应的数组
     *
     * @param codeKey     返回码的key
     * @param dataKey     数据的key
     * @param cls         实体的类型
     * @param json        接口返回的数据
     * @param emptyString 见类的说明
     * @return 数据不是json（请求失败）返回null，返回码不是100或没有数据时返回空列表
     */
    public static <T> List<T> getModelList(String codeKey, String dataKey, Class<T> cls, String json,
                                           boolean emptyString) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<T> list = new ArrayList<T>();
            JSONArray array = jsonObject.optJSONArray(dataKey);
            // A wrong code or a missing array gives an empty list; invalid JSON, or an element
            // that fails to parse, goes to the catch block and the whole result is null.
            if (SUCCESS_CODE.equals(jsonObject.optString(codeKey)) && array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(setModelValues(cls, array.getJSONObject(i), emptyString));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把json对象解析为实体
     *
     * @param cls         实体的类型
     * @param json        json对象的字符串
     * @param emptyString 见类的说明
     * @return
     * @throws Exception json格式错误或实体不能创建
     */
    public static <T> T setModelValues(Class<T> cls, String json, boolean emptyString) throws Exception {
        return setModelValues(cls, new JSONObject(json), emptyString);
    }

    private static <T> T setModelValues(Class<T> cls, JSONObject jsonObject, boolean emptyString) throws Exception {
        // The class needs a no-argument constructor of any visibility; setAccessible lets a
        // private one be used.
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        List<Field> fields = new ArrayList<Field>();
        // Collects fields from the class up through its superclasses, subclass first, stopping
        // before Object, so inherited fields are filled too.
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Ignore.class)
                    || field.isAnnotationPresent(IgnoreParse.class)) {
                continue;
            }
            field.setAccessible(true);
            String name = field.getName();
            Class<?> type = field.getType();
            // A key that is present with a JSON null value counts as absent.
            boolean has = jsonObject.has(name) && !jsonObject.isNull(name);
            if (type == String.class) {
                if (has) {
                    // optString converts numbers and booleans into their text form.
                    field.set(model, jsonObject.optString(name));
                } else if (emptyString) {
                    field.set(model, "");
                }
            } else if (!has) {
                // A missing non-String field keeps the value it got from the constructor.
                continue;
            } else if (field.isAnnotationPresent(InstanceModel.class)) {
                JSONObject object = jsonObject.optJSONObject(name);
                if (object != null) {
                    // Recurses using the field's declared type; a value that is not a JSON object
                    // leaves the field unchanged.
                    field.set(model, setModelValues(type, object, emptyString));
                }
            } else if (List.class.isAssignableFrom(type)) {
                JSONArray array = jsonObject.optJSONArray(name);
                if (array == null) {
                    continue;
                }
                // The element type comes from the field's generic declaration, so the field must
                // be declared as List<X> with a concrete class; anything else fails the cast and
                // the exception propagates.
                Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    // String elements are read with optString; every other element must be a JSON
                    // object, or getJSONObject throws.
                    list.add(itemType == String.class ? array.optString(i)
                            : setModelValues(itemType, array.getJSONObject(i), emptyString));
                }
                field.set(model, list);
            } else if (type == int.class || type == Integer.class) {
                // optInt and optLong convert numeric strings and give 0 for values they cannot
                // read; optDouble gives NaN in that case.
                field.set(model, jsonObject.optInt(name));
            } else if (type == long.class || type == Long.class) {
                field.set(model, jsonObject.optLong(name));
            } else if (type == double.class || type == Double.class) {
                field.set(model, jsonObject.optDouble(name));
            } else if (type == boolean.class || type == Boolean.class) {
                // optBoolean accepts true or the string "true" and gives false for anything else;
                // field types not listed here are left unset.
                field.set(model, jsonObject.optBoolean(name));
            }
        }
        return model;
    }
}
