/*
 * Pulls a one-time code out of an SMS Retriever broadcast and passes it to whichever listener
 * initOTPListener registered last. A timeout status is passed on as onOTPTimeOut. Any other action
 * or status, or a missing listener, ends the call with nothing done.
 */
package com.peltavel.easegis.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (declared in the manifest) and hands the OTP found in the
 * message to the screen that waits for it (OTPActivity, ResetNewPasswordActivity).
 */
public class OTPBroadcastReceiver extends BroadcastReceiver {

    /**
     * Matches a run of 4 to 8 digits with no digit on either side: in "code 482913 valid" it
     * matches 482913, while a 9-digit run matches nowhere.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    // static: the system makes its own instance of a manifest receiver
    private static OTPReceiveListener otpReceiver;

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }

    /**
     * Replaces any earlier listener, since the field is shared by every instance of the receiver.
     */
    public void initOTPListener(OTPReceiveListener receiver) {
        otpReceiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || otpReceiver == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    Matcher matcher = OTP_PATTERN.matcher(message);
                    // Only the first such run is passed on; a message without one is dropped
                    // silently.
                    if (matcher.find()) {
                        otpReceiver.onOTPReceived(matcher.group());
                    }
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                otpReceiver.onOTPTimeOut();
                break;
        }
    }
}
