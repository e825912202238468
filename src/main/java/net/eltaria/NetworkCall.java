/*
 * A call made over the network for one request; its request bodies keep it as their owner.
 */
package net.eltaria;

public interface NetworkCall extends MtopCall {
}
