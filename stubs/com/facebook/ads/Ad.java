// Stand-in for the ad SDK's Ad (an ad service: not rebuilt). Listeners only receive it.
package com.facebook.ads;

public interface Ad {
}
