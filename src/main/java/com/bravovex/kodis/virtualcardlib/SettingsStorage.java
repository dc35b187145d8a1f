/*
 * Persists a few typed settings as strings in private Android SharedPreferences, each paired with
 * a last-edited timestamp. Typed setters wrap a value in a Setting, Converter turns it into a
 * Setting<String>, and saveSetting writes both the value and a KEY_EDITED entry. Typed getters run
 * the reverse path through getSetting, which writes the default back when a key is absent, so the
 * first read also creates the entry. Dates are stored as ISO_LOCAL_DATE_TIME text.
 */
package com.bravovex.kodis.virtualcardlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class SettingsStorage {
    /**
     * Every instance opens the same named file, so all instances share data. Each setting occupies
     * two entries: the value under the enum name and its timestamp under the name plus "_EDITED".
     */
    private final SharedPreferences preferences;

    static {
        new Companion(null);
    }

    public SettingsStorage(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences it = context.getSharedPreferences("VIRTUAL_ODIS_SHARE_PREFERENCES", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(it, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.preferences = it;
    }

    /**
     * A null serverDateTime is stored as an empty string, which reads back as a null value.
     * setDateTime becomes the edited timestamp.
     */
    public final void setServerDateTime(LocalDateTime serverDateTime, LocalDateTime setDateTime) {
        Intrinsics.checkNotNullParameter(setDateTime, "setDateTime");
        this.saveSetting(Setting.converter.dateToStringSetting(new Setting<>(Setting.SettingKey.SERVER_DATE_TIME, serverDateTime, setDateTime)));
    }

    public final void setSyncAfterSeconds(Long seconds, LocalDateTime setDateTime) {
        Intrinsics.checkNotNullParameter(setDateTime, "setDateTime");
        this.saveSetting(Setting.converter.longToStringSetting(new Setting<>(Setting.SettingKey.SYNC_PERIODICALLY_AFTER_SECONDS, seconds, setDateTime)));
    }

    public final void setSyncRunCount(Long runCount, LocalDateTime setDateTime) {
        Intrinsics.checkNotNullParameter(setDateTime, "setDateTime");
        this.saveSetting(Setting.converter.longToStringSetting(new Setting<>(Setting.SettingKey.SYNC_PERIODICALLY_RUN_COUNT, runCount, setDateTime)));
    }

    public final Setting<Long> getSyncAfterSeconds() {
        // If the key is absent, this yields 0 and writes "0" back with the current time as its
        // edited timestamp.
        return getLongSetting(Setting.SettingKey.SYNC_PERIODICALLY_AFTER_SECONDS, 0L);
    }

    public final Setting<Long> getSyncRunCount() {
        // Defaults to -1 when never set, which keeps it distinct from a real count of 0.
        return getLongSetting(Setting.SettingKey.SYNC_PERIODICALLY_RUN_COUNT, -1L);
    }

    public final Setting<LocalDateTime> getServerDateTime() {
        // The null default is stored as "". Before any server time is saved, this returns a
        // Setting whose value is null but whose date is the time of the first read.
        return getDateSetting(Setting.SettingKey.SERVER_DATE_TIME, null);
    }

    /**
     * now() is used only if the key or its _EDITED entry is missing. Otherwise the stored
     * timestamp is returned.
     */
    private final Setting<Long> getLongSetting(Setting.SettingKey code, Long defaultValue) {
        Setting.Converter converter = Setting.converter;
        String defaultString = converter.formatLong(defaultValue);
        LocalDateTime defaultDate = LocalDateTime.now();
        Intrinsics.checkNotNullExpressionValue(defaultDate, "now()");
        Setting<String> it = getSetting(code, defaultString, defaultDate);
        return converter.stringToLongSetting(it);
    }

    private final Setting<LocalDateTime> getDateSetting(Setting.SettingKey code, LocalDateTime defaultDate) {
        Setting.Converter converter = Setting.converter;
        String defaultValue = converter.formatDateTime(defaultDate);
        LocalDateTime defaultDateTime = LocalDateTime.now();
        Intrinsics.checkNotNullExpressionValue(defaultDateTime, "now()");
        Setting<String> it = getSetting(code, defaultValue, defaultDateTime);
        return converter.stringToDateSetting(it);
    }

    /**
     * Returns the stored string with its stored edited time, using defaultDate if the timestamp
     * entry is missing. A missing key is saved with defaultValue and defaultDate before returning,
     * so later reads see that same timestamp rather than a fresh one.
     */
    public final Setting<String> getSetting(Setting.SettingKey code, String defaultValue, LocalDateTime defaultDate) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(defaultDate, "defaultDate");

        if (this.preferences.contains(code.name())) {
            String value = this.preferences.getString(code.name(), defaultValue);
            // The key was just confirmed present and a non-null default was passed, so a null here
            // would mean the stored entry itself was unusable.
            Intrinsics.checkNotNull(value);

            Setting.Converter converter1 = Setting.converter;
            SharedPreferences sharedPreferences = this.preferences;
            String name = code.name() + "_EDITED";
            String string = converter1.formatDateTime(defaultDate);
            String editedDate = sharedPreferences.getString(name, string);
            Intrinsics.checkNotNull(editedDate);

            // defaultDate is non-null, so the fallback formats to non-empty text and parses to a
            // date. Stored text that is not ISO_LOCAL_DATE_TIME makes LocalDateTime.parse throw.
            LocalDateTime date = converter1.parseDateTime(editedDate);
            Intrinsics.checkNotNull(date);

            return new Setting<>(code, value, date);
        } else {
            Setting<String> setting = new Setting<>(code, defaultValue, defaultDate);
            this.saveSetting(setting);
            return setting;
        }
    }

    /**
     * The edited timestamp is written on every call, even when the value is unchanged. The value
     * is rewritten only when it differs from what is stored or nothing is stored yet.
     */
    public final void saveSetting(Setting<String> setting) {
        Intrinsics.checkNotNullParameter(setting, "setting");

        SharedPreferences.Editor editor = this.preferences.edit();

        // Read before any edit is applied, so the comparison sees the previous value.
        String prevValue = this.preferences.getString(setting.getKey().name(), null);


        editor.remove(setting.getKey().name() + "_EDITED");
        editor.putString(setting.getKey().name() + "_EDITED", Setting.converter.formatDateTime(setting.getDateTime()));
        // This first apply commits the timestamp on its own, so the early return below still
        // leaves it saved.
        editor.apply();

        // For example, saving "60" over a stored "60" only refreshes the timestamp. Saving "60"
        // over "30", or where nothing is stored, falls through to the write.
        if (prevValue != null && Intrinsics.areEqual(prevValue, setting.getValue())) {
            // no change, just update time
            return;
        }

        // remove followed by putString on the same editor leaves only the new value once applied.
        editor.remove(setting.getKey().name());
        editor.putString(setting.getKey().name(), setting.getValue());
        editor.apply();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds a key, a possibly null value and the time it was last set. Converter methods carry the
     * key and date across unchanged and convert only the value.
     */
    public static final class Setting<T> {
        public static final Converter converter = new Converter(null);

        private final SettingKey key;
        private final T value;
        private final LocalDateTime dateTime;

        public Setting(SettingKey code, T value, LocalDateTime dateTime) {
            super();
            Intrinsics.checkNotNullParameter(code, "code");
            Intrinsics.checkNotNullParameter(dateTime, "dateTime");
            key = code;
            this.value = value;
            this.dateTime = dateTime;
        }

        public final SettingKey getKey() {
            return key;
        }

        public final LocalDateTime getDateTime() {
            return dateTime;
        }

        public final T getValue() {
            return value;
        }


        public enum SettingKey {
            SERVER_DATE_TIME,
            SYNC_PERIODICALLY_AFTER_SECONDS,
            SYNC_PERIODICALLY_RUN_COUNT,
            ;
        }

        public static final class Converter {
            private Converter() {
            }

            public Converter(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Empty text gives null, and so does text that is not a valid long, such as "12a" or a
             * number beyond the Long range.
             */
            public final Long parseLong(String stringLong) {
                Intrinsics.checkNotNullParameter(stringLong, "stringLong");
                return TextUtils.isEmpty(stringLong) ? null : StringsKt.toLongOrNull(stringLong);
            }

            public final LocalDateTime parseDateTime(String stringDateTime) {
                Intrinsics.checkNotNullParameter(stringDateTime, "stringDateTime");
                // Parsing and formatting must use the same ISO_LOCAL_DATE_TIME format, or stored values will
                // not round-trip.
                return TextUtils.isEmpty(stringDateTime) ? null : LocalDateTime.parse(stringDateTime, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            }

            /**
             * Null becomes "", matching parseLong's handling of empty text, so a null Long comes
             * back as null after a save and load.
             */
            public final String formatLong(Long value) {
                if (value != null) {
                    String it = value.toString();
                    if (it != null) {
                        return it;
                    }
                }
                return "";
            }

            /**
             * Same rule for dates: null becomes "", and "" parses back to null.
             */
            public final String formatDateTime(LocalDateTime dateTime) {
                String string;
                if (dateTime != null) {
                    string = dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                } else {
                    string = null;
                }
                if (string != null) {
                    return string;
                }
                return "";
            }

            public final Setting<Long> stringToLongSetting(Setting<String> setting) {
                Intrinsics.checkNotNullParameter(setting, "setting");
                return new Setting<>(setting.getKey(), parseLong(setting.getValue()), setting.getDateTime());
            }

            public final Setting<String> longToStringSetting(Setting<Long> setting) {
                Intrinsics.checkNotNullParameter(setting, "setting");
                return new Setting<>(setting.getKey(), formatLong(setting.getValue()), setting.getDateTime());
            }

            public final Setting<LocalDateTime> stringToDateSetting(Setting<String> setting) {
                Intrinsics.checkNotNullParameter(setting, "setting");
                return new Setting<>(setting.getKey(), parseDateTime(setting.getValue()), setting.getDateTime());
            }

            public final Setting<String> dateToStringSetting(Setting<LocalDateTime> setting) {
                Intrinsics.checkNotNullParameter(setting, "setting");
                return new Setting<>(setting.getKey(), formatDateTime(setting.getValue()), setting.getDateTime());
            }
        }
    }

}
