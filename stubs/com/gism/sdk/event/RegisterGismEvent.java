// Stand-in for the UC (Gism) ad-report SDK's event (an ad service, not served here): the one
// event type of this stand-in, named by the builder that made it.
package com.gism.sdk.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterGismEvent {
    private final String name;
    public final Map<String, Object> values = new LinkedHashMap<>();

    public RegisterGismEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + values;
    }
}
