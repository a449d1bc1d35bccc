// Stand-in for a result of the game services.
package com.google.android.gms.common.api;

public interface Result {
}
