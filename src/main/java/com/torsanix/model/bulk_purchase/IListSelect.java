/*
 * Gives list popup entries one shared type exposing only getName.
 */
package com.torsanix.model.bulk_purchase;

/**
 * 各种列表弹窗的基类
 *
 */
public interface IListSelect {

    String getName();
}
