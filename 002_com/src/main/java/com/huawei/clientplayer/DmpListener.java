/*
 * Bundles the DmpPlayer callback listeners into one type and adds getDmpPlayer, so an implementer
 * can expose the player it listens to.
 */
package com.huawei.clientplayer;

import com.huawei.playerinterface.DmpPlayer;

public interface DmpListener extends DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnCompletionListener,
        DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener, DmpPlayer.OnPreparedListener, DmpPlayer.OnSeekListener,
        DmpPlayer.OnVideoSizeChangedListener, DmpPlayer.onPreparingListener
{

    public DmpPlayer getDmpPlayer();
}
