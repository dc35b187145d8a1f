// Stand-in for AwesomeValidation (com.basgeekball:awesome-validation), which Maven Central does not serve.
package com.basgeekball.awesomevalidation;

/** How failed fields are shown; BASIC sets the error text on the field itself. */
public enum ValidationStyle {
    BASIC, COLORATION, UNDERLABEL, TEXT_INPUT_LAYOUT
}
