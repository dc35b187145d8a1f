/*
 * Singleton that installs this package's accessibility delegates on views. Each apply or set call
 * replaces whatever delegate the view had, since a view holds one delegate at a time. The heading
 * methods use the native heading flag on API 28 and above; below that they fall back to a role
 * description given as text or as a string resource.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

public final class ViewAccessibility {
    public static final ViewAccessibility instance = new ViewAccessibility();

    private ViewAccessibility() {
    }

    public final void applyPlainDelegate(View view) {
        ViewCompat.setAccessibilityDelegate(view, new FocusableDelegate());
    }

    /**
     * Only BUTTON installs a delegate; NONE leaves the view untouched.
     */
    public final void applyRole(View view, Role type) {
        switch (type) {
            case BUTTON: {
                applyButtonDelegate(view);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void applyButtonDelegate(View view) {
        ViewCompat.setAccessibilityDelegate(view, new ButtonDelegate());
    }

    /**
     * The flag becomes the node's selected state, not its enabled state.
     */
    public final void applyButtonState(View view, boolean enabled) {
        ViewCompat.setAccessibilityDelegate(view, new ButtonStateDelegate(enabled));
    }

    /**
     * A missing id is ignored rather than causing a failure.
     */
    public final void applyButtonById(ViewGroup rootView, int id) {
        View button = rootView.findViewById(id);
        if (button != null) {
            ViewAccessibility.instance.applyButtonDelegate(button);
        }
    }

    public final void applyButtonInFragment(Fragment fragment, int id) {
        View view = fragment.getView();
        if (view != null) {
            View button = view.findViewById(id);
            if (button != null) {
                ViewAccessibility.instance.applyButtonDelegate(button);
            }
        }
    }

    /**
     * On API 28 and above the text is unused; below that it is spoken as the role description and
     * the view is made focusable.
     */
    public final void setHeading(View view, String text) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setAccessibilityHeading(true);
        } else {
            applyRoleDelegate(view, text, true);
        }
    }

    public final void setHeadingById(ViewGroup rootView, int id, int legacyLabel) {
        View heading = rootView.findViewById(id);
        if (heading != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                heading.setAccessibilityHeading(true);
                // Unlike setHeadingInFragment, this also replaces any existing delegate with one
                // that only forces focusability.
                ViewCompat.setAccessibilityDelegate(heading, new ClickableDelegate());
            } else {
                ViewAccessibility viewAccessibility = instance;
                // legacyLabel is a string resource id, resolved only below API 28.
                String label = rootView.getResources().getString(legacyLabel);
                viewAccessibility.applyRoleDelegate(heading, label, true);
            }
        }
    }

    /**
     * Does nothing if the fragment has no view yet or the id is not found.
     */
    public final void setHeadingInFragment(Fragment fragment, int id, int legacyLabel) {
        View view = fragment.getView();
        if (view != null) {
            View heading = view.findViewById(id);
            if (heading != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    heading.setAccessibilityHeading(true);
                } else {
                    ViewAccessibility viewAccessibility = instance;
                    String label = fragment.getString(legacyLabel);
                    viewAccessibility.applyRoleDelegate(heading, label, true);
                }
            }
        }
    }

    public final void applyRoleDelegate(View view, String roleText, boolean enabled) {
        ViewCompat.setAccessibilityDelegate(view, new RoleDescriptionDelegate(roleText, enabled));
    }

    public enum Role {
        NONE(1),
        BUTTON(2);

        /**
         * Shared stateless finder behind fromValue.
         */
        public static final Lookup lookup = new Lookup();
        private int value;

        Role(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Linear scan over all constants: 2 gives BUTTON, and an unknown value such as 5 gives
         * NONE.
         */
        public static final Role fromValue(int value) {
            return Role.lookup.find(value);
        }

        public static final class Lookup {
            private Lookup() {
            }

            public final Role find(int value) {
                Role[] values = Role.values();
                int length = values.length;
                int index = 0;
                while (index < length) {
                    Role role = values[index];
                    int n2 = role.getValue();
                    ++index;
                    if (n2 != value) continue;
                    return role;
                }
                return Role.NONE;
            }
        }
    }
}
