/*
 * Turns a failed reservation into a response on the command's port. The exception is mapped with
 * ResultCode.fromException, and a null exception or one that maps to null falls back to
 * ERR_OPERATION_FAILED.
 */
package talberen;

import talberen.reservation.ReserveCallback;

class ReserveErrorHandler implements ReserveCallback {
    final ReserveCommand command;
    final UriCommandHandler handler;

    ReserveErrorHandler(final UriCommandHandler handler, final ReserveCommand command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void onFailure(final Exception ex) {
        if (ex == null) { handler.sendResponse(command.getRport(), ResultCode.ERR_OPERATION_FAILED); return; }
        ResultCode result = ResultCode.fromException(ex);
        if (result == null) {
            handler.sendResponse(command.getRport(), ResultCode.ERR_OPERATION_FAILED);
        }
        else {
            handler.sendResponse(command.getRport(), result);
        }
    }
}
