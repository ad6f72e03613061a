/*
 * Declares the calls a client makes on the player service and carries each one over a single
 * binder transaction. createMediaPlayer sends the client's IMediaPlayCallBack as a binder and
 * returns an int. Seventeen calls take an int playerHandle first, while downloadExecute,
 * sqmExecuteNew, sqmExecute, log and dmpExecute take none. Proxy writes the interface token and
 * the arguments in declaration order, sends them synchronously, and reads back any exception and
 * the result. Stub checks the token, reads the same fields in the same order and writes the reply.
 * Nullable parcelables travel behind a flag int of 1 or 0.
 */
package com.huawei.remoteplayer;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

/**
 * The player service's interface: it makes players for its callers and runs their calls.
 * Written in the shape that the AIDL tool gives: Stub on the service side, Proxy on the
 * caller's, each call one transaction.
 */
public interface IRegistMediaPlay extends IInterface {
    /**
     * The callback travels as a strong binder so that the service can call back into the client. A
     * null callback is written as a null binder and arrives as null.
     */
    int createMediaPlayer(String libPath, int playerType, String tunParamters, IMediaPlayCallBack callback) throws RemoteException;

    void setMediaUrl(int playerHandle, String url) throws RemoteException;

    int setMultiMediaJsonString(int playerHandle, String json) throws RemoteException;

    /**
     * value may be null; it is then sent as a lone 0 and arrives at the service as null.
     */
    int setParameter(int playerHandle, int key, RemoteParameter value) throws RemoteException;

    /**
     * Returns null when the service answers with a null RemoteParameter, so callers must check the
     * result.
     */
    RemoteParameter getParameter(int playerHandle, int key) throws RemoteException;

    void start(int playerHandle) throws RemoteException;

    void seek(int playerHandle, int offset, int flag) throws RemoteException;

    void pause(int playerHandle) throws RemoteException;

    void stop(int playerHandle) throws RemoteException;

    void release(int playerHandle) throws RemoteException;

    void prepare(int playerHandle) throws RemoteException;

    void suspend(int playerHandle) throws RemoteException;

    void resume(int playerHandle, int offset) throws RemoteException;

    /**
     * This is the only call whose result is a long, so both sides use writeLong and readLong for
     * it.
     */
    long getLastError(int playerHandle) throws RemoteException;

    int getVideoWidthByBitrate(int playerHandle, int bitrate) throws RemoteException;

    int getVideoHeightByBitrate(int playerHandle, int bitrate) throws RemoteException;

    void redrawSurface(int playerHandle, Rect dst) throws RemoteException;

    /**
     * Both surface and rect may be null. Each has its own flag, and surface's flag and object come
     * first.
     */
    void setSurfaceSize(int playerHandle, Surface surface, Rect rect) throws RemoteException;

    String downloadExecute(int action, int intParam, String strParam1, String strParam2) throws RemoteException;

    String sqmExecuteNew(SQMExecuteParameter paras) throws RemoteException;

    String sqmExecute(int action, int key, String param1, String param2) throws RemoteException;

    /**
     * line is sent as an int between method and msg. The order tag, method, line, msg must be the
     * same on both sides.
     */
    void log(int level, String tag, String method, int line, String msg) throws RemoteException;

    String dmpExecute(int key, RemoteParameter value) throws RemoteException;

    abstract class Stub extends Binder implements IRegistMediaPlay {
        private static final String DESCRIPTOR = "com.huawei.remoteplayer.IRegistMediaPlay";
        /**
         * Codes follow the declaration order above, 0 to 22 after FIRST_CALL_TRANSACTION. Stub and
         * Proxy must use the same table, and inserting a method anywhere but the end shifts every
         * code after it.
         */
        static final int TRANSACTION_createMediaPlayer = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setMediaUrl = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setMultiMediaJsonString = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setParameter = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getParameter = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_seek = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_prepare = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_suspend = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getLastError = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getVideoWidthByBitrate = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getVideoHeightByBitrate = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_redrawSurface = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setSurfaceSize = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_downloadExecute = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_sqmExecuteNew = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_sqmExecute = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_log = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_dmpExecute = IBinder.FIRST_CALL_TRANSACTION + 22;

