/*
 * Empty package-private class; LayoutState's second constructor takes one and ignores it.
 */
package com.tf.cvcalc.base.text;

class LayoutTag {    
}
