// Stand-in for AwesomeValidation (com.basgeekball:awesome-validation), which Maven Central does not serve.
// Keeps the added rules; validate() checks every field, sets the error text on each failing one
// (BASIC style) and clears it on passing ones.
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private static final class Rule {
        final EditText field;
        final SimpleCustomValidation check;
        final String error;

        Rule(EditText field, SimpleCustomValidation check, String error) {
            this.field = field;
            this.check = check;
            this.error = error;
        }
    }

    private final ValidationStyle style;
    private final List<Rule> rules = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(EditText field, String regex, String error) {
        addValidation(field, Pattern.compile(regex), error);
    }

    public void addValidation(EditText field, Pattern pattern, String error) {
        rules.add(new Rule(field, text -> pattern.matcher(text).matches(), error));
    }

    public void addValidation(EditText field, SimpleCustomValidation validation, String error) {
        rules.add(new Rule(field, validation, error));
    }

    /**
     * The style given to the constructor is never read, so every style sets the field's error
     * text; the library handles COLORATION, UNDERLABEL and TEXT_INPUT_LAYOUT in their own ways.
     */
    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            String text = rule.field.getText() == null ? "" : rule.field.getText().toString();
            if (rule.check.compare(text)) {
                rule.field.setError(null);
            } else {
                valid = false;
                rule.field.setError(rule.error);
            }
        }
        return valid;
    }

    public void clear() {
        for (Rule rule : rules) {
            rule.field.setError(null);
        }
    }
}
