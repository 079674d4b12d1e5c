/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package video.listener;

public interface OnDeletePspListener {
}
