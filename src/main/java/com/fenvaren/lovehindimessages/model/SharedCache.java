/*
 * Keeps one process-wide SharedCache, created on first request and wrapping a Hashtable for shared
 * values.
 */
package com.fenvaren.lovehindimessages.model;

import java.util.Hashtable;

// Lazily created singleton holding a shared hashtable.
public class SharedCache {
    private static SharedCache instance = null;
    private final String logTag = SharedCache.class.getSimpleName();
    private final Hashtable cache;
    private String currentValue = null;
    private SharedCache( ) {
        this.cache = new Hashtable( );
    }


    private static Object lock = new Object();

    public static SharedCache getInstance(  ) {
        // Once the instance exists, it is returned without taking the lock.
        if(instance != null ) {
            return instance;
        } else {
           synchronized (lock){
                // Checked again under the lock so that threads which both saw null still create
                // only one instance.
                if( instance == null ){
                    instance = new SharedCache();
                }
            }
            return instance;
        }
    }

}
