package com.torsanix.model.person_entity;

/**
 * Whether the buyer may withdraw; only referenced as a type.
 */
public class TakeStatusUserBean {
}
