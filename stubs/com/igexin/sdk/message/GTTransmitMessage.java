// Stand-in for the GeTui push SDK's GTTransmitMessage: a pass-through message with its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String clientId;
    private final byte[] payload;

    public GTTransmitMessage(String clientId, byte[] payload) {
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
