package com.elrotec.plugable.api.videosdk.request.content.recmvodlist;

import java.util.List;

/**
 * The server's list of recommended VODs, kept by ComboConfig as JSON.
 */
public class RecmVodListResponse {
    /**
     * counttotal and vodlist are set independently; nothing keeps counttotal equal to vodlist's
     * size.
     */
    private int counttotal;
    private List<String> vodlist;

    public int getCounttotal() {
        return counttotal;
    }

    public void setCounttotal(int counttotal) {
        this.counttotal = counttotal;
    }

    /**
     * Null when the stored JSON has no vodlist.
     */
    public List<String> getVodlist() {
        return vodlist;
    }

    public void setVodlist(List<String> vodlist) {
        this.vodlist = vodlist;
    }
}
