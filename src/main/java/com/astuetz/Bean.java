/*
 * Empty public class with no fields or methods.
 */
package com.astuetz;

public class Bean {

}
