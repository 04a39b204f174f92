/*
 * Holds one boolean read through getEnabled; the no-argument constructor leaves it false.
 */
package com.garvabex.maththinking.main.event;

public class EnabledFlag {
    private boolean enabled = false;

    public EnabledFlag(){

    }

    public EnabledFlag(boolean enabled){
        this.enabled = enabled;
    }
    public  boolean getEnabled(){
        return enabled;
    }
}
