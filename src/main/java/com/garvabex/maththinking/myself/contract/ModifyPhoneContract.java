/*
 * Empty placeholder for the phone-change contract; it declares no members.
 */
package com.garvabex.maththinking.myself.contract;

public class ModifyPhoneContract {
}
