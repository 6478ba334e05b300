/*
 * Stand-in for Google Play services' connection result, which the activities' callbacks receive.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
