// Stand-in for the Alibaba (Baichuan) SDK's LocationServiceProvider (not served): a location provider plugin.
package com.alibaba.sdk.android.location;

import android.location.Location;

public interface LocationServiceProvider {

    Location getLastKnownLocation();

    Location requestSingleLocationUpdate();
}
