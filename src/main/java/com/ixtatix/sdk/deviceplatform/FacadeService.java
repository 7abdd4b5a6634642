/*
 * Maps an integer facade type to the matching facade singleton; the class is static-only, with a
 * private constructor.
 */
package com.ixtatix.sdk.deviceplatform;

import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.tracking.manager.SocketFacade;

/**
 * A factory kind of class to get required Facade.
 *
 */
public class FacadeService {

    public static final int NETWORK_FACADE = 1;
    public static final int SOCKET_FACADE = 3;

    /**
     * Only NETWORK_FACADE and SOCKET_FACADE are recognised; any other value, including 2, throws
     * UnsupportedOperationException rather than returning null.
     */
    public static Facade getFacade(int facadeType) throws UnsupportedOperationException {
        switch (facadeType) {
            case NETWORK_FACADE:
                return getNetworkFacade();
            case SOCKET_FACADE:
                return getSocketFacade();
            default:
                throw new UnsupportedOperationException("SDK deviceplatform does not support this operation");
        }
    }

    /**
     * This class should not be instantiated.
     */
    private FacadeService() {
    }

    private static NetworkFacade getNetworkFacade() {
        return NetworkFacade.getInstance();
    }

    /**
     * Each call returns whatever SocketFacade.getInstance yields; no instance is cached here.
     */
    private static SocketFacade getSocketFacade() {
        return SocketFacade.getInstance();
    }
}
