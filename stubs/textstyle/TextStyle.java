// Stand-in for the text-style registry of the Peltatec "btln" UI framework (see TextStyles).
// A named style: default values and optional variants per night mode.
package textstyle;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import app.ui.DeviceUtils;

public class TextStyle {

    private final TextStyleInfo defaults;
    private final Map<DeviceUtils.NightMode, TextStyleInfo> variants = new EnumMap<>(DeviceUtils.NightMode.class);

    public TextStyle(TextStyleInfo defaults) {
        this.defaults = defaults;
    }

    public TextStyle withVariant(DeviceUtils.NightMode mode, TextStyleInfo info) {
        variants.put(mode, info);
        return this;
    }

    public TextStyleInfo getDefaults() {
        return defaults;
    }

    /** The variant for the mode, else the defaults. */
    public TextStyleInfo resolve(Context context, DeviceUtils.NightMode mode) {
        TextStyleInfo info = mode == null ? null : variants.get(mode);
        return info != null ? info : defaults;
    }
}