        public Stub() {
            // With the descriptor attached, asInterface in the service's own process returns this
            // object instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRegistMediaPlay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local implementation is called directly, so its arguments are passed as objects
            // and never go through a Parcel.
            if (local instanceof IRegistMediaPlay) {
                return (IRegistMediaPlay) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // This query is answered before enforceInterface, since the caller asks for the
                // descriptor without sending a token.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_createMediaPlayer: {
                    // Each case first checks that the token Proxy wrote names this interface; on a
                    // mismatch enforceInterface throws SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read left to right: libPath, playerType, tunParamters, then
                    // the callback binder. asInterface gives the local Stub when the client shares
                    // the process, or otherwise a Proxy whose calls cross back to the client.
                    int result = this.createMediaPlayer(data.readString(), data.readInt(), data.readString(), IMediaPlayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The int goes after writeNoException, because Proxy reads the exception slot
                    // before readInt.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setMediaUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setMediaUrl(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMultiMediaJsonString: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.setMultiMediaJsonString(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setParameter: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads handle, key, then the flag. The RemoteParameter is read only when the
                    // flag is nonzero, so a 0 leaves nothing more to read.
                    int result = this.setParameter(data.readInt(), data.readInt(), data.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getParameter: {
                    data.enforceInterface(DESCRIPTOR);
                    RemoteParameter result = this.getParameter(data.readInt(), data.readInt());
                    reply.writeNoException();
                    // The result goes back behind a flag, 1 then the object or 0 for null, and
                    // Proxy.getParameter turns the 0 back into null.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads handle, offset and flag in that order, the order Proxy.seek writes
                    // them.
                    this.seek(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepare: {
                    data.enforceInterface(DESCRIPTOR);
                    this.prepare(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_suspend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.suspend(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads handle then offset, matching Proxy.resume.
                    this.resume(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastError: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = this.getLastError(data.readInt());
                    reply.writeNoException();
                    // The long result needs writeLong, which Proxy.getLastError pairs with
                    // readLong; an int write here would shift the reply.
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getVideoWidthByBitrate: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getVideoWidthByBitrate(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVideoHeightByBitrate: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getVideoHeightByBitrate(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_redrawSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag is read before CREATOR reads anything, so a null Rect arrives as
                    // null with nothing else consumed.
                    this.redrawSurface(data.readInt(), data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSurfaceSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads run left to right: handle, the surface flag and surface, then the
                    // rect flag and rect. A null surface leaves only its 0 in the parcel, so the
                    // next read is the rect's flag.
                    this.setSurfaceSize(data.readInt(), data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadExecute: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings may be null on both sides, since writeString and readString carry
                    // null as it is.
                    String result = this.downloadExecute(data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_sqmExecuteNew: {
                    data.enforceInterface(DESCRIPTOR);
                    // The only call whose whole input is one parcelable; a null paras arrives as
                    // null.
                    String result = this.sqmExecuteNew(data.readInt() != 0 ? SQMExecuteParameter.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_sqmExecute: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.sqmExecute(data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_log: {
                    data.enforceInterface(DESCRIPTOR);
                    // Five reads in the order level, tag, method, line, msg, as Proxy.log writes
                    // them.
                    this.log(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dmpExecute: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads key, then the flag, then the RemoteParameter only when the flag is
                    // nonzero.
                    String result = this.dmpExecute(data.readInt(), data.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Codes outside 0 to 22 after FIRST_CALL_TRANSACTION fall back to Binder's own
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRegistMediaPlay {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int createMediaPlayer(String libPath, int playerType, String tunParamters, IMediaPlayCallBack callback) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, whether or not
                // the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(libPath);
                    data.writeInt(playerType);
                    data.writeString(tunParamters);
                    // A callback that is a Stub sends itself, and a Proxy sends the binder it
                    // wraps, so a callback received from another process is passed on as that same
                    // binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call synchronous: the client's thread waits until the
                    // service's createMediaPlayer returns.
                    remote.transact(TRANSACTION_createMediaPlayer, data, reply, 0);
                    // readException rethrows an exception reported by the service's side;
                    // otherwise the int that follows is the result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The reply is recycled before data; both are released on every path through
                    // the try.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMediaUrl(int playerHandle, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeString(url);
                    remote.transact(TRANSACTION_setMediaUrl, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setMultiMediaJsonString(int playerHandle, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeString(json);
                    remote.transact(TRANSACTION_setMultiMediaJsonString, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setParameter(int playerHandle, int key, RemoteParameter value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(key);
                    // The flag lets Stub tell a null value from a present one before it asks
                    // CREATOR to read.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setParameter, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public RemoteParameter getParameter(int playerHandle, int key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(key);
                    remote.transact(TRANSACTION_getParameter, data, reply, 0);
                    reply.readException();
                    // A 0 flag gives null without reading further; a 1 is followed by the parceled
                    // RemoteParameter.
                    return reply.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_start, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seek(int playerHandle, int offset, int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(offset);
                    data.writeInt(flag);
                    remote.transact(TRANSACTION_seek, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void prepare(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_prepare, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void suspend(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_suspend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume(int playerHandle, int offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(offset);
                    remote.transact(TRANSACTION_resume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getLastError(int playerHandle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    remote.transact(TRANSACTION_getLastError, data, reply, 0);
                    reply.readException();
                    // The reply holds a long, so it is read with readLong to match Stub's
                    // writeLong.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVideoWidthByBitrate(int playerHandle, int bitrate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(bitrate);
                    remote.transact(TRANSACTION_getVideoWidthByBitrate, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVideoHeightByBitrate(int playerHandle, int bitrate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    data.writeInt(bitrate);
                    remote.transact(TRANSACTION_getVideoHeightByBitrate, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void redrawSurface(int playerHandle, Rect dst) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    // A null dst is sent as a lone 0, and Stub then calls redrawSurface with null.
                    if (dst != null) {
                        data.writeInt(1);
                        dst.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_redrawSurface, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSurfaceSize(int playerHandle, Surface surface, Rect rect) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerHandle);
                    // The surface's flag and object are written before the rect's, the order Stub
                    // reads them in.
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The rect gets its own flag, so either argument can be null on its own.
                    if (rect != null) {
                        data.writeInt(1);
                        rect.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setSurfaceSize, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String downloadExecute(int action, int intParam, String strParam1, String strParam2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    data.writeInt(intParam);
                    data.writeString(strParam1);
                    data.writeString(strParam2);
                    remote.transact(TRANSACTION_downloadExecute, data, reply, 0);
                    reply.readException();
                    // A null result from the service comes back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sqmExecuteNew(SQMExecuteParameter paras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // sqmExecuteNew sends no handle or key, only this flagged parcelable.
                    if (paras != null) {
                        data.writeInt(1);
                        paras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sqmExecuteNew, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sqmExecute(int action, int key, String param1, String param2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    data.writeInt(key);
                    data.writeString(param1);
                    data.writeString(param2);
                    remote.transact(TRANSACTION_sqmExecute, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void log(int level, String tag, String method, int line, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // level and line go as ints, and tag, method and msg as strings, in this fixed
                    // order.
                    data.writeInt(level);
                    data.writeString(tag);
                    data.writeString(method);
                    data.writeInt(line);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_log, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String dmpExecute(int key, RemoteParameter value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(key);
                    // Same flag scheme as setParameter, but with no player handle in front.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_dmpExecute, data, reply, 0);
                    reply.readException();
                    // The service's String answer, which may be null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
