/*
 * Serializable data holder for one statistics record, using boxed types so that a missing creation
 * time or loss count stays null instead of becoming zero.
 */
package com.zenrivo.aha.server.api.bean;

import java.io.Serializable;

public class GenericStatisItemBean implements Serializable {

    /**
     * A Long rather than a primitive long, so that an absent value can be told apart from zero.
     */
    private Long createTime;

    private Integer loseTimes;

    private String statisticalOther;

    private String statisticalType;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getLoseTimes() {
        return loseTimes;
    }

    public void setLoseTimes(Integer loseTimes) {
        this.loseTimes = loseTimes;
    }

    public String getStatisticalOther() {
        return statisticalOther;
    }

    public void setStatisticalOther(String statisticalOther) {
        this.statisticalOther = statisticalOther;
    }

    public String getStatisticalType() {
        return statisticalType;
    }

    public void setStatisticalType(String statisticalType) {
        this.statisticalType = statisticalType;
    }
}
