/*
 * Looks up strings in a StringResource and, when a key gives null, asks the parent bundle, so a
 * chain of bundles falls back one level at a time. iterateKeys joins this bundle's non-null keys
 * with the parent's key iterator through CompositeIterator, so a key present at several levels
 * appears once per level. The name-based constructor loads the resource for LocaleManager's locale
 * through this class's class loader, which it finds once by name and caches in loaderClass.
 */
package com.tf.cvcalc.base.util;

import com.tf.common.i18n.LocaleManager;
import com.tf.common.util.StringResource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * a string bundle that is able to chain to a parent bundle.
 */
public class StringBundle {

	private StringResource bundle;
	private StringBundle parent;

    public StringBundle(StringResource bundle, StringBundle parent){
        this.bundle = bundle;
        this.parent = parent;
    }
    
    public StringBundle(String name, StringBundle parent){
        this.bundle = StringResource.getBundle(name, LocaleManager.getLocale(),
                (loaderClass == null ? (loaderClass = loadClass("com.tf.cvcalc.base.util.StringBundle")) : loaderClass).getClassLoader());
        this.parent = parent;
    }
    
    public Iterator iterateKeys() {
        CompositeIterator itr = new CompositeIterator();
        
        List keys = new ArrayList();
        
		Enumeration keysEnum = this.bundle.getKeys();        	        
		while( keysEnum.hasMoreElements() ){
			Object tmp = keysEnum.nextElement();
			if( tmp != null ){
				keys.add( tmp );
			}
		}
        itr.add( keys.iterator() );
            
        if(parent != null){
            itr.add( parent.iterateKeys() );
        }
        
        return itr;
    }
	
	public String lookup(String key){
		String result = bundle.getString(key);
		if(result == null && parent != null){
			result = parent.lookup(key);
		}
		return result;
	}
    
	static Class loaderClass;
	
    /**  
	 * @param name
	 * @return java.lang.Class
	 */
	static Class loadClass(java.lang.String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// A missing class is reported as NoClassDefFoundError carrying the original message.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}


}
