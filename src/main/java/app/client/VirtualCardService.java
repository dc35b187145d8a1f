/*
 * Signs a user into and out of the virtual card library and reports the outcome through optional
 * callbacks. Each call reports either success or error, then completion, and finally posts a
 * VirtualCardChangedEvent through eventBus whichever way it went. settings, cardStore and eventBus
 * must be set before use; this class does not create them.
 */
package app.client;

import app.events.VirtualCardChangedEvent;
import app.session.AppPreferences;
import app.virtualcard.VirtualCardLibException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravovex.kodis.virtualcardlib.VirtualCardLib;
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus;
import app.ui.Logger;

public class VirtualCardService {




    /**
     * Blocks on the library call and passes along the stored push token, or an empty string when
     * none is stored. callbacks itself must be non-null, though any of its three callbacks may be
     * null.
     */
    public void login(final String login, final String password, final VirtualCardService.VirtualCardCallbacks callbacks) {
        try {
            VirtualCardStatus status = VirtualCardLib.getInstance().loginUser(login, password, settings.getPushToken().getOr(""));
            if (callbacks.onSuccess != null) {
                callbacks.onSuccess.accept(status);
            }
            if (callbacks.onComplete != null) {
                callbacks.onComplete.accept(null);
            }
        } catch (VirtualCardLibException e) {
            // Only library exceptions are handled: logged, recorded in Crashlytics wrapped with
            // this class name as message, then given to onError. Any other exception propagates
            // and skips postEvent.
            Logger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(new VirtualCardService.CardServiceException(getClass().getName(), e));
            if (callbacks.onError != null) {
                callbacks.onError.accept(e);
            }
            if (callbacks.onComplete != null) {
                callbacks.onComplete.accept(null);
            }
        }
        postEvent();
    }

    /**
     * Local cleanup runs only after the library logout returns: stored users are cleared, both
     * tokens removed and the push-token-on-API flag reset to false. If logoutUser throws, all of
     * it is skipped and the stored tokens stay.
     */
    public void logout(VirtualCardService.VirtualCardCallbacks callbacks) {
        try {
            VirtualCardStatus status = VirtualCardLib.getInstance().logoutUser();
            cardStore.clearUsers();
            settings.getRefreshToken().remove();
            settings.getToken().remove();
            settings.isPushTokenOnApi().put(Boolean.valueOf(false));

            if (callbacks.onSuccess != null) {
                callbacks.onSuccess.accept(status);
            }

            if (callbacks.onComplete != null) {
                callbacks.onComplete.accept((Void)null);
            }
        } catch (VirtualCardLibException e) {
            Logger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(new VirtualCardService.CardServiceException(this.getClass().getName(), e));
            if (callbacks.onError != null) {
                callbacks.onError.accept(e);
            }

            if (callbacks.onComplete != null) {
                callbacks.onComplete.accept((Void)null);
            }
        }

        this.postEvent();
    }

    void postEvent() {
        eventBus.post(new VirtualCardChangedEvent());
    }

    DatabaseHelper cardStore;
    ObserverRegistry eventBus;

    AppPreferences settings;



    /**
     * Fluent holder for the three optional callbacks; each setter returns this so they chain, and
     * any left unset is skipped.
     */
    public static class VirtualCardCallbacks {
        private app.client.VirtualCardService.Callback<VirtualCardLibException> onError;
        private app.client.VirtualCardService.Callback<Void> onComplete;
        private app.client.VirtualCardService.Callback<VirtualCardStatus> onSuccess;

        public VirtualCardCallbacks() {

        }

        public VirtualCardCallbacks setErrorCallback(app.client.VirtualCardService.Callback<VirtualCardLibException> callback) {
            this.onError = callback;
            return this;
        }



        public VirtualCardCallbacks setCompleteCallback(app.client.VirtualCardService.Callback<Void> callback) {
            this.onComplete = callback;
            return this;
        }

        public VirtualCardCallbacks setSuccessCallback(app.client.VirtualCardService.Callback<VirtualCardStatus> callback) {
            this.onSuccess = callback;
            return this;
        }
    }

    public interface Callback<T> {
        void accept(T value);
    }

    public static class CardServiceException extends Exception {
        public CardServiceException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
