/*
 * Turns the outcome of a network call into a response and hands it on for delivery. A successful
 * call passes the received response through unchanged. Errors and cancellations instead build a
 * response from the call's request, marked with -7 or -8, and an error also carries the exception
 * message. All three paths end in dispatchResult, which writes a time into context.g, stores the
 * request context on context.d, and submits a CallbackRunnable to CallbackDispatcher.
 */
package net.melsatia;

import net.cache.CacheManager;
import net.eltaria.MtopCall;
import net.eltaria.MtopCallback;
import net.dispatch.CallbackDispatcher;

import android.support.annotation.NonNull;

import mtopsdk.mtop.common.i_2;

public final class RemoteCallback implements MtopCallback {

    public mtopsdk.mtop.common.e_2.c_2 callbackListener;

    final com.taobao.tao.remotebusiness.b.e_2 context;

    CacheManager cache;

    /**
     * cache is filled only when context.a is set, and callbackListener only when context.e is a
     * c_2; otherwise each stays null.
     */
    public RemoteCallback(@NonNull com.taobao.tao.remotebusiness.b.e_2 context) {
        this.context = context;
        if (context != null) {
            if (context.a != null) {
                this.cache = context.a.bTJ().iNa;
            }
            i_2 listener = context.e;
            if (listener instanceof mtopsdk.mtop.common.e_2.c_2) {
                this.callbackListener = (mtopsdk.mtop.common.e_2.c_2) listener;
            }
        }
    }

    private void dispatchResult(mtopsdk.network.domain.e_2 remoteResponse,
                                Object reqContext, boolean isSuccess) {
        context.g.iPC = context.g.currentTimeMillis();
        context.d.reqContext = reqContext;
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, isSuccess, remoteResponse, reqContext);
        // The runnable goes to the handler held on context.d, and the hash code of context.h is
        // passed along with it.
        CallbackDispatcher.submit(context.d.handler, callbackRunnable, context.h.hashCode());
    }

    @Override
    public final void onError(MtopCall call, Exception e) {
        // No server response exists here, so one is built from the call's request, marked -7 and
        // carrying the exception's message.
        mtopsdk.network.domain.e_2 remoteResponse = new mtopsdk.network.domain.e_2.a_2()
                .b(call.getRequest())
                .Cx(-7)
                .JQ(e.getMessage())
                .bUk();
        Object reqContext = remoteResponse.iQM.reqContext;
        dispatchResult(remoteResponse, reqContext, false);
    }

    @Override
    public final void onResponse(MtopCall call, mtopsdk.network.domain.e_2 response) {
        Object reqContext = response.iQM.reqContext;
        dispatchResult(response, reqContext, true);
    }


    @Override
    public final void onCancelled(MtopCall call) {
        // Built like the error response but marked -8 and with no message.
        mtopsdk.network.domain.e_2 remoteResponse = new mtopsdk.network.domain.e_2.a_2()
                .b(call.getRequest())
                .Cx(-8)
                .bUk();
        Object reqContext = remoteResponse.iQM.reqContext;
        dispatchResult(remoteResponse, reqContext, false);
    }
}
