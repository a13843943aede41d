/*
 * Stand-in for com.twilio.voice.CallInvite of the Twilio Voice SDK (see Voice.java for why): made by
 * Voice.handleMessage from a push; accepting gives a Call that connects, rejecting ends the caller's call.
 */
package com.twilio.voice;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class CallInvite implements Parcelable {
    private final String callSid;
    private final String from;

    CallInvite(String callSid, String from) {
        this.callSid = callSid;
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public Call accept(Context context, AcceptOptions acceptOptions, Call.Listener listener) {
        Call call = new Call(callSid, from, null, listener);
        call.connect();
        return call;
    }

    /**
     * Unlike the SDK, which sends a rejection, this makes a listener-less Call under the invite's
     * sid and ends it, so that sid reads as completed.
     */
    public void reject(Context context) {
        new Call(callSid, from, null, null).disconnect();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callSid);
        dest.writeString(from);
    }

    public static final Creator<CallInvite> CREATOR = new Creator<CallInvite>() {
        @Override
        public CallInvite createFromParcel(Parcel in) {
            return new CallInvite(in.readString(), in.readString());
        }

        @Override
        public CallInvite[] newArray(int size) {
            return new CallInvite[size];
        }
    };
}
