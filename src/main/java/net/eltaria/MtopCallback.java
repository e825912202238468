/*
 * Receives the outcome of a call: a response, an exception, or a cancellation.
 */
package net.eltaria;

public interface MtopCallback {

    void onResponse(MtopCall call, mtopsdk.network.domain.e_2 response);

    void onError(MtopCall call, Exception e);

    void onCancelled(MtopCall call);
}
