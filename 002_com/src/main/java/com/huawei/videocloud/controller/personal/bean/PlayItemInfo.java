/*
 * Serializable holder for one play item, such as its name, icon URI, play time, position and total
 * duration.
 */
package com.huawei.videocloud.controller.personal.bean;

import java.io.Serializable;

/**
 * 
 * <p>
 * Description: 播放条目数据的封装类
 */
public class PlayItemInfo implements Serializable
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    private String vid;
    
    private int vidIndex = 0;
    
    private int site;
    
    private String sid;
    
    private String taskid;
    
    private String shareUrl;
    
    public String iconUri;
    
    public String name;
    
    public long playTime;
    
    private int curBar;
    
    private int cid;
    
    private int tvid;
    
    public int position;
    
    public int totalDuration;
    
    private long id;
    
    private int isAlbum;

    @Override
    public String toString() {
        // Uses Object.toString, so the text is the class name and identity hash code, not any
        // field value.
        return super.toString();
    }
}
