/*
 * Statistics event for a search. It holds the user type, search results and keyword source as
 * strings and reports the fixed event name "search".
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * search keyword report
 *
 */
public class SearchKeywordsEvent extends BaseEvent {

    private String userType;
    /**
     * A single string rather than a list or a count, so callers decide how the results are
     * encoded.
     */
    private String searchResults;
    private String keywordSource;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(String searchResults) {
        this.searchResults = searchResults;
    }

    public String getKeywordSource() {
        return keywordSource;
    }

    public void setKeywordSource(String keywordSource) {
        this.keywordSource = keywordSource;
    }

    @Override
    public String getEventName() {
        return "search";
    }
}
