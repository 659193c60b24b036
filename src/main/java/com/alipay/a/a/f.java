/*
 * Turns an object into a JSON-style string in two stages. First b runs the object through the
 * registered converters and keeps the first non-null result. Then a picks an output form by the
 * class of that result: a string for the first class test, a list form for collections, or an
 * object form for maps. Both methods return null for null input and throw IllegalArgumentException
 * when nothing matches.
 */
package com.alipay.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 将数据类型转换成Json字符串.
 */
public final class f {
    /**
     * Converters are tried in the order they are added here. The first one whose class test passes
     * and that returns non-null wins, so moving an entry changes which converter handles a class
     * that two of them accept.
     */
    private static List<j> a_4 = new ArrayList<j>();
    
    static  {
        /**
         * 此处顺序不能倒置.
         */
        a_4.add(new l());
        a_4.add(new d());
        a_4.add(new c());
        a_4.add(new h());
        a_4.add(new b_2());
        a_4.add(new a_2());
        a_4.add(new g());
    }
    
    /**
     * 将数据序列化成JSON字符串.
     */
    public static String  a(Object obj) {
        if (obj == null) {
            return null;
        } else {
            // Only the converted value is checked below, never the raw argument.
            obj = b(obj);
        }
        
        if (com.alipay.a.b.a_2.a(obj.getClass())) {
            return a.b.a.c.c(obj.toString());
        } else if (Collection.class.isAssignableFrom(obj.getClass())) {
            return new a.b.a.b_2((List<?>) obj).toString();
        } else if (Map.class.isAssignableFrom(obj.getClass())) {
            return new a.b.a.c((Map<?, ?>) obj).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
        }
    }
    
    /**
     * 将数据转换为Json数据.
     */
    public static Object b(Object obj) {
        if (obj != null) {
            for (j converter : a_4) {
                if (converter.a(obj.getClass())) {
                    Object object = converter.a(obj);
                    // A null result does not end the search; it falls through to the next
                    // converter. If every matching converter returns null, the loop ends and the
                    // exception below is thrown.
                    if (object != null) {
                        return object;
                    }
                }
            }
            throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
        }
        
        return null;
    }
}
