/*
 * Runs the boot sequence. It first hands a table of sensitive field names to the safe logger
 * service, then registers the native-library loader and the config loader, and runs every
 * registered start-up in turn, logging how long they took. The registry is a static LinkedHashMap
 * keyed by each start-up's class. It is therefore shared by all BootStartUp objects and runs
 * entries in first-insertion order. That order means the native libraries are loaded before the
 * config center is built and its consumers are registered.
 */
package com.huawei.videocloud.framework.component.startup;

import com.huawei.videocloud.framework.component.startup.i.IStartUp;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.component.startup.impl.LoadSoStartUp;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.AbilityServiceFactory;
import com.elrotec.plugable.api.standard.SensitiveType;

import java.util.LinkedHashMap;
import java.util.Map;

public class BootStartUp {
    private static final String TAG = "BootStartUp";

    /**
     * Keyed by class, so each start-up type appears once; putting an existing key again replaces
     * the value but keeps its original position in the run order.
     */
    private static final Map<Class<?>, IStartUp> STARTUPS = new LinkedHashMap<>();

    /**
     * Rows of a field name and the string form of its SensitiveType. Several names can share one
     * type; for example, accountName, accountId and receiver all map to phoneNumber. Spellings
     * that differ only in case, such as appKey and AppKey or imsi and IMSI, are separate rows.
     */
    private static final String SENSITIVE_WORDS[][] = {
            {"imsi", String.valueOf(SensitiveType.imsi)},
            {"imei", String.valueOf(SensitiveType.imei)},
            {"phoneNumber", String.valueOf(SensitiveType.phoneNumber)},
            {"mobileNumber", String.valueOf(SensitiveType.phoneNumber)},
            {"accountName", String.valueOf(SensitiveType.phoneNumber)},
            {"accountId", String.valueOf(SensitiveType.phoneNumber)},
            {"password", String.valueOf(SensitiveType.password)},
            {"newPassword", String.valueOf(SensitiveType.password)},
            {"oldPassword", String.valueOf(SensitiveType.password)},
            {"authToken", String.valueOf(SensitiveType.highLevel)},
            {"deviceId", String.valueOf(SensitiveType.middleLevel)},
            {"subimsi", String.valueOf(SensitiveType.imsi)},
            {"subPhoneNum", String.valueOf(SensitiveType.phoneNumber)},
            {"simCntryIso", String.valueOf(SensitiveType.middleLevel)},
            {"simOprtrName", String.valueOf(SensitiveType.middleLevel)},
            {"ntwkCntryIso", String.valueOf(SensitiveType.middleLevel)},
            {"ntwkOprtrName", String.valueOf(SensitiveType.middleLevel)},
            {"userId", String.valueOf(SensitiveType.middleLevel)},
            {"amount", String.valueOf(SensitiveType.middleLevel)},
            {"AppKey", String.valueOf(SensitiveType.highLevel)},
            {"AppSecretDigest", String.valueOf(SensitiveType.middleLevel)},
            {"tradeNo", String.valueOf(SensitiveType.middleLevel)},
            {"netSubtypeName", String.valueOf(SensitiveType.middleLevel)},
            {"lastAuthToken", String.valueOf(SensitiveType.highLevel)},
            {"productId", String.valueOf(SensitiveType.middleLevel)},
            {"receiver", String.valueOf(SensitiveType.phoneNumber)},
            {"content", String.valueOf(SensitiveType.middleLevel)},
            {"consumeStreamId", String.valueOf(SensitiveType.middleLevel)},
            {"thirdAppName", String.valueOf(SensitiveType.middleLevel)},
            {"productName", String.valueOf(SensitiveType.middleLevel)},
            {"currency", String.valueOf(SensitiveType.middleLevel)},
            {"notifyUrl", String.valueOf(SensitiveType.middleLevel)},
            {"carrier", String.valueOf(SensitiveType.middleLevel)},
            {"southAppId", String.valueOf(SensitiveType.middleLevel)},
            {"southAppSecret", String.valueOf(SensitiveType.middleLevel)},
            {"southAppVersion", String.valueOf(SensitiveType.middleLevel)},
            {"macAddr", String.valueOf(SensitiveType.macAddress)},
            {"channelId", String.valueOf(SensitiveType.middleLevel)},
            {"iccid", String.valueOf(SensitiveType.middleLevel)},
            {"phoneType", String.valueOf(SensitiveType.middleLevel)},
            {"thirdAppKey", String.valueOf(SensitiveType.highLevel)},
            {"key", String.valueOf(SensitiveType.middleLevel)},
            {"portalOneAddr", String.valueOf(SensitiveType.middleLevel)},
            {"portalOnePort", String.valueOf(SensitiveType.middleLevel)},
            {"SdkVersion", String.valueOf(SensitiveType.middleLevel)},
            {"EdataReportInterval", String.valueOf(SensitiveType.middleLevel)},
            {"isHttps", String.valueOf(SensitiveType.middleLevel)},
            {"PHONENUMBER", String.valueOf(SensitiveType.phoneNumber)},
            {"IMSI", String.valueOf(SensitiveType.imsi)},
            {"language", String.valueOf(SensitiveType.middleLevel)},
            {"deviceType", String.valueOf(SensitiveType.middleLevel)},
            {"accessToken", String.valueOf(SensitiveType.highLevel)},
            {"deviceType", String.valueOf(SensitiveType.middleLevel)},
            {"sdkDynamicSign", String.valueOf(SensitiveType.middleLevel)},
            {"fileHash", String.valueOf(SensitiveType.middleLevel)},
            {"downloadUrl", String.valueOf(SensitiveType.middleLevel)},
            {"pluginInfos", String.valueOf(SensitiveType.middleLevel)},
            {"appKey", String.valueOf(SensitiveType.highLevel)},
            {"cnonce", String.valueOf(SensitiveType.highLevel)},
            {"appSecretDigest", String.valueOf(SensitiveType.middleLevel)},
    };

    /**
     * The order of these two calls is the order in which the start-ups run.
     */
    private void addFirstStartUps() {
        addStartUp(LoadSoStartUp.getInstance());
        addStartUp(LoadConfigStartUp.getInstance());
    }

    private void addStartUp(IStartUp startUp) {
        STARTUPS.put(startUp.getClass(), startUp);
    }

    /**
     * The sensitive-word table is installed before any start-up runs or logs, so all logging after
     * this point happens with the table already in place.
     */
    public void startUp() {
        AbilityServiceFactory.getInstance().getSafeLoggerService().initSensitiveWord(SENSITIVE_WORDS);

        // Taken after the sensitive-word setup, so the logged time covers only the start-ups
        // themselves.
        long ts = System.currentTimeMillis();
        Logger.i(TAG, "Starting system startUp ...");

        // The map is filled inside this method, so each call re-registers the same two singletons.
        // Because the keys are classes, the map still holds exactly two entries afterwards.
        addFirstStartUps();
        for (Map.Entry<Class<?>, IStartUp> entry : STARTUPS.entrySet()) {
            // The boolean each start-up returns is not read. An exception thrown by one start-up
            // leaves the loop and skips the ones after it.
            entry.getValue().startUp();
        }

        Logger.i(TAG, "System startUp in " + (System.currentTimeMillis() - ts) + " ms.");
    }
}
