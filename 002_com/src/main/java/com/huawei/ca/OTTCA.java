/*
 * Wraps a native DRM/CA library in static Java methods, and each method checks a load flag before
 * it calls native code. The static initializer loads curl and then the CA library once, and stores
 * the result in loaded. Every public method reads that flag and returns -1, or "not support" for
 * the version query, instead of calling a native method that was never linked. Callers pass
 * license, domain, device-certificate and registration values as strings or byte arrays. The
 * wrappers either pass these straight through or encode them as UTF-8 and tag them with a
 * parameter type before the native call.
 */
package com.huawei.ca;

import com.huawei.PEPlayerInterface.VeriMatrixCaInfo;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.loadlibrary.LoadLibExceptionManager;
import com.huawei.playerinterface.entity.DrmCertReq;

import java.nio.charset.Charset;

public final class OTTCA
{
    
    /**
     * Library name handed to LoadLibExceptionManager.loadLib and repeated in the load log line, so
     * the log reports the same name that was loaded.
     */
    static final String LIBOTTCA = "OttCaInterface";
    
    static final String TAG = "HAPlayer_ottca";
    
    public static final int PLAYREADY_REQ_LICENSE_HEADER = 0;
    
    public static final int PLAYREADY_REQ_LICENSE_CDATA = 1;
    
    public static  final int PLAYREADY_LICENSE_SERVER_URL = 2;
    
    public static final int PLAYREADY_LICENSE_SERVER_WHITELIST = 3;
    
    /**
     * Assigned only by the static initializer and read by every public wrapper before any native
     * call, because calling a native method whose library did not load throws
     * UnsatisfiedLinkError.
     */
    private static boolean loaded = false;
    
    /**
     * Type selectors for nativeSetNovelPara: setNovelServer, setNovelData and setHttpHeader each
     * pass one of these three ids along with their payload.
     */
    public static final int NOVEL_PARAM_SERVER = 0;
    
    public static final int NOVEL_PARAM_DATA = 1;
    
    public static final int NOVEL_PARA_ADDITIONAL_HEADER = 2;
    
    public static final int NORMAL_PLAY = 0;
    
    public static final int DROP_BITRATE = 1;
    
    public static final int BAN_OUT_DISPLAY = 2;
    
    public static final int PLAY_ERROR = 3;
    
    private static final String HDCP = "hdcp_enabled";
    
    private static final String ANTI_MIRRORING = "anti_mirroring_enabled";
    
    private static final String BEST_EFFPRT_ENABLE = "best_effort_enabled";
    
    private static final String CIT_DIGITAL_ENABLED = "cit_digital_enabled";
    
    static
    {
        // 先加载curl，再加载OttCaInterface
        System.loadLibrary("curl");
        // 静态初始化段中不try/catch，加载异常不在这里捕获
        PlayerLog.i(TAG, "OTTCA begin load static code.");
        // The boolean result becomes loaded; when it is false, the wrappers take their failure
        // paths instead of calling native code.
        loaded = LoadLibExceptionManager.loadLib(LIBOTTCA);
        
        PlayerLog.i(TAG, "load library" + LIBOTTCA + ",loaded =" + loaded);
    }
    
    /**
     * Not instantiable; all access goes through the static methods.
     */
    private OTTCA()
    {
        
    }
    
    /**
     * Returns the native version string, or the literal "not support" when the library did not
     * load, so a failed load still yields a non-null placeholder.
     */
    public static String getVer()
    {
        return loaded ? nativeGetOTTCAVer() : "not support";
    }
    
    /**
     * iRet starts at -1, so an invalid request and an unloaded library both return -1; only a
     * valid request with the library loaded returns the native result. drmCertPara must be
     * non-null, since it is logged before the validity check.
     */
    public static int setPrDevCertReqParam(DrmCertReq drmCertPara)
    {
        int iRet = -1;
        
        PlayerLog.i(TAG, "setPrDevCertReqParam");
        
        PlayerLog.d(TAG, "setPrDevCertReqParam :" + drmCertPara.toString());
        
        if (drmCertPara.isValid())
        {
            if (loaded == true)
            {
                iRet = nativeSetPrDevCertReqPara(drmCertPara.getServerUrl(),
                        drmCertPara.getStorageId(),
                        drmCertPara.getXml(),
                        drmCertPara.getCustomData(),
                        drmCertPara.getCleanHouseUrl(), 
                        drmCertPara.getHttpHead());
            }
            else
            {
                PlayerLog.e(TAG, "setPrDevCertReqParam fail ca loaded fail");
            }
            
        }
        
        return iRet;
    }
    
    /**
     * Forwards server, store path, company name and device id to native registration only when
     * hasEmptyValue reports no empty field. An empty field or an unloaded library both yield -1,
     * and caInfo must be non-null because it is logged first.
     */
    public static int vmxRegister(VeriMatrixCaInfo caInfo)
    {
        int iRet = -1;
        
        PlayerLog.i(TAG, "vmxRegister para, server:" + caInfo.toString());
        
        if (caInfo.hasEmptyValue())
        {
            PlayerLog.e(TAG, "vmxRegister fail para err");
        }
        else
        {
            if (loaded == true)
            {
                iRet = nativeRegVmx(caInfo.getServer(), caInfo.getStorePath(),
                        caInfo.getCompanyName(), caInfo.getDeviceId());
            }
            else
            {
                PlayerLog.e(TAG, "vmxRegister fail ca loaded fail");
            }
        }
        
        return iRet;
    }
    
