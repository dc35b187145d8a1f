/*
 * Connects UserProfileView to the view_profile_odiska layout and sends its work to the right
 * threads. The constructor fills the preferences, database, event bus and virtual card service
 * fields. onFinishInflate inflates the layout once and triggers onViewChanged, which binds the
 * section layouts and text views, wires six click targets to profile actions and ends with
 * refreshContent. clearUserData, showVirtualLogoutDialog and showToast are queued on the UI
 * thread, while deleteVirtualCard and changePassword run on a background thread.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import cz.privelor.app.R;

import app.client.CachedVirtualCardService;
import app.client.ContextualTask;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.VirtualCardChangedEvent;
import app.session.AppPreferences;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileOdiskaView_ extends UserProfileView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public ProfileOdiskaView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    // AppPreferences is built new for each view, unlike the singletons below, and all of them are
    // set before any layout exists.
    dataStore = new AppPreferences(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    userSession = DatabaseManager.getInstance(getContext());
    eventBus = ListenerRegistry.getInstance(getContext());
    ContextualTask.create(getContext(), null);
    commandBus = CachedVirtualCardService.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @Override
  void clearUserData() {
    // Queued on the UI thread with no delay, so it may be called from any thread, including the
    // background work below.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ProfileOdiskaView_.super.clearUserData();
      }
    }, 0L);
  }

  @Override
  void deleteVirtualCard() {
    // Runs the parent's deleteVirtualCard on a background thread with no delay.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        // Any Throwable is handed to the default uncaught-exception handler. A failure is then
        // reported the way an uncaught crash on that thread would be, instead of being dropped
        // inside the executor.
        try {
          ProfileOdiskaView_.super.deleteVirtualCard();
        } catch (final Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  @Override
  void showVirtualLogoutDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ProfileOdiskaView_.super.showVirtualLogoutDialog();
      }
    }, 0L);
  }

  @Override
  void showToast(final String text) {
    // text is captured as final, so the deferred toast shows the value passed at call time.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ProfileOdiskaView_.super.showToast(text);
      }
    }, 0L);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    // The parent shows or hides these section layouts later; each stays null if its id is missing
    // from the layout.
    nonEmailLayout = viewFinder.internalFindViewById(R.id.view_profile_odiska_annonymous_section);
    emailOdisLayout = viewFinder.internalFindViewById(R.id.view_profile_odiska_logged_section);
    nameView = (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_name);
    summaryView = (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_email);
    dateView = (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_date);
    ticketTitleView = (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_profile_name);
    ticketDatesView =
        (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_profile_validity);
    avatarView =
        (ShapeableImageView) viewFinder.internalFindViewById(R.id.view_profile_odiska_photo);
    emailLayout = viewFinder.internalFindViewById(R.id.view_profile_odiska_unfinished_section);
    virtualCardLayout = viewFinder.internalFindViewById(R.id.view_profile_odiska_finished_section);
    emailView =
        (TextView) viewFinder.internalFindViewById(R.id.view_profile_odiska_registration_email);
    // The six click targets below are kept as locals; only their listeners outlive this method.
    final View loginButton = viewFinder.internalFindViewById(R.id.view_profile_odiska_login_btn);
    final View VIRTUAL_CARD_STATE =
        viewFinder.internalFindViewById(R.id.view_profile_odiska_person_section);
    final View REG_COMPLETED = viewFinder.internalFindViewById(R.id.view_profile_odiska_finish_reg);
    final View changePasswordButton =
        viewFinder.internalFindViewById(R.id.view_profile_odiska_change_password);
    final View logoutButton = viewFinder.internalFindViewById(R.id.view_profile_odiska_logout);
    final View deleteAccountButton =
        viewFinder.internalFindViewById(R.id.view_profile_odiska_delete_account);
    // Each of the six listeners is attached only when its view was found; the login button maps to
    // refreshVirtualCard.
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.refreshVirtualCard();
        }
      });
    }
    // VIRTUAL_CARD_STATE opens the virtual-card login, while REG_COMPLETED opens the virtual card
    // itself.
    if (VIRTUAL_CARD_STATE != null) {
      VIRTUAL_CARD_STATE.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.openVirtualCardLogin();
        }
      });
    }
    if (REG_COMPLETED != null) {
      REG_COMPLETED.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.openVirtualCard();
        }
      });
    }
    if (changePasswordButton != null) {
      changePasswordButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.onChangePasswordClicked();
        }
      });
    }
    if (logoutButton != null) {
      logoutButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.onLogoutClicked();
        }
      });
    }
    // The delete-account click only shows the parent's dialog.
    if (deleteAccountButton != null) {
      deleteAccountButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          ProfileOdiskaView_.this.showDeleteAccountDialog();
        }
      });
    }
    // refreshContent runs after every field and listener is in place.
    refreshContent();
  }

  @Override
  void changePassword(final String old_password, final String new_password) {
    // Passes both passwords to the parent on a background thread; failures go to the default
    // uncaught-exception handler, as in deleteVirtualCard.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ProfileOdiskaView_.super.changePassword(old_password, new_password);
        } catch (final Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().
              uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.view_profile_odiska, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Marked with Otto's Subscribe so the bus finds a handler declared on this class; the override
   * only forwards the event to the parent.
   */
  @com.squareup.otto.Subscribe
  @Override
  public void onVirtualLibStateChanged(final VirtualCardChangedEvent event) {
    super.onVirtualLibStateChanged(event);
  }
}
