/*
 * Declares an empty class with no fields or methods.
 */
package com.lordebex.my.db;

public class DBUtil {

}
