/*
 * Forwards the body of each incoming SMS whose sender matches the bound one to the listener set by
 * bind. Listener and sender are static, so one binding serves every receiver instance the system
 * creates.
 */
package alvevan.smscodereader.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import alvevan.smscodereader.interfaces.OTPListener;

/**
 * Reads incoming SMS and hands the text of those from the bound sender to the listener bound
 * last.
 */
public class OtpReader extends BroadcastReceiver {
    private static OTPListener otpListener;
    private static String receiverString;

    /**
     * Replaces any earlier binding, and must run before the SMS arrives.
     */
    public static void bind(OTPListener listener, String sender) {
        otpListener = listener;
        receiverString = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null) {
            return;
        }
        // One broadcast may carry several message parts, and each matching part is passed on by
        // itself.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message != null && receiverString.equals(message.getDisplayOriginatingAddress())) {
                otpListener.otpReceived(message.getMessageBody());
            }
        }
    }
}
