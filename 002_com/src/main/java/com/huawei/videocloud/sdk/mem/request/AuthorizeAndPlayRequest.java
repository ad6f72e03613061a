/*
 * Carries the four inputs of an authorize-and-play call, which are fixed once by the constructor
 * and read through getters since no setters exist. It extends BaseRequest and is Serializable, so
 * instances can be stored or passed as a whole.
 */
package com.huawei.videocloud.sdk.mem.request;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import java.io.Serializable;

/**
 * 鉴权播放请求消息体
 *
 */
public class AuthorizeAndPlayRequest extends BaseRequest implements Serializable {


    /**
     * Fixed serialization version: changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8805199488095361807L;
    /**
     * 内容ID String
     * 电影或电视剧、连续剧的内容id（CatalogId或者contentId）
     */
    private String contentId;

    /**
     * 内容类型 String
     */
    private String contentType;

    /**
     * 业务型类Integer
     * 1- VOD
     * 2 - 直播
     * 3 - 广播
     * 4 - 回看
     * 5-灵活直播
     */
    private int businessType;

    /**
     * 媒资ID String
     * 非必填：电影、直播、广播必填，
     * 连续剧、栏目剧、回看可不填
     */
    private String mediaId;

    /**
     * This is the only place fields are set, and nothing is checked here, so null ids or a
     * businessType outside 1 to 5, such as 0, pass through unchanged.
     */
    public AuthorizeAndPlayRequest(String contentId, String contentType, int businessType, String mediaId) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.businessType = businessType;
        this.mediaId = mediaId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String toString() {
        // Builds a debug string in which businessType is printed between single quotes like the
        // string fields, e.g. businessType='1'.
        return "AuthorizeAndPlayRequest{" +
                "contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
