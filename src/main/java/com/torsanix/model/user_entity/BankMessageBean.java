package com.torsanix.model.user_entity;

/**
 * A bank branch; only referenced as a type.
 */
public class BankMessageBean {
}
