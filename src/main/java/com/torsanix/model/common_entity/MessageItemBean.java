/*
 * Holds one entry's content, creation time, id, read state and parameter string, each set through
 * a setter with no checks.
 */
package com.torsanix.model.common_entity;

/**
 * One message of the message centre.
 */
public class MessageItemBean {
    private String content;
    private String createTime;
    private String id;
    /**
     * Read state is an EnumBean, not a boolean, so callers check its numeric getValue() or its
     * name. It is null until set.
     */
    private EnumBean isRead;
    /**
     * Extra parameters arrive as one unparsed string.
     */
    private String josnParameter;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EnumBean getIsRead() {
        return isRead;
    }

    public void setIsRead(EnumBean isRead) {
        this.isRead = isRead;
    }

    public String getJosnParameter() {
        return josnParameter;
    }

    public void setJosnParameter(String josnParameter) {
        this.josnParameter = josnParameter;
    }
}
