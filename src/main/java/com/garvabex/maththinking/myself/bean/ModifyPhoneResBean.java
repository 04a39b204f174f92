/*
 * Empty result type with no fields, giving a response a named class without reading any values
 * from it.
 */
package com.garvabex.maththinking.myself.bean;

public class ModifyPhoneResBean {
}
