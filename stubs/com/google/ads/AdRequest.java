// Stand-in for the AdMob SDK's AdRequest (not the real SDK): an empty request.
package com.google.ads;

public class AdRequest {
}
