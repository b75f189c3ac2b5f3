/*
 * A raw-typed singleton Request that is created lazily on the first getInstance call. Its call()
 * always throws UnsupportedOperationException. Its public interruptAllRequests lets outside code
 * reset the shared executors without a concrete request.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs;

public class VoidRequest extends Request {

    @Override
    public Void call() {
        return invokeVoid();
    }

    private static class Holder {
        private static final VoidRequest INSTANCE = new VoidRequest();
    }

    private VoidRequest() {}

    public static VoidRequest getInstance() {
        return VoidRequest.Holder.INSTANCE;
    }

    public Void invokeVoid() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void interruptAllRequests() {
        super.interruptAllRequests();
    }

}
