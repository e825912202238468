/*
 * A call for one Request that can be executed directly, given a callback, or cancelled;
 * CallFactory creates one for each Request.
 */
package net.eltaria;

import mtopsdk.network.domain.Request;

public interface MtopCall {

    void setCallback(MtopCallback callback);

    Request getRequest();

    mtopsdk.network.domain.e_2 execute() throws Exception;

    void cancel();

    interface CallFactory {
        MtopCall create(Request request);
    }
}
