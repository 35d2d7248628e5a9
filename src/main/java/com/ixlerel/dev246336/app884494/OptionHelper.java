package com.ixlerel.dev246336.app884494;

/**
 * Tells whether an option is on for an activity; "none" names no option.
 */
public class OptionHelper {

    public boolean isEnabled(AndromoActivity activity, String option) {
        return !"none".equals(option);
    }
}
