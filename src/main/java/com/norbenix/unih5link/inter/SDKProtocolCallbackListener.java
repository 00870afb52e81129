package com.norbenix.unih5link.inter;

/**
 * Single-method listener, so a lambda can implement it.
 */
public interface SDKProtocolCallbackListener {
    /**
     * The user agreed to the SDK protocol
     * 用户同意SDK协议
     */
    void onAgree();
}
