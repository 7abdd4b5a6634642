/*
 * Defines a Binder interface that stores, fetches and clears a byte array across processes.
 * Callers get an IRadarService from asInterface, which returns the Stub object itself when the
 * binder was created in the same process, and otherwise wraps the binder in a Proxy. Each Proxy
 * method writes the descriptor token and any arguments into a Parcel, transacts with a fixed code,
 * then reads back any exception and the result. On the service side, onTransact checks the token,
 * calls the concrete method and writes the reply in the same order the Proxy reads it.
 */
package android.os;

public interface IRadarService extends IInterface {

    int clear() throws RemoteException;

    byte[] getval() throws RemoteException;

    void setval(byte[] bytes) throws RemoteException;

    abstract class Stub extends Binder implements IRadarService {
        private static final String DESCRIPTOR = "android.os.IRadarService";
        /**
         * Proxy and onTransact share these codes; renumbering one side alone would route calls to
         * the wrong method.
         */
        static final int TRANSACTION_clear = 3;
        static final int TRANSACTION_getval = 2;
        static final int TRANSACTION_setval = 1;

        private static class Proxy implements IRadarService {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void setval(byte[] val) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token lets enforceInterface in onTransact reject parcels meant for
                    // another interface.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(val);
                    this.mRemote.transact(Stub.TRANSACTION_setval, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply; for setval nothing
                    // else follows in the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are handed back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] getval() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _ret = null;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getval, _data, _reply, 0);
                    _reply.readException();
                    // The array is read after the exception header, matching the order onTransact
                    // writes them; a null array on the service side comes back as null here.
                    _ret = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _ret;
            }

            public int clear() throws RemoteException {
                int _ret = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
                    _reply.readException();
                    _ret = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _ret;
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRadarService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface _interface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so its calls go through a
            // Proxy; a Stub created in this process is returned directly and its calls skip
            // parceling.
            if (_interface == null || !(_interface instanceof IRadarService)) {
                return new Proxy(iBinder);
            }
            return (IRadarService) _interface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setval:
                    data.enforceInterface(DESCRIPTOR);
                    setval(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getval:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _ret = getval();
                    reply.writeNoException();
                    reply.writeByteArray(_ret);
                    return true;
                case TRANSACTION_clear:
                    data.enforceInterface(DESCRIPTOR);
                    int _ret2 = clear();
                    reply.writeNoException();
                    reply.writeInt(_ret2);
                    return true;
                // This code is answered with the bare descriptor string, with no interface check
                // and no exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code falls through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
