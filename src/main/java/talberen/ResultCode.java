/*
 * Result codes, each with a numeric value and a readable message. 0 means success, and failures
 * are negative: -10s for general errors, -20s for device and reservation errors, and -100 for any
 * other failure. fromCode and fromException map a number or a cloud-server exception back to a
 * constant.
 */
package talberen;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;

public enum ResultCode 
{
	SUCCESS(0,"done."),
	ERR_INVALID_COMMAND(-10,"error: invalid command."),
	ERR_TIMEOUT(-11,"error: operation timeout."),
	
	ERR_DEVICE_NOT_FOUND(-20,"error: device was not found."),
	ERR_DEVICE_NOT_RESERVED_FOR_CURRENT_USER(-21,"error: device is not reserved for current user."),
	ERR_DURATION_OUT_OF_RANGE(-22,"error: reservation duration is not valid."),
	ERR_START_DEBUG_WITH_APPIUM(-23,"error: start debug with appium failed."),
	ERR_USER_NOT_LOGGEDIN(-24,"error: user is not logged in to cloud."),
	ERR_RESERVATION_TIME_OVERLAPPING(-25,"error: reservation time overlapping"),
	ERR_RESERVATION_DURATION_EXCEEDS_MAXIMUM(-26,"error: reservation duration exceeds maximum allowed"),
	ERR_NOT_ENOUGH_TOKENS(-27,"error: not enough tokens"),
	ERR_CLEANUP_PERIOD_OVERLAPPING(-28,"error: cleanup period overlapping"),
	
	ERR_OPERATION_FAILED(-100,"error: operation failed, please see logs.");

	private final int mValue;
	private final String mDesc;
	
	private ResultCode( int value , String desc)
	{
		this.mValue = value;
		this.mDesc = desc;
	}
	
    public final int getCode() 
    {
        return mValue;
    }
    
    public final String getDescription() 
    {
        return mDesc;
    }
    
	@Override
	public String toString() 
	{
		// Returning the description means string concatenation and logging show the message, such
		// as "done.", rather than the constant name.
		return this.mDesc;
	}
	
    /**
     * Linear search over all constants. A code no constant has, such as 5, yields
     * ERR_INVALID_COMMAND rather than null.
     */
    public static ResultCode fromCode(int code) 
    {
    	for(ResultCode res : ResultCode.values())
    	{
    		if(res.getCode() == code)
    			return res;
    	}
    	
    	return ERR_INVALID_COMMAND;
    }	
    
    /**
     * A null exception gives null. The four reservation and token exception types map to their own
     * codes, and any other exception maps to ERR_OPERATION_FAILED (-100).
     */
    public static ResultCode fromException(Exception e) 
    {
    	if (e == null)
    	{
    		return null;
    	}
    	else if (e instanceof MaxReservationTimeExceededException)
    	{
    		return ResultCode.ERR_RESERVATION_DURATION_EXCEEDS_MAXIMUM;
    	}
    	else if (e instanceof NotEnoughTokensException)
    	{
    		return ResultCode.ERR_NOT_ENOUGH_TOKENS;
    	}
    	else if (e instanceof CleanupPeriodOverlappingException)
    	{
    		return ResultCode.ERR_CLEANUP_PERIOD_OVERLAPPING;
    	}
    	else if (e instanceof ReservationTimeOverlappingException)
    	{
    		return ResultCode.ERR_RESERVATION_TIME_OVERLAPPING;
    	}
    	else
    	{
    		return ResultCode.ERR_OPERATION_FAILED;
    	}
    }	
}
