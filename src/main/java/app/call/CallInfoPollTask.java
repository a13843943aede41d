/*
 * Each timer tick sends one asynchronous call-status request, with the reply going to
 * CallInfoCallback, and counts the attempt on the controller. The request goes out before the
 * count is checked, so with the 1000 ms period the 40th and last request is sent about 39 seconds
 * after the first.
 */
package app.call;

import api.ApiClient;

import java.util.TimerTask;

public final class CallInfoPollTask extends TimerTask {
    final String storedSid;
    final String callSid;
    final CallAudioController controller;

    public CallInfoPollTask(String storedSid, String callSid, CallAudioController controller) {
        this.storedSid = storedSid;
        this.callSid = callSid;
        this.controller = controller;
    }

    // Gives up after 40 polls.
    @Override
    public void run() {
        ApiClient.service.getCallStatus(storedSid, callSid).enqueue(new CallInfoCallback(this, controller));
        int pollAttempts = CallAudioController.getPollAttempts(controller);
        CallAudioController.setPollAttempts(controller, pollAttempts + 1);
        if (CallAudioController.getPollAttempts(controller) >= 40) {
            cancel();
        }
    }
}
