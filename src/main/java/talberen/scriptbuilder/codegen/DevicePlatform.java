/*
 * Names the device platforms a generated script can target, with UNKNOWN meaning none chosen.
 */
package talberen.scriptbuilder.codegen;

enum DevicePlatform {
    ANDROID,
    IOS,
    UNKNOWN
}
