package com.pingan.bank.libs.fundverify.model;

/**
 * One file of the package: its path and zip CRC, or (with id and type) a resource checked by MD5.
 */
public class FileEntry {

    private String name;
    /**
     * This is zero when no CRC was set.
     */
    private long crc;
    /**
     * id, type and md5 have no setters, so they stay null unless filled reflectively.
     */
    private String id;
    private String type;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMd5() {
        return md5;
    }
}
