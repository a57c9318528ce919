package alvevan.smscodereader.interfaces;

/**
 * Told the text of an SMS from the sender it was bound to.
 */
public interface OTPListener {
    void otpReceived(String messageText);
}
