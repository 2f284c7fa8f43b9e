package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * @ClassName:StoreAdd
 * @PackageName:com.torsanix.model.shop_entity
 */

public class StoreAdd extends BaseEntity {

}
