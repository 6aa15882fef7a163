/*
 * Holds the table names that DBHelper creates and DBManager queries.
 */
package com.albetia.fullhelp.db;

/**
 * 
 *     表名的类
 */
public class TableName {
    public static final String T_SEARCH_HISTORY = "t_search_history";
    public static final String LOGIN_HISTORY = "login_history";/*登录历史记录表名*/
    
}
