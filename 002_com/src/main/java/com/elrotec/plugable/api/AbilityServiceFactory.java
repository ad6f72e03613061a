package com.elrotec.plugable.api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide factory of the ability services that every plugin shares.
 */
public final class AbilityServiceFactory {
    private static final AbilityServiceFactory INSTANCE = new AbilityServiceFactory();

    private final SafeLoggerService safeLoggerService = new SafeLoggerService();

    private AbilityServiceFactory() {
    }

    public static AbilityServiceFactory getInstance() {
        return INSTANCE;
    }

    public SafeLoggerService getSafeLoggerService() {
        return safeLoggerService;
    }

    /**
     * Masks the values of sensitive keys in log text: "key=value", "key:value" and "\"key\":\"value\""
     * forms. Keys match as written, letter case included.
     */
    public static final class SafeLoggerService {
        private static final String MASK = "****";

        /**
         * volatile and replaced whole, so mask sees either the old or the new list, never a
         * half-built one.
         */
        private volatile List<Pattern> patterns = new ArrayList<>();

        /**
         * @param words rows of {key, level}
         */
        public void initSensitiveWord(String[][] words) {
            List<Pattern> list = new ArrayList<>();
            for (String[] word : words) {
                // Group 1 keeps key, optional quote and separator; the value runs to a comma, &,
                // ;, space, quote, } or ]. E.g. pwd=abc&x=1 becomes pwd=****&x=1.
                list.add(Pattern.compile("(\\b" + Pattern.quote(word[0]) + "[\"']?\\s*[=:]\\s*[\"']?)([^,&;\\s\"'}\\]]+)"));
            }
            patterns = list;
        }

        public String mask(String msg) {
            if (msg == null) {
                return null;
            }
            String masked = msg;
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(masked);
                // MASK holds no $ or backslash, so replaceAll inserts it literally; each pattern
                // runs on the previous result.
                masked = matcher.replaceAll("$1" + MASK);
            }
            return masked;
        }
    }
}
