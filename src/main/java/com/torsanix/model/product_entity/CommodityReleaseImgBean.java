/*
 * Holds one image's type code with a display url and an upLoadUrl, as public fields.
 */
package com.torsanix.model.product_entity;

public class CommodityReleaseImgBean {

    public int type;//0是主图   1：一般图 2：规格图
    public String url;
    public String upLoadUrl;
}
