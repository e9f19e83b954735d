/*
 * Stand-in for the outside ad SDK (com.waps), not the real one: the callback through which the
 * points service reports a balance or a failure.
 */
package com.waps;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String note);
}
