package com.torsanix.model.basic_entity;

/**
 * 区分是可点击的entity
 *
 */
public interface ItemContent {

}
