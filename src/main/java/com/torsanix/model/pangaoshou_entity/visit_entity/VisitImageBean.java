/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.torsanix.model.pangaoshou_entity.visit_entity;

public class VisitImageBean {
}
