/*
 * Empty interface with no methods, so implementers owe nothing.
 */
package com.syvitra.education.listener;

public interface InvokeIntentCallback {
}
