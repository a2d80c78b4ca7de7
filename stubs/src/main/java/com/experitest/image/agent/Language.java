// Stand-in for the maker's automation agent library: the languages a project's texts can be in, by ISO code.
package com.experitest.image.agent;

import java.util.Locale;

public enum Language {
    ar, de, en, es, fr, he, hi, it, ja, ko, nl, pl, pt, ru, sv, tr, zh;

    public String getDisplayName() {
        return new Locale(name()).getDisplayLanguage(Locale.ENGLISH);
    }
}