    /**
     * 功能:提供设置DRM参数的接口
     * 
     * @param paraId
     *            : 参数ID
     * @param para
     *            : 参数
     * @return 0成功，-1库加载失败
     */
    public static int playReadySetPara(int paraId, String para)
    {
        int iRet = 0;
        
        if (loaded == true)
        {
            // A null value is skipped, yet the method still returns 0. Because nativeSetDrmPara
            // returns nothing, 0 here only means the library is loaded, not that the parameter was
            // accepted.
            if (null == para)
            {
                // 不处理
            }
            else
            {
                nativeSetDrmPara(paraId, para);
            }
            
            iRet = 0;
        }
        else
        {
            PlayerLog.w(TAG, "SetPlayReadyPara fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    /**
     * Returns the native join result when loaded, else -1; the three strings are passed through
     * without null or empty checks.
     */
    public static int playReadyJoinDomain(String domainServerUrl,
            String storeServiceId, String accountId)
    {
        int iRet = 0;
        
        if (loaded == true)
        {
            iRet = nativeJoinDomain(domainServerUrl, storeServiceId, accountId);
        }
        else
        {
            PlayerLog.w(TAG, "joinDomain fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    public static int playReadyLeaveDomain(String domainServerUrl,
            String storeServiceId, String accountId)
    {
        int iRet = 0;
        
        if (loaded == true)
        {
            iRet = nativeLeaveDomain(domainServerUrl,
                    storeServiceId,
                    accountId);
        }
        else
        {
            PlayerLog.w(TAG, "leaveDomain fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    /**
     * Like the domain wrappers and unlike setPrDevCertReqParam, this does no argument validation;
     * the native call receives whatever strings arrive.
     */
    public static int playReadyGetRootLicense(String xml, String licServerUrl,
            String customData, String licenseToken)
    {
        int iRet = 0;
        
        if (loaded == true)
        {
            iRet = nativeGetRootLicense(xml,
                    licServerUrl,
                    customData,
                    licenseToken);
        }
        else
        {
            PlayerLog.w(TAG, "getRootLicense fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
        
    }
    
    public static int playReadyGetLicense(String xml)
    {
        int iRet = 0;
        
        if (loaded == true)
        {
            iRet = nativeGetLicense(xml);
        }
        else
        {
            PlayerLog.w(TAG, "playReadyGetLicense fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    public static int setNovelServer(String url)
    {
        int iRet = 0;
        if (loaded)
        {
            // The URL is encoded as UTF-8, and its byte count, not its character count, is sent as
            // the length. For example, a 20-character ASCII URL gives 20 bytes, while each
            // non-ASCII character adds more than one byte.
            byte[] bytes = url.getBytes(Charset.forName("UTF-8"));
            iRet = nativeSetNovelPara(NOVEL_PARAM_SERVER, bytes, (short) bytes.length);
        }
        else
        {
            PlayerLog.w(TAG, "setNovelServer fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    public static int setNovelData(byte[] data)
    {
        int iRet = 0;
        if (loaded)
        {
            // The raw array is sent with its own length, so data must be non-null.
            iRet = nativeSetNovelPara(NOVEL_PARAM_DATA, data, (short) data.length);
        }
        else
        {
            PlayerLog.w(TAG, "setNovelData fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    public static int setHttpHeader(String header)
    {
        int iRet = 0;
        if (loaded)
        {
            byte[] data = header.getBytes(Charset.forName("UTF-8"));
            // Same UTF-8 encoding as setNovelServer, but tagged as an additional header rather
            // than a server address.
            iRet = nativeSetNovelPara(NOVEL_PARA_ADDITIONAL_HEADER, data, (short) data.length);
        }
        else
        {
            PlayerLog.w(TAG, "setAdditionalHeader fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    /**
     * Any positive action registers, while zero or a negative value unregisters: registNovel(1)
     * calls nativeRegNovel and registNovel(0) calls nativeUnReg. Without the library, both return
     * -1.
     */
    public static int registNovel(int action)
    {
        int iRet = 0;
        if (loaded)
        {
            if (action > 0)
            {
                iRet = nativeRegNovel();
            }
            else
            {
                iRet = nativeUnReg();
            }
        }
        else
        {
            PlayerLog.w(TAG, "registNovel fail (load lib fail)");
            iRet = -1;
        }
        
        return iRet;
    }
    
    // native接口函数
    protected static native int nativeSetPrDevCertReqPara(String serverUrl,
            String storageId, String xml, String customData,
            String cleanHouseUrl,String httpHead);
    
    /**
     * The only native entry with no return value, which is why playReadySetPara cannot report a
     * native failure.
     */
    protected static native void nativeSetDrmPara(int type, String str);
    
    protected static native int nativeJoinDomain(String domainServerUrl,
            String storeServiceId, String accountId);
    
    protected static native int nativeLeaveDomain(String domainServerUrl,
            String storeServiceId, String accountId);
    
    protected static native int nativeGetRootLicense(String xml,
            String licServerUrl, String customData, String licenseToken);
    
    protected static native int nativeGetLicense(String xml);
    
    protected static native String nativeGetOTTCAVer();

    protected native static int nativeRegVmx(String server, String store,
            String companyName, String strid);
    
    /**
     * Shared by the three Novel setters; the payload length travels as a short next to the array.
     */
    protected native static int nativeSetNovelPara(int type, byte[] param,
            short length);
    
    protected native static int nativeRegNovel();
    
    protected native static int nativeUnReg();
}
