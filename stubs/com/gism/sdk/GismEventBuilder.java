// Stand-in for the UC (Gism) ad-report SDK's event builder (an ad service, not served here). One
// builder serves both events: each call adds a key and value to the event.
package com.gism.sdk;

import com.gism.sdk.event.RegisterGismEvent;

public class GismEventBuilder {
    private final RegisterGismEvent event;

    private GismEventBuilder(String name) {
        event = new RegisterGismEvent(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return putKeyValue("success", success);
    }

    public GismEventBuilder registerType(String type) {
        return putKeyValue("type", type);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return putKeyValue("success", success);
    }

    public GismEventBuilder payAmount(float amount) {
        return putKeyValue("amount", amount);
    }

    public GismEventBuilder contentName(String name) {
        return putKeyValue("contentName", name);
    }

    public GismEventBuilder contentNum(int num) {
        return putKeyValue("contentNum", num);
    }

    public GismEventBuilder payChannelName(String channel) {
        return putKeyValue("payChannel", channel);
    }

    public GismEventBuilder putKeyValue(String key, Object value) {
        event.values.put(key, value);
        return this;
    }

    public RegisterGismEvent build() {
        return event;
    }
}
