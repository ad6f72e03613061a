/*
 * The answer to ContentDetail, with the details sorted into three lists: VODs, play bills and
 * channels.
 */
package com.huawei.videocloud.sdk.mem.response;

import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of the asked contents, by kind; each list is empty rather than null.
 */
public class ContentDetailResponse extends BaseActionResponse {
    private List<Vod> vodList;
    private List<PlayBill> playBillList;
    private List<Channel> channelList;

    /**
     * A missing list yields a new empty ArrayList on each call, so anything added to it is lost. A
     * present list is returned itself, so changes to it reach the response.
     */
    public List<Vod> getDetailVodList() {
        return vodList == null ? new ArrayList<Vod>() : vodList;
    }

    public List<PlayBill> getDetailPlayBillList() {
        return playBillList == null ? new ArrayList<PlayBill>() : playBillList;
    }

    public List<Channel> getDetailChannelList() {
        return channelList == null ? new ArrayList<Channel>() : channelList;
    }
}
