// Stand-in for AwesomeValidation (com.basgeekball:awesome-validation), which Maven Central does not serve.
package com.basgeekball.awesomevalidation.utility.custom;

/** A rule over the field's text: true when the text is valid. */
public interface SimpleCustomValidation {
    boolean compare(String input);
}
