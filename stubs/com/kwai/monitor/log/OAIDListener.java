// Stand-in for the Kuaishou ad-report SDK's OAID listener (an ad service, not served here).
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
