/*
 * Handles each call-status reply for the poll started by CallAudioController.startCallInfoPolling.
 * A reply whose status equals InProgress marks the call connected, stops the poll and records the
 * start time. An unsuccessful reply or a transport failure stops the poll. A successful reply with
 * no body or no status leaves the poll running for the next tick.
 */
package app.call;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

import model.CallStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallInfoCallback implements Callback<CallStatusResponse> {
    final TimerTask task;
    final CallAudioController controller;

    CallInfoCallback(TimerTask task, CallAudioController controller) {
        this.task = task;
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<CallStatusResponse> call, Response<CallStatusResponse> response) {
        if (response.isSuccessful()) {
            CallStatusResponse body = response.body();
            String status;
            if (body == null || (status = body.getStatus()) == null) {
                return;
            }
            if (Intrinsics.areEqual(status, CallStatusResponse.Status.InProgress.getValue())) {
                controller.getConnectedState().set(true);
                task.cancel();
                CallAudioController.saveCallStartTime(controller);
            }
        } else {
            task.cancel();
        }
    }

    @Override
    public void onFailure(Call<CallStatusResponse> call, Throwable t) {
        task.cancel();
    }
}
