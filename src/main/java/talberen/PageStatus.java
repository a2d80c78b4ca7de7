/*
 * The outcome of one attempt to display a scene; DumpDisplayTask retries on NO_PORTS.
 */
package talberen;

enum PageStatus {
    SUCCESS,
    NO_PORTS,
    FATAL_ERROR
}
