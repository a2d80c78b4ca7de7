package talberen.reservation;

/**
 * Told when a device reservation started with {@link DeviceReservation#reserveAsync} fails.
 */
public interface ReserveCallback {
    /**
     * Receives the exception that made the asynchronous reservation fail.
     */
    void onFailure(Exception ex);
}
