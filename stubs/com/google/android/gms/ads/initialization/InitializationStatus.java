// Stand-in for the ad service's start status (callers ignore it: it carries nothing).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
