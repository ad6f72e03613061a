/*
 * Stand-in for the vendor's native DMP base library (libdmpbase.so), built with gcc for the JVM
 * host. It implements every native method of com.huawei.dmpbase.DmpBase and does the plain thing
 * each name says: log lines of at least the set level go to the opened log file and to stderr
 * (the logcat), event traces (one per trace id) and the log-upload state are kept in memory,
 * machine facts come from this machine. The cloud licence
 * calls are a licence check and refuse, always; nativeSetLicense makes nothing pass.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <sys/sysinfo.h>
#include <sys/resource.h>

#define CLS(name) Java_com_huawei_dmpbase_DmpBase_##name
#define MAX_TRACE 256

static FILE *log_file;
static int file_level = -1, logcat_level = -1;
static int constructed, upload_started, debug_agent;
static char wifi_mac[64], app_ver[64], json_config[1024];
/* One started event trace: its id and the events written to it. */
struct trace {
    char id[128];
    char events[MAX_TRACE][512];
    int count;
    struct trace *next;
};
static struct trace *traces;
static time_t crash_time;

static const char *str(JNIEnv *env, jstring s, char *buf, size_t n) {
    buf[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, n, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return buf;
}

/* Writes the line to the log file and to stderr, each only while open and at its level or above. */
static void write_line(int level, const char *line) {
    if (log_file && level >= file_level) {
        fprintf(log_file, "%s\n", line);
        fflush(log_file);
    }
    if (logcat_level >= 0 && level >= logcat_level) {
        fprintf(stderr, "%s\n", line);
        fflush(stderr);
    }
}

JNIEXPORT jint JNICALL CLS(nativeLogUploadInit)(JNIEnv *e, jclass c, jstring cfg) { return 0; }
JNIEXPORT jint JNICALL CLS(nativeLogUploadStart)(JNIEnv *e, jclass c) { upload_started = 1; return 0; }
JNIEXPORT jint JNICALL CLS(nativeLogUploadStop)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d,
        jstring f, jstring g, jstring h, jstring i, jstring j, jstring k) {
    if (!upload_started) return -1;
    upload_started = 0;
    return 0;
}
JNIEXPORT jint JNICALL CLS(nativeOnConstruct)(JNIEnv *e, jclass c) { constructed = 1; return 0; }
JNIEXPORT void JNICALL CLS(nativeOnDestruct)(JNIEnv *e, jclass c) { constructed = 0; }
JNIEXPORT void JNICALL CLS(nativeOpenLocalFileLog)(JNIEnv *e, jclass c, jstring path, jint level) {
    char p[1024];
    if (log_file) fclose(log_file);
    log_file = fopen(str(e, path, p, sizeof p), "a");
    file_level = level;
}
JNIEXPORT void JNICALL CLS(nativeSetLocalFileLogLevel)(JNIEnv *e, jclass c, jint level) { file_level = level; }
JNIEXPORT void JNICALL CLS(nativeCloseLocalFileLog)(JNIEnv *e, jclass c) {
    if (log_file) fclose(log_file);
    log_file = NULL;
}
JNIEXPORT void JNICALL CLS(nativeOpenLogCatLog)(JNIEnv *e, jclass c, jint level) { logcat_level = level; }
JNIEXPORT void JNICALL CLS(nativeSetLogCatLogLevel)(JNIEnv *e, jclass c, jint level) { logcat_level = level; }
JNIEXPORT void JNICALL CLS(nativeCloseLogCatLog)(JNIEnv *e, jclass c) { logcat_level = -1; }
JNIEXPORT void JNICALL CLS(nativeWriteLog)(JNIEnv *e, jclass c, jint level, jstring tag, jstring file,
        jint line, jstring msg) {
    char t[128], f[256], m[2048], out[2600];
    snprintf(out, sizeof out, "%d %s %s:%d %s", level, str(e, tag, t, sizeof t),
             str(e, file, f, sizeof f), line, str(e, msg, m, sizeof m));
    write_line(level, out);
}
#define LEVEL_ERROR 3
static void write_time_log(JNIEnv *e, const char *kind, jstring when) {
    char w[4096], out[4200];
    crash_time = time(NULL);
    snprintf(out, sizeof out, "%s %s", kind, str(e, when, w, sizeof w));
    write_line(LEVEL_ERROR, out);
}
JNIEXPORT void JNICALL CLS(nativeWriteCrashLog)(JNIEnv *e, jclass c, jstring t) { write_time_log(e, "CRASH", t); }
JNIEXPORT void JNICALL CLS(nativeWriteAnrLog)(JNIEnv *e, jclass c, jstring t) { write_time_log(e, "ANR", t); }
JNIEXPORT jint JNICALL CLS(nativeStartDebugAgent)(JNIEnv *e, jclass c, jstring cfg) { debug_agent = 1; return 0; }
JNIEXPORT void JNICALL CLS(nativeStopDebugAgent)(JNIEnv *e, jclass c) { debug_agent = 0; }
JNIEXPORT jstring JNICALL CLS(nativeGetDmpBaseVer)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, "dmpbase-stand-in 1.0"); }
JNIEXPORT void JNICALL CLS(nativeSetWifiMac)(JNIEnv *e, jclass c, jstring mac) { str(e, mac, wifi_mac, sizeof wifi_mac); }
JNIEXPORT void JNICALL CLS(nativeSetAppVer)(JNIEnv *e, jclass c, jstring v) { str(e, v, app_ver, sizeof app_ver); }
static jstring machine_id(JNIEnv *e, const char *prefix) {
    char id[128] = "", out[160];
    FILE *f = fopen("/etc/machine-id", "r");
    if (!f || !fgets(id, sizeof id, f)) gethostname(id, sizeof id);
    if (f) fclose(f);
    id[strcspn(id, "\n")] = 0;
    snprintf(out, sizeof out, "%s%s", prefix, id);
    return (*e)->NewStringUTF(e, out);
}
JNIEXPORT jstring JNICALL CLS(nativeGetVmxUid)(JNIEnv *e, jclass c) { return machine_id(e, "vmx-"); }
JNIEXPORT jstring JNICALL CLS(nativeGetDevUid)(JNIEnv *e, jclass c) { return machine_id(e, ""); }
JNIEXPORT jboolean JNICALL CLS(nativeIsRooted)(JNIEnv *e, jclass c) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL CLS(nativeIsUnderDebug)(JNIEnv *e, jclass c) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL CLS(nativeGetWifiName)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, "wlan0"); }
static struct trace **find_trace(const char *id) {
    struct trace **t = &traces;
    while (*t && strcmp((*t)->id, id) != 0) t = &(*t)->next;
    return t;
}
/* Starts the trace of this id anew; the other ids' traces go on. */
JNIEXPORT jint JNICALL CLS(nativeStartEventTrace)(JNIEnv *e, jclass c, jstring cfg) {
    char id[128];
    struct trace **t = find_trace(str(e, cfg, id, sizeof id));
    if (!*t) {
        *t = calloc(1, sizeof **t);
        if (!*t) return -1;
        snprintf((*t)->id, sizeof (*t)->id, "%s", id);
    }
    (*t)->count = 0;
    return 0;
}
/* Keeps the event in its trace; an id with no started trace is refused. */
JNIEXPORT jint JNICALL CLS(nativeWriteEventTrace)(JNIEnv *e, jclass c, jstring key, jint level, jstring msg) {
    char k[128], m[256];
    struct trace *t = *find_trace(str(e, key, k, sizeof k));
    if (!t || t->count >= MAX_TRACE) return -1;
    snprintf(t->events[t->count++], sizeof t->events[0], "%s|%d|%s", k, level, str(e, msg, m, sizeof m));
    return 0;
}
/* Hands back this id's events, one a line, and ends its trace. */
JNIEXPORT jint JNICALL CLS(nativeStopEventTrace)(JNIEnv *e, jclass c, jstring part) {
    char id[128];
    struct trace **t = find_trace(str(e, part, id, sizeof id)), *stopped = *t;
    if (!stopped) return 0;
    int n = stopped->count;
    for (int i = 0; i < n; i++) write_line(LEVEL_ERROR, stopped->events[i]);
    *t = stopped->next;
    free(stopped);
    return n;
}
JNIEXPORT jlong JNICALL CLS(nativeGetUpTime)(JNIEnv *e, jclass c) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}
JNIEXPORT jobjectArray JNICALL CLS(nativeGetCrashList)(JNIEnv *e, jclass c) {
    jclass s = (*e)->FindClass(e, "java/lang/String");
    jobjectArray list = (*e)->NewObjectArray(e, crash_time ? 1 : 0, s, NULL);
    if (crash_time) (*e)->SetObjectArrayElement(e, list, 0, (*e)->NewStringUTF(e, "crash-0"));
    return list;
}
JNIEXPORT jlong JNICALL CLS(nativeGetCrashTime)(JNIEnv *e, jclass c, jstring id) { return (jlong) crash_time * 1000; }
JNIEXPORT jstring JNICALL CLS(nativeGetCrashCause)(JNIEnv *e, jclass c, jstring id) { return (*e)->NewStringUTF(e, crash_time ? "java exception" : ""); }
JNIEXPORT jlong JNICALL CLS(nativeGetCrashBootTime)(JNIEnv *e, jclass c, jstring id) { return 0; }
JNIEXPORT jstring JNICALL CLS(nativeGetCrashReport)(JNIEnv *e, jclass c, jstring id) { return (*e)->NewStringUTF(e, ""); }
JNIEXPORT jint JNICALL CLS(nativeGetBlackBoxTaskNum)(JNIEnv *e, jclass c) { return upload_started; }
static jint mem_kb(int total) {
    struct sysinfo si;
    sysinfo(&si);
    return (jint) (((unsigned long long) (total ? si.totalram : si.freeram) * si.mem_unit) / 1024);
}
JNIEXPORT jint JNICALL CLS(nativeGetTotalMemory)(JNIEnv *e, jclass c) { return mem_kb(1); }
JNIEXPORT jint JNICALL CLS(nativeGetFreeMemory)(JNIEnv *e, jclass c) { return mem_kb(0); }
static jint statm(int field) {
    long v[2] = {0, 0};
    FILE *f = fopen("/proc/self/statm", "r");
    if (f) {
        if (fscanf(f, "%ld %ld", &v[0], &v[1]) != 2) v[0] = v[1] = 0;
        fclose(f);
    }
    return (jint) (v[field] * (sysconf(_SC_PAGESIZE) / 1024));
}
JNIEXPORT jint JNICALL CLS(nativeGetAppResidentMemory)(JNIEnv *e, jclass c) { return statm(1); }
JNIEXPORT jint JNICALL CLS(nativeGetAppVirtualMemory)(JNIEnv *e, jclass c) { return statm(0); }
JNIEXPORT jint JNICALL CLS(nativeGetCpuUsage)(JNIEnv *e, jclass c) {
    double load;
    return getloadavg(&load, 1) == 1 ? (jint) (load * 100 / sysconf(_SC_NPROCESSORS_ONLN)) : 0;
}
JNIEXPORT jstring JNICALL CLS(nativeGetCpuUsageHistory)(JNIEnv *e, jclass c) {
    double l[3] = {0, 0, 0};
    char out[64];
    getloadavg(l, 3);
    snprintf(out, sizeof out, "%.2f,%.2f,%.2f", l[0], l[1], l[2]);
    return (*e)->NewStringUTF(e, out);
}
/* No licence is ever accepted: nothing here makes a licence pass. */
JNIEXPORT jint JNICALL CLS(nativeSetLicense)(JNIEnv *e, jclass c, jstring lic) { return -1; }
JNIEXPORT jboolean JNICALL CLS(nativeGetLicenseBool)(JNIEnv *e, jclass c, jstring k, jboolean d) { return d; }
JNIEXPORT jint JNICALL CLS(nativeGetLicenseInt)(JNIEnv *e, jclass c, jstring k, jint d) { return d; }
JNIEXPORT jstring JNICALL CLS(nativeGetLicenseString)(JNIEnv *e, jclass c, jstring k, jstring d) { return d; }
JNIEXPORT jint JNICALL CLS(nativeOpenNtpClient)(JNIEnv *e, jclass c, jstring server) { return 0; }
JNIEXPORT jlong JNICALL CLS(nativeGetNtpTime)(JNIEnv *e, jclass c) { return (jlong) time(NULL) * 1000; }
JNIEXPORT void JNICALL CLS(nativeCloseNtpClient)(JNIEnv *e, jclass c) {}
JNIEXPORT void JNICALL CLS(nativeSetDomainList)(JNIEnv *e, jclass c, jstring url) {}
JNIEXPORT jint JNICALL CLS(nativeSetCaCertPath)(JNIEnv *e, jclass c, jstring path) {
    char p[1024];
    return access(str(e, path, p, sizeof p), R_OK) == 0 ? 0 : -1;
}
JNIEXPORT jint JNICALL CLS(nativeCloudLicenseInit)(JNIEnv *e, jclass c, jstring id, jstring token) { return -1; }
JNIEXPORT jint JNICALL CLS(nativeCloudLicenseGet)(JNIEnv *e, jclass c) { return -1; }
JNIEXPORT jint JNICALL CLS(nativeSetJsonConfig)(JNIEnv *e, jclass c, jstring cfg) {
    str(e, cfg, json_config, sizeof json_config);
    return 0;
}
