package com.torsanix.model.user_entity;

/**
 * Locally kept bank card info; not read.
 */
public class BankCardInfoBean {
}
