package intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents the rows hand to other apps.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * Opens the messaging app with an SMS to the number, prefilled with the text (an SMS ticket
     * is bought by sending its code to the ticket number).
     */
    public static Intent createSmsIntent(Context context, String text, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        return intent;
    }
}
