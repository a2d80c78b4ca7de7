/*
 * Declares a single no-argument fill operation for implementers to perform.
 */
package talberen;

public interface Filler {

    void fill();
}
