/*
 * The top-level response body Gson fills: a results object and a status string.
 */
package ca.obbebex.shabbattimes.sunset

data class Sunset (var results: Results, var status: String)
