// Stand-in for the ads library's banner sizes: only names, since no banner is ever shown.
package com.google.android.gms.ads;

public enum AdSize {
	SMART_BANNER, BANNER, MEDIUM_RECTANGLE, LEADERBOARD
}
