/*
 * Holds a named list of values as public Serializable fields; fastjson skips oldValue when
 * serializing.
 */
package com.torsanix.model.product_entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CommodityReleaseSku implements Serializable {
    public String name; //自己填写
    public List<String> values;//种类
    @JSONField(serialize=false)
    public int oldValue; //前一种
}
