/*
 * Bundles one bookmark with the details found for it: the VOD it points at, its parent VOD when it
 * has one, and a matching playbill and channel. Any detail that was not matched stays null.
 */
package com.huawei.videocloud.controller.personal.bean;

import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.io.Serializable;

public class ComboBookmark implements Serializable
{
    
    private static final long serialVersionUID = -1305811561144266922L;
    
    public Bookmark bookmark;
    
    public Vod parent;
    
    public Vod myself;
    
    public PlayBill playBill;

    public Channel channel;
    
    public PlayItemInfo localItemInfo;
    
    private int index = -1;

}
