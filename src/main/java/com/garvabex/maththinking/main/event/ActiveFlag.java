/*
 * Holds one boolean that is fixed at construction and read back through getActive.
 */
package com.garvabex.maththinking.main.event;

public class ActiveFlag {
    private boolean active;

    public ActiveFlag(boolean active){
        this.active = active;
    }

    public boolean getActive(){
        return active;
    }
}
