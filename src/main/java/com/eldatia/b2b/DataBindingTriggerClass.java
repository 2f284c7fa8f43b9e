/*
 * Empty class with no members or behavior of its own.
 */
package com.eldatia.b2b;

public class DataBindingTriggerClass {
}
