/*
 * Contract for a named parser given text content and a plugin path.
 */
package com.elrotec.framework.foundation;

interface MetaFileParser {
    String name();

    void parse(String content, String pluginPath);
}
