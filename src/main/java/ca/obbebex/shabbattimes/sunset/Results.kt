/*
 * Holds the sunset timestamp string that Gson reads from the response results.
 */
package ca.obbebex.shabbattimes.sunset

data class Results(var sunset: String)
