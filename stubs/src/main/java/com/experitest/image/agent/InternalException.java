// Stand-in for the maker's automation agent library: a failure of the agent, with the kind of its cause.
package com.experitest.image.agent;

public class InternalException extends RuntimeException {

    public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
    public static final String USER_INPUT_ERROR = "USER_INPUT_ERROR";

    private final String causeType;

    /** source names what failed, when known; causeType is INTERNAL_ERROR or USER_INPUT_ERROR. */
    public InternalException(String source, String message, String causeType) {
        super(source == null ? message : source + ": " + message);
        this.causeType = causeType;
    }

    public String getCauseType() {
        return causeType;
    }
}
