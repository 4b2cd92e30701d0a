/*
 * Marker interface for radar load callbacks; it declares no methods.
 */
package app.support;

public interface RadarCallback {}
