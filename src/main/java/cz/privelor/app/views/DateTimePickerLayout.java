/*
 * Creates the date and time picker in code and connects its child views. The constructor registers
 * the view with its own notifier and sets the accent color and the event bus. create then calls
 * onFinishInflate, which inflates the layout once and fires the notifier. onViewChanged then looks
 * up the wheels, layouts and labels, attaches click handlers and finally calls initPickers. This
 * order matters, because initPickers reads both the accent color and the bound views.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;

import com.peltatec.btln_framework.views.TextView;
import com.wx.wheelview.widget.WheelView;

import cz.privelor.app.R;

import app.client.ListenerRegistry;
import androidx.core.content.ContextCompat;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View for selecting time with wheels of day, hour and minute.
 *
 */
public final class DateTimePickerLayout extends DateTimePicker implements HasViews, OnViewChangedListener {
    /** Denotes whether this view has been inflated yet. */
    private boolean inflated = false;

    /** Holds the state of the injector. */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();


    public DateTimePickerLayout(Context context) {
        super(context);
        injectDependencies();
    }

    /**
     * A view built in code is not inflated from a layout file, so the framework never calls
     * onFinishInflate for it. Calling it here performs inflation and binding before the view is
     * returned.
     */
    public static DateTimePicker create(Context context) {
        DateTimePickerLayout view = new DateTimePickerLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectDependencies() {
        // With this view's notifier swapped in, the registration attaches to it, and the old
        // notifier is restored afterwards. The color and the bus are set here so that they exist
        // before inflation triggers initPickers.
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accentColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        eventBus = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override public void onViewChanged(HasViews finder) {
        dayWheel = (WheelView) finder.internalFindViewById(R.id.view_date_time_picker_wheel_day);
        hourWheel = (WheelView) finder.internalFindViewById(R.id.view_date_time_picker_wheel_hour);
        minuteWheel = (WheelView) finder.internalFindViewById(R.id.view_date_time_picker_wheel_minute);
        normalLayout = (View) finder.internalFindViewById(R.id.view_date_time_normal_layout);
        accessLayout = (View) finder.internalFindViewById(R.id.view_date_time_access_layout);
        timeText = (TextView) finder.internalFindViewById(R.id.view_date_time_access_time_btn);
        dayText = (TextView) finder.internalFindViewById(R.id.view_date_time_access_day_btn);
        final View justNowBtn = finder.internalFindViewById(R.id.view_date_time_picker_just_now_btn);
        final View doneBtn = finder.internalFindViewById(R.id.view_date_time_picker_done_btn);
        // Each control is wired only when the inflated layout contains it, and a missing one is
        // skipped. The just-now and done buttons post a result, while the time and day labels open
        // the platform dialogs.
        if (justNowBtn !=null) {
            justNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateTimePickerLayout.this.confirmNow();
                }
            });
        }
        if (doneBtn !=null) {
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateTimePickerLayout.this.confirmSelection();
                }
            });
        }
        if (timeText !=null) {
            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateTimePickerLayout.this.showTimePicker();
                }
            });
        }
        if (dayText !=null) {
            dayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateTimePickerLayout.this.showDatePicker();
                }
            });
        }
       // Runs last, after every field above is assigned, because it hides one of the two layouts
       // and fills the wheels.
       initPickers();
    }

    @Override public void onFinishInflate() {
        // The flag stops a repeat call from inflating the layout twice and running initPickers
        // again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_date_time_picker,
                    this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
