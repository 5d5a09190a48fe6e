// Stand-in for the Facebook Audience Network SDK: an ad error (never raised by the stand-ins).
package com.facebook.ads;

public class AdError {
}
