/*
 * Declares four calls that the service makes back into the client and carries each one over a
 * binder. Proxy writes an interface token and the arguments into a Parcel, sends it synchronously
 * under a transaction code, then reads any exception and the result from the reply. Stub checks
 * the token, reads the arguments in the same order, calls its own implementation and writes the
 * reply. Both sides must keep the same codes and argument order. A nullable RemoteParameter
 * travels as a flag int: 1 followed by the object, or 0 alone.
 */
package com.huawei.remoteplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the player service tells the caller of a player: its events, errors and information.
 * Written in the shape that the AIDL tool gives: Stub on the service side, Proxy on the
 * caller's, each call one transaction.
 */
public interface IMediaPlayCallBack extends IInterface {
    void callBack(int playerID, int msgID, RemoteParameter value) throws RemoteException;

    boolean isClientAlive() throws RemoteException;

    boolean onError(int playerID, int what, int extra, RemoteParameter extraInfo) throws RemoteException;

    boolean onInfo(int playerID, int what, int extra, RemoteParameter extraInfo) throws RemoteException;

    abstract class Stub extends Binder implements IMediaPlayCallBack {
        private static final String DESCRIPTOR = "com.huawei.remoteplayer.IMediaPlayCallBack";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order. Renumbering one breaks
         * any peer that still uses the old numbers.
         */
        static final int TRANSACTION_callBack = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isClientAlive = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onInfo = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface in asInterface find this object
            // when the caller and the Stub share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMediaPlayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process, the Stub itself is returned and calls skip parceling; otherwise
            // a Proxy wraps the binder. A null binder gives null.
            if (local instanceof IMediaPlayCallBack) {
                return (IMediaPlayCallBack) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A query for the descriptor is answered before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_callBack: {
                    // enforceInterface throws SecurityException when the token Proxy wrote names
                    // another interface.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads follow Proxy's write
                    // order: playerID, msgID, the null flag, and then the parameter only when the
                    // flag is nonzero.
                    this.callBack(data.readInt(), data.readInt(), data.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(data) : null);
                    // writeNoException must come before any result, because Proxy's readException
                    // reads it first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isClientAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isClientAlive();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.onError(data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.onInfo(data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0 ? RemoteParameter.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Other codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMediaPlayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callBack(int playerID, int msgID, RemoteParameter value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerID);
                    data.writeInt(msgID);
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the service's thread waits until the
                    // client's callBack returns.
                    remote.transact(TRANSACTION_callBack, data, reply, 0);
                    // readException rethrows an exception that the client's side reported. A dead
                    // client shows up as a RemoteException from transact instead.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isClientAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isClientAlive, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true; Stub writes 1 or 0.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onError(int playerID, int what, int extra, RemoteParameter extraInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerID);
                    data.writeInt(what);
                    data.writeInt(extra);
                    // The 1 or 0 written here is the flag that Stub tests with data.readInt() != 0
                    // before it reads the object.
                    if (extraInfo != null) {
                        data.writeInt(1);
                        extraInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onInfo(int playerID, int what, int extra, RemoteParameter extraInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerID);
                    data.writeInt(what);
                    data.writeInt(extra);
                    if (extraInfo != null) {
                        data.writeInt(1);
                        extraInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
