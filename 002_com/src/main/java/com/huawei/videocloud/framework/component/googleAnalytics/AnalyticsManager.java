/*
 * Singleton that sends screen views and events to both a Google Analytics tracker and Firebase
 * Analytics, tagging each hit with the current beId, user type, user id and network access type.
 * initGoogleAnalytisLogic must run first: it checks the config center flags, builds the tracker
 * from the configured tracking ID, sets advertising ID collection from a stored preference and
 * gets the Firebase instance. Until that succeeds, sendScreenName and sendEvent only log and
 * return. The user fields are mutable state read at send time, so each hit carries whatever values
 * were last set.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

public class AnalyticsManager {

    private static final String SUPPORT_GA_OPEN = "1";

    private static final String TAG = "AnalyticsManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the same tracker and user fields.
     */
    private static AnalyticsManager instance = new AnalyticsManager();

    private Context mContext;

    private Tracker mTracker;

    /**
     * Written only by supportGoogleAnalytic; true when the config flag equals "1" and a tracking
     * ID is present.
     */
    private boolean gaEnable = false;

    private SharedPreferences mGaText;

    private String mUserType = "";

    /**
     * Defaults to "guest", and resetUserId restores that value, so hits sent before a login or
     * after a reset report "guest" as dimension 3.
     */
    private String mUserId = "guest";

    private String mLoginName = "";

    private String mBeId = "";

    private static final String FIREBASE_CUSTOM_DIMENSION_USERTYPE = "userType";


    private static final String FIREBASE_CUSTOM_DIMENSION_USERID = "userId";

    private static final String FIREBASE_CUSTOM_DIMENSION_BEID = "beId";

    private static final String FIREBASE_CUSTOM_DIMENSION_NETWORKTYPE = "networkType";

    private static final String FIREBASE_ANALYTICS_VALUE = "value";
    private static final String FIREBASE_ANALYTICS_LABEL = "label";
    private static final String FIREBASE_ANALYTICS_ACTION = "action";
    private static final String FIREBASE_ANALYTICS_CATEGORY = "category";

    public void setUserType(String userType) {
        this.mUserType = userType;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public Tracker getmTracker() {
        return mTracker;
    }

    public String getmLoginName() {
        return mLoginName;
    }

    public void setmLoginName(String mLoginName) {
        this.mLoginName = mLoginName;
    }


    public String getUserId() {
        return mUserId;
    }

    public void resetUserId() {
        this.mUserId = "guest";
    }

    public void setBeId(String beId) {
        this.mBeId = beId;
    }

    public String getBeId() {
        return mBeId;
    }


    public static AnalyticsManager getInstance() {
        return instance;
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    private AnalyticsManager() {

    }

    /**
     * Sends a screen-view hit whose campaign parameters are parsed from campaignData as a URL. It
     * uses the tracker it is given and never checks gaEnable; an empty or null string only logs.
     * tracker must be non-null because it is dereferenced.
     */
    public void setCampaign(Tracker tracker, String campaignData) {
        if (StringUtil.isEmpty(campaignData)) {
            Logger.d(TAG + "", "campaignData is null");
            return;
        }

        tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campaignData).build());
        Logger.d(TAG + "", "GoogleAnalytis:" + campaignData.toString());

    }

    public void sendScreenName(Activity activity, String screenName, String screenClassOverride) {
        Logger.d(TAG, "send screenName " + screenName);

        // mTracker is assigned only after the enable check passes, so together these conditions
        // mean initialization got past the config check.
        if (null != mTracker && true == gaEnable) {
            // The tracker keeps this screen name and applies it to this hit and to later hits from
            // the same tracker.
            mTracker.setScreenName(screenName);
            Logger.i(TAG, "sendScreenName: mBeid " + mBeId + " mUserType " + mUserType + " mUserId" + mUserId
                    + " netState " + NetStateUtils.getAccessType(mContext));
            // Indexes 1 to 4 carry beId, user type, user id and network type, the same mapping
            // sendEvent uses.
            mTracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, mBeId)
                    .setCustomDimension(2, mUserType)
                    .setCustomDimension(3, mUserId)
                    .setCustomDimension(4, NetStateUtils.getAccessType(mContext)).build());
            mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);

        } else {
            Logger.w(TAG, "do support GA or init failed ,just return");
        }

    }

    public void sendEvent(AnalyticsEvent event) {
        Logger.d(TAG, "send sendEvent ");

        if (null == mTracker || false == gaEnable) {
            Logger.w(TAG, "do support GA or init failed ,just return");
            return;
        }

        if (null == event) {
            Logger.w(TAG, "event is null , return");
            return;
        }

        // Each event field is copied into both the GA builder and the Firebase bundle, and empty
        // fields are skipped in both.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        Bundle eventBundle = new Bundle();

        // Category goes only to GA; Firebase receives it as the event name in logEvent, not as a
        // bundle entry.
        if (!TextUtils.isEmpty(event.getCategory())) {
            eventBuilder.setCategory(event.getCategory());
        }

        if (!TextUtils.isEmpty(event.getAction())) {
            eventBuilder.setAction(event.getAction());
            eventBundle.putString(FIREBASE_ANALYTICS_ACTION, event.getAction());
        }

        if (!TextUtils.isEmpty(event.getLabel())) {
            eventBuilder.setLabel(event.getLabel());
            eventBundle.putString(FIREBASE_ANALYTICS_LABEL, event.getLabel());
        }

        // The value must parse as a long. For example, "42" is sent as 42 to both services, while
        // "4.2" throws, is logged, and leaves the value out of both.
        if (!TextUtils.isEmpty(event.getValue())) {
            try {
                long l = Long.parseLong(event.getValue());
                eventBuilder.setValue(l);
                eventBundle.putLong(FIREBASE_ANALYTICS_VALUE, l);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "Parse value has exception:" + e.getMessage());
            }
        }

        // The Firebase bundle carries the same four dimensions under named keys, because Firebase
        // has no numbered custom dimensions.
        eventBundle.putString(FIREBASE_CUSTOM_DIMENSION_BEID, mBeId);
        eventBundle.putString(FIREBASE_CUSTOM_DIMENSION_USERTYPE, mUserType);
        eventBundle.putString(FIREBASE_CUSTOM_DIMENSION_USERID, mUserId);
        eventBundle.putString(FIREBASE_CUSTOM_DIMENSION_NETWORKTYPE, NetStateUtils.getAccessType(mContext));

        mFirebaseAnalytics.logEvent(event.getCategory(), eventBundle);

        eventBuilder.setCustomDimension(1, mBeId)
                .setCustomDimension(2, mUserType)
                .setCustomDimension(3, mUserId)
                .setCustomDimension(4,
                        NetStateUtils.getAccessType(mContext));

        Logger.i(TAG, "sendEvent: mBeid " + mBeId + " mUserType " + mUserType + " mUserId" + mUserId + " netState "
                + NetStateUtils.getAccessType(mContext));
        mTracker.send(eventBuilder.build());
    }

    /**
     * Must run before any send call. It returns early, leaving mTracker null, when GA is not
     * enabled by config or there is no application context.
     */
    public void initGoogleAnalytisLogic() {
        Logger.d(TAG, "initGoogleAnalytisLogic.");
        if (!supportGoogleAnalytic()) {
            Logger.w(TAG, "do not support GA ,do not init , just return");
            return;
        }
        mContext = EnvironmentEx.getApplicationContext();
        if (mContext == null) {
            Logger.w(TAG, "initGoogleAnalytisLogic no context return");
            return;
        }
        GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(mContext);

        String trackingID =(String) ConfigCenterWrapper.getInstance().get("cfg_top_ga_tracking_id");
        mTracker = gaInstance.newTracker(trackingID);

        // Called after mContext and mTracker are set, since it reads preferences through the
        // context and changes the tracker.
        supportEnableAdver();

        Logger.d(TAG, "gaTrackingID:" + trackingID);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * Resets gaEnable to false before checking, so a missing or changed config disables sending.
     * For example, flag "1" with an empty tracking ID gives false.
     */
    private boolean supportGoogleAnalytic() {
        gaEnable = false;
        String  gFlag =(String)ConfigCenterWrapper.getInstance().get("cfg_top_support_ga");
        String gaTrackingID =(String)ConfigCenterWrapper.getInstance().get("cfg_top_ga_tracking_id");

        if (!TextUtils.isEmpty(gFlag) && SUPPORT_GA_OPEN.equals(gFlag) && !TextUtils.isEmpty(gaTrackingID)) {
            gaEnable = true;
        }

        Logger.i(TAG, "supportGoogleAnalytic flag:" + gaEnable);
        return gaEnable;

    }

    /**
     * Sets advertising ID collection from the "isGa" flag in the private "ga" preferences. A
     * missing key counts as true, so collection is on unless the flag was stored as false.
     */
    private void supportEnableAdver() {

        mGaText = mContext.getSharedPreferences("ga", Context.MODE_PRIVATE);
        Logger.d(TAG, "isGa is" + mGaText.getBoolean("isGa", true));
        // supportGoogleAnalytic is evaluated again here, which also rewrites gaEnable from the
        // current config.
        if (mGaText.getBoolean("isGa", true) && supportGoogleAnalytic()) {
            // getInstance() returns this same singleton, so this is the tracker just created in
            // initGoogleAnalytisLogic.
            AnalyticsManager.getInstance().getmTracker().enableAdvertisingIdCollection(true);
            Logger.d(TAG, "mTracker.enableAdvertisingIdCollection is " + mGaText.getBoolean("isGa", true));
        } else {
            AnalyticsManager.getInstance().getmTracker().enableAdvertisingIdCollection(false);
            Logger.d(TAG, "mTracker.enableAdvertisingIdCollection is " + mGaText.getBoolean("isGa", true));

        }
    }
}
