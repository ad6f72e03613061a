package com.huawei.odin.plugable.comboif.impl.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.odin.plugable.comboif.impl.sender.usrmgr.LoginContext;
import com.huawei.videocloud.framework.pluginbase.config.ConfigBase;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.videosdk.request.content.recmvodlist.RecmVodListResponse;

/**
 * combo config, for save or get combo config info
 *
 */

public class ComboConfig extends ConfigBase {
    /**
     * Log tag for this class.
     */
    private static final String TAG = "ComboConfig";

    /**
     * the only instance
     */
    private static final ComboConfig OUR_INSTANCE = new ComboConfig("ComboConfig");

    /**
     * Held only in this field and never written through put, so it is lost when the process ends.
     */
    private LoginContext loginContext;

    /**
     * Private so that getInstance is the only way in; spName names the backing store.
     */
    private ComboConfig(String spName) {
        super(spName);
    }

    /**
     * 获取ComboConfig单例对象
     *
     * @return ComboConfig单例对象
     */
    public static ComboConfig getInstance() {
        return OUR_INSTANCE;
    }

    /**
     * get epg login name
     *
     * @return epg login name
     */
    public String getEpgLoginName() {
        return getString(ConfigKey.KEY_EPG_LOGIN_NAME);
    }

    /**
     * add epg login name
     *
     * @param loginName login name
     */
    public void setEpgLoginName(String loginName) {
        put(ConfigKey.KEY_EPG_LOGIN_NAME, loginName);
    }

    /**
     * the epg password
     *
     * @return epg password
     */
    public String getEpgPassword() {
        return getString(ConfigKey.KEY_EPG_PASSWORD);
    }

    /**
     * add epg password
     *
     * @param password password
     */
    public void setEpgPassword(String password) {
        put(ConfigKey.KEY_EPG_PASSWORD, password);
    }

    /**
     * get login context
     *
     * @return login context
     */
    public LoginContext getLoginContext() {
        return loginContext;
    }

    /**
     * set login context
     *
     * @param loginContext login context
     */
    public void setLoginContext(LoginContext loginContext) {
        this.loginContext = loginContext;
    }

    /**
     * add RecmVodListResponse of server
     *
     * @param response RecmVodListResponse
     */
    public void setRecmVodList(RecmVodListResponse response) {
        // A null response leaves any previously stored list in place rather than clearing it.
        if (response != null) {
            String gStr = new Gson().toJson(response);
            // Writes only when serialisation produced text, so an earlier stored value is not
            // replaced by an empty one.
            if (!TextUtils.isEmpty(gStr)) {
                putWithSP(ConfigKey.KEY_EPG_RECM_VOD_LIST, gStr);
            }
        }
    }

    /**
     * get RecmVodListResponse of server
     *
     * @return RecmVodListResponse
     */
    public RecmVodListResponse getRecmVodList() {
        // Returns null when nothing has been stored yet. Stored JSON is turned back into a
        // RecmVodListResponse with the same Gson mapping used when writing.
        String gStr = getStringWithSP(ConfigKey.KEY_EPG_RECM_VOD_LIST);
        return TextUtils.isEmpty(gStr) ? null : new Gson().fromJson(gStr, RecmVodListResponse.class);
    }

    /**
     * 是否设置登录密码
     *
     * @param isSetPassword 是否设置登录密码
     */
    public void setIsSetPassword(String isSetPassword) {
        putWithSP(ConfigKey.KEY_TOP_IS_SET_PASSWORD, isSetPassword);
    }

    /**
     * 获取是否设置密码的标志
     *
     * @return 是否设置密码的标志
     */
    public String getIsSetPassword() {
        String isSetPassword = getStringWithSP(ConfigKey.KEY_TOP_IS_SET_PASSWORD);
        // With no stored flag (first run or a cleared store) this returns "1", so callers never
        // get null or empty.
        if (StringUtil.isEmpty(isSetPassword)) {
            isSetPassword = "1";
        }
        return isSetPassword;
    }

    /**
     * Storage keys. Three share the "key_combo_if_" prefix; the password-set flag does not, so its
     * stored key is exactly "key_top_is_set_password".
     */
    private static final class ConfigKey {
        /**
         * combo prefix
         */
        private static final String COMBO_IF_KEY_PREFIX = "key_combo_if_";
        /**
         * login name of epg
         */
        private static final String KEY_EPG_LOGIN_NAME = COMBO_IF_KEY_PREFIX + "epg_login_name";
        /**
         * login password of epg
         */
        private static final String KEY_EPG_PASSWORD = COMBO_IF_KEY_PREFIX + "epg_password";
        /**
         * 推荐点播类型 保存到sp中
         */
        private static final String KEY_EPG_RECM_VOD_LIST = COMBO_IF_KEY_PREFIX + "recm_vod_list";
        /**
         * 是否设置密码的标志
         */
        private static final String KEY_TOP_IS_SET_PASSWORD = "key_top_is_set_password";

    }

}
