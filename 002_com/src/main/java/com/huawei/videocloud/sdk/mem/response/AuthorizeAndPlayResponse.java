/*
 * Holds the reply to an authorize-and-play call: point balances, a product id to order, a
 * restriction code, the play URL and three product lists. It extends BaseActionResponse and is
 * Serializable. Every field has a plain getter and setter with no checks, so an instance is filled
 * field by field after construction. Most fields are meaningful only for a particular
 * authorization result, which this class does not check.
 */
package com.huawei.videocloud.sdk.mem.response;

import com.huawei.videocloud.sdk.mem.bean.Product;

import java.io.Serializable;
import java.util.List;

/**
 * 鉴权播放返回消息体
 *
 */
public class AuthorizeAndPlayResponse extends BaseActionResponse implements Serializable {


    /**
     * Fixed serialization version, which must stay unchanged for stored instances to deserialize.
     */
    private static final long serialVersionUID = -733124466595347605L;

    /**
     * 非必填：当鉴权结果为1时有效：
     * 鉴权点值
     */
    private int point;
    /**
     * 非必填：当鉴权结果为1时有效：
     * 电信计费策略下，当点值不足时，返回结果重需要有运营商用户可余额字段：
     */
    private int telecomPoint;

    /**
     * 非必填：当鉴权结果为1时有效，此时要进行产品订购：
     * 多产品时，产品包id，则表示按产品包订购
     */
    private String productId;
    /**
     * 非必填：当鉴权结果为0时有效：
     * 未付费或未付费产品；有鉴权结果未1和在次订购区分：
     * 0：非连续剧；
     * 1：连续剧未购买
     * 2：连续剧未订购并更新到前两集
     * 3：连续剧已订购未更新
     * 4：连续剧更新到订购时的集数
     * 5：连续剧未购买续包产品，包月产品到期后，连续剧更新到期最后一集，用户设置为签约连续剧
     */
    private String restriction;
    /**
     * 鉴权允许播放url
     */
    private String playUrl;
    /**
     * 包月产品列表
     */
    private List<Product> monthlist;
    /**
     * 包时间产品列表
     */
    private List<Product> timelist;
    /**
     * 预约产品列表
     */
    private List<Product> preorderlist;

    /**
     * 非必填：多点计费方式播放点播、或者合计封顶是按次播放点播、直播、广播，因内容归属多个包月和多个时间包，
     * 终端应提示：订购再到XXX决定可观看
     * if 包月为空
     * 单个时间包，循环inCondition依次为产品包名
     * 多个时间包，循环monthlist依次为产品包名
     * else
     * 多个包月，循环monthlist依次为产品包名
     * 单个包月，则有包月即可观看
     */
    private String inCondition;

    /**
     * Point is an int, so an unset value reads as 0 and cannot be told apart from a real zero
     * balance.
     */
    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Like point, this reads as 0 when the reply never set it.
     */
    public int getTelecomPoint() {
        return telecomPoint;
    }

    public void setTelecomPoint(int telecomPoint) {
        this.telecomPoint = telecomPoint;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The restriction code is kept as a String such as "1", so compare it with equals rather than
     * as a number.
     */
    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Returns the stored list reference itself, not a copy, or null when it was never set, so
     * callers check for null before iterating.
     */
    public List<Product> getMonthlist() {
        return monthlist;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setMonthlist(List<Product> monthlist) {
        this.monthlist = monthlist;
    }

    public List<Product> getTimelist() {
        return timelist;
    }

    public void setTimelist(List<Product> timelist) {
        this.timelist = timelist;
    }

    public List<Product> getPreorderlist() {
        return preorderlist;
    }

    public void setPreorderlist(List<Product> preorderlist) {
        this.preorderlist = preorderlist;
    }

    public String getInCondition() {
        return inCondition;
    }

    public void setInCondition(String inCondition) {
        this.inCondition = inCondition;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString and each Product as its toString renders
        // it, while the int points appear unquoted.
        return "AuthorizeAndPlayResponse{" +
                "point=" + point +
                ", telecomPoint=" + telecomPoint +
                ", productId='" + productId + '\'' +
                ", restriction='" + restriction + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", monthlist=" + monthlist +
                ", timelist=" + timelist +
                ", preorderlist=" + preorderlist +
                ", inCondition='" + inCondition + '\'' +
                '}';
    }
}
